// Stand-in for the Android support library's AlertDialog (stubs/), under the shrunk build's name:
// a platform AlertDialog, set up with the platform setters.
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;

public class d extends AlertDialog {

    public d(Context context) {
        super(context);
    }
}
