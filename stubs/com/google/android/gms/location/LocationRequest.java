// Stand-in for Google Play services' LocationRequest (not served by any registry here).
package com.google.android.gms.location;

/**
 * How often fixes are wanted. Every request is served by the GPS provider at its interval, so the
 * priority and the fastest interval change nothing here.
 */
public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    long interval;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }
}
