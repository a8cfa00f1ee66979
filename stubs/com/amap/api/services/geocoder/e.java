// Stands in for AMap search SDK's RegeocodeQuery under its obfuscated name e.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class e extends RegeocodeQuery {
    public e(LatLonPoint point, float radius, String latLonType) {
        super(point, radius, latLonType);
    }
}
