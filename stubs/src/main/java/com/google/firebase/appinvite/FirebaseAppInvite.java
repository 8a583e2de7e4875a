// Stand-in for Firebase Invites' FirebaseAppInvite (stubs/): the stand-in's link data carries no
// invitation, so there is never an invite.
package com.google.firebase.appinvite;

import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

public class FirebaseAppInvite {
    /** The invite in the link data, or null. */
    public static FirebaseAppInvite getInvitation(PendingDynamicLinkData linkData) {
        return null;
    }

    public String getInvitationId() {
        return null;
    }
}
