// Stands in for AMap search SDK's PoiSearch.SearchBound under its obfuscated name g: a circle
// around a centre point, radius in metres.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.LatLonPoint;

public class g {
    final LatLonPoint center;
    final int radius;

    /**
     * isDistanceSort is dropped here; the SDK's SearchBound keeps it.
     */
    public g(LatLonPoint center, int radius, boolean isDistanceSort) {
        this.center = center;
        this.radius = radius;
    }
}
