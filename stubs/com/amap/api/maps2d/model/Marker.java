// Stands in for AMap 2D map SDK's Marker: a mark on the map, here pinned to a screen position.
package com.amap.api.maps2d.model;

public class Marker {
    private int x;
    private int y;

    public void setPositionByPixels(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
