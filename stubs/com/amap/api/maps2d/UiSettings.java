// Stands in for AMap 2D map SDK's UiSettings (the map's own controls; the stand-in draws none).
package com.amap.api.maps2d;

public class UiSettings {
    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
