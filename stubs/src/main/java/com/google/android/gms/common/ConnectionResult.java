// Stand-in for the Play services ConnectionResult (stubs/): the value a failed connection
// listener receives; the app reads nothing from it.
package com.google.android.gms.common;

public class ConnectionResult {
}
