// Stand-in for Google Play services, which are not on this machine: it reports the services present.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
