// Stand-in for Firebase Dynamic Links' PendingDynamicLinkData (stubs/): the stand-in never has a
// link, so none is ever made.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class PendingDynamicLinkData {
    public Uri getLink() {
        return null;
    }
}
