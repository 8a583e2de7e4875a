// Stand-in for Firebase Invites' FirebaseAppInvite under its shrunk name (stubs/): the
// stand-in's link data carries no invitation, so there is never an invite.
package com.google.firebase.b;

public class a {
    /** getInvitation: the invite in the link data, or null. */
    public static a a(com.google.firebase.c.b linkData) {
        return null;
    }

    /** getInvitationId */
    public String a() {
        return null;
    }
}
