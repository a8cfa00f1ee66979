// Stands in for AMap 3D map SDK's CameraUpdateFactory; a(LatLng) is changeLatLng, a(float)
// zoomTo.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate a(LatLng target) {
        return new CameraUpdate();
    }

    public static CameraUpdate a(float zoom) {
        return new CameraUpdate();
    }
}
