/*
 * Builds and shows a two-button consent dialog: accepting writes true under the caller's key and
 * notifies the listener, refusing only dismisses, and every dismissal reaches the listener through
 * one dismiss hook. The dialog is already showing when show returns.
 */
package com.selrito.commons.consent;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;

import com.selrito.commons.R;

/**
 * Asks the user to accept cookies. Accepting stores true under the given key and tells the
 * listener; refusing only closes the dialog.
 */
public class CookieConsentDialog {

    public interface Listener {
        void onConsentGiven();

        /**
         * Follows either button, since AlertDialog closes itself after a button's click listener
         * runs, and also a cancel.
         */
        void onDialogDismissed();
    }

    private CookieConsentDialog() {
    }

    public static AlertDialog show(Activity activity, final Listener listener, final String prefKey,
                         final SharedPreferences preferences) {
        AlertDialog dialog = new AlertDialog(activity);
        dialog.setTitle(R.string.cookie_consent_title);
        dialog.setMessage(activity.getText(R.string.cookie_consent));

        dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getText(R.string.accept),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // apply writes asynchronously; refusing writes nothing, so the key stays
                        // unset rather than false.
                        preferences.edit().putBoolean(prefKey, true).apply();
                        listener.onConsentGiven();
                    }
                });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getText(R.string.refuse),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                });

        // On accept the listener thus gets onConsentGiven, then onDialogDismissed.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                listener.onDialogDismissed();
            }
        });

        dialog.show();
        return dialog;
    }
}
