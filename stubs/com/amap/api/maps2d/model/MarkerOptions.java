// Stands in for AMap 2D map SDK's MarkerOptions: how a new marker looks (the stand-in map draws
// no marker, so the options are taken and not kept).
package com.amap.api.maps2d.model;

public class MarkerOptions {
    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }
}
