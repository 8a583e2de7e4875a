package com.selrito.commons.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class EmailIntent {

    private EmailIntent() {
    }

    /** Lets the user pick a mail app with the message filled in; a null body is left out. */
    public static void sendEmail(Context context, String[] to, String subject, String body,
                                 CharSequence chooserTitle) {
        // mailto: with no address lets only mail apps match. The recipients go in EXTRA_EMAIL
        // instead.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, to);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        if (body != null) {
            intent.putExtra(Intent.EXTRA_TEXT, body);
        }

        // The chooser is shown every time, even when only one mail app matches.
        context.startActivity(Intent.createChooser(intent, chooserTitle));
    }
}
