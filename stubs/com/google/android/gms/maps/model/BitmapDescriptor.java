// Stand-in for Google Maps' BitmapDescriptor (not served by any registry here).
package com.google.android.gms.maps.model;

/**
 * A marker image: here the default marker in one hue.
 */
public final class BitmapDescriptor {

    final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
