// Stand-in for the Android support library's AlertDialog (stubs/): a platform AlertDialog, set up
// with the platform setters.
package android.support.v7.app;

import android.content.Context;

public class AlertDialog extends android.app.AlertDialog {

    public AlertDialog(Context context) {
        super(context);
    }
}
