// Stands in for AMap search SDK's RegeocodeAddress (the address found for a point); a() to e()
// are its obfuscated getFormatAddress, getProvince, getCity, getDistrict and getPois.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Place;
import com.amap.api.services.core.PoiItem;

import java.util.List;

public class RegeocodeAddress {
    /** How many points of interest a reverse geocode lists around its point. */
    private static final int POIS = 5;
    private final String formatAddress;
    private final String[] region;
    private final List<PoiItem> pois;

    /** Reverse geocoding without a server: the address is built from the point and the area. */
    RegeocodeAddress(LatLonPoint point, float radius) {
        double lat = point.getLatitude(), lng = point.getLongitude();
        formatAddress = Place.address(lat, lng);
        region = Place.region();
        // Always five points here; the SDK lists what its server finds within the radius.
        pois = PoiItem.around("", lat, lng, (int) radius, POIS, 0, POIS);
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getProvince() {
        return region[0];
    }

    public String getDistrict() {
        return region[2];
    }

    public List<PoiItem> getPois() {
        return pois;
    }

    public String a() {
        return formatAddress;
    }

    public String b() {
        return region[0];
    }

    public String c() {
        return region[1];
    }

    public String d() {
        return region[2];
    }

    public List<PoiItem> e() {
        return pois;
    }
}
