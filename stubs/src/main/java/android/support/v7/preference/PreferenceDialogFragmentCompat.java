// Stand-in for the Android support library's PreferenceDialogFragmentCompat (stubs/): the dialog
// fragment of a DialogPreference. It finds its preference by the
// "key" argument through the target fragment, shows an AlertDialog with the preference's dialog
// layout, title, icon and button texts, and reports on close whether the positive button closed it.
package android.support.v7.preference;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;

public abstract class PreferenceDialogFragmentCompat extends DialogFragment implements DialogInterface.OnClickListener {
    private DialogPreference preference;
    private int whichButtonClicked;

    /** The preference named by the "key" argument, from the target fragment. */
    public DialogPreference getPreference() {
        if (preference == null) {
            String key = getArguments().getString("key");
            preference = ((PreferenceFragmentCompat) getTargetFragment()).findPreference(key);
        }
        return preference;
    }

    protected void onBindDialogView(View view) {
    }

    public abstract void onDialogClosed(boolean positiveResult);

    @Override
    protected Dialog onCreateDialog(Bundle savedInstanceState) {
        DialogPreference preference = getPreference();
        whichButtonClicked = DialogInterface.BUTTON_NEGATIVE;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(preference.getTitle())
                .setIcon(preference.dialogIcon)
                .setPositiveButton(preference.positiveButtonText, this)
                .setNegativeButton(preference.negativeButtonText, this);
        if (preference.dialogLayoutResource != 0) {
            View view = LayoutInflater.from(getActivity())
                    .inflate(preference.dialogLayoutResource, null);
            onBindDialogView(view);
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
        onDialogClosed(whichButtonClicked == DialogInterface.BUTTON_POSITIVE);
    }
}
