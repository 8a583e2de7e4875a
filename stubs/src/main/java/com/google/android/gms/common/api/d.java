// Stand-in for the Play services GoogleApiClient under its shrunk name (stubs/): only its
// connection-failed listener b is used.
package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

public abstract class d {

    /** OnConnectionFailedListener */
    public interface b {
        /** onConnectionFailed */
        void a(ConnectionResult result);
    }
}
