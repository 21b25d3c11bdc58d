// Stand-in for Google Play services' ConnectionResult (not served by any registry here).
package com.google.android.gms.common;

/**
 * Why a GoogleApiClient could not connect; the app only logs that it happened.
 */
public class ConnectionResult {
}
