// Stand-in for Google Play services' Api (not served by any registry here).
package com.google.android.gms.common.api;

/**
 * Names a service a GoogleApiClient connects to; here only LocationServices.API exists.
 */
public final class Api {
}
