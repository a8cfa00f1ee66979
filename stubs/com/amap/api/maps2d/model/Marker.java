// Stands in for AMap 2D map SDK's Marker: a mark on the map (the stand-in map draws nothing).
package com.amap.api.maps2d.model;

public class Marker {

    public void setPositionByPixels(int x, int y) {
    }
}
