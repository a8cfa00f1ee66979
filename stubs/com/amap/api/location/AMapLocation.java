// Stands in for AMap location SDK's AMapLocation: a position with the address parts of its area.
package com.amap.api.location;

import android.location.Location;

import com.amap.api.services.core.Place;

public class AMapLocation extends Location {
    private final String province;
    private final String city;
    private final String district;
    private final String street;

    AMapLocation(String provider, double lat, double lng) {
        super(provider);
        setLatitude(lat);
        setLongitude(lng);
        setTime(System.currentTimeMillis());
        String[] r = Place.region();
        province = r[0];
        city = r[1];
        district = r[2];
        // The street is the point's coordinates as text, where AMap gives a street name.
        street = Place.street(lat, lng);
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    /**
     * Always empty in this stub, unlike AMap.
     */
    public String getPoiName() {
        return "";
    }

    @Override
    public String toString() {
        return "AMapLocation[" + getLatitude() + "," + getLongitude() + " " + province + city + district + "]";
    }
}
