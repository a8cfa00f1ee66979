// Stands in for AMap 3D map SDK's AMap: the map, without drawing; a(CameraUpdate) is moveCamera.
package com.amap.api.maps;

public class AMap {

    AMap() {
    }

    public void a(CameraUpdate update) {
    }
}
