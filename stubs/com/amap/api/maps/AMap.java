// Stands in for AMap 3D map SDK's AMap: the map's camera, without drawing; a(CameraUpdate) is
// moveCamera.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.Place;

public class AMap {
    private LatLng target;
    private float zoom = 10;

    AMap() {
        double[] p = Place.point();
        target = new LatLng(p[0], p[1]);
    }

    public void a(CameraUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = update.zoom;
        }
    }
}
