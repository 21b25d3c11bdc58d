// Stand-in for Google Maps' Polyline (not served by any registry here).
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A line on the map through the points its options held when it was added.
 */
public final class Polyline {

    final List<LatLng> points;
    final float width;
    final int color;

    public Polyline(PolylineOptions options) {
        points = new ArrayList<>(options.points);
        width = options.width;
        color = options.color;
    }
}
