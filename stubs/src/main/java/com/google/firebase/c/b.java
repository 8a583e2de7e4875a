// Stand-in for Firebase Dynamic Links' PendingDynamicLinkData under its shrunk name (stubs/):
// the stand-in never has a link, so none is ever made.
package com.google.firebase.c;

import android.net.Uri;

public class b {
    /** getLink */
    public Uri b() {
        return null;
    }
}
