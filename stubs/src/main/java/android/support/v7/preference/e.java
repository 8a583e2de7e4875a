// Stand-in for the Android support library's PreferenceDialogFragmentCompat (stubs/), under the
// shrunk build's name: the dialog fragment of a DialogPreference. It finds its preference by the
// "key" argument through the target fragment, shows an AlertDialog with the preference's dialog
// layout, title, icon and button texts, and reports on close whether the positive button closed it.
package android.support.v7.preference;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.g;
import android.view.LayoutInflater;
import android.view.View;

public abstract class e extends g implements DialogInterface.OnClickListener {
    private DialogPreference preference;
    private int whichButtonClicked;

    /** getPreference: the preference named by the "key" argument, from the target fragment */
    public DialogPreference aj() {
        if (preference == null) {
            String key = i().getString("key");
            preference = (DialogPreference) ((PreferenceFragmentCompat) k()).a((CharSequence) key);
        }
        return preference;
    }

    /** onBindDialogView */
    protected void b(View view) {
    }

    /** onDialogClosed */
    public abstract void k(boolean positiveResult);

    @Override
    protected Dialog onCreateDialog(Bundle savedInstanceState) {
        DialogPreference preference = aj();
        whichButtonClicked = DialogInterface.BUTTON_NEGATIVE;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(preference.getTitle())
                .setIcon(preference.dialogIcon)
                .setPositiveButton(preference.positiveButtonText, this)
                .setNegativeButton(preference.negativeButtonText, this);
        if (preference.dialogLayoutResource != 0) {
            View view = LayoutInflater.from(getActivity())
                    .inflate(preference.dialogLayoutResource, null);
            b(view);
            builder.setView(view);
        }
        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        whichButtonClicked = which;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        k(whichButtonClicked == DialogInterface.BUTTON_POSITIVE);
    }
}
