// Stand-in for Google Maps' Marker (not served by any registry here).
package com.google.android.gms.maps.model;

/**
 * A marker on the map, as its options placed it.
 */
public final class Marker {

    final LatLng position;
    final String title;
    final BitmapDescriptor icon;

    public Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
        icon = options.icon;
    }
}
