// Stands in for AMap search SDK's LatLonPoint (a latitude/longitude pair); a() and b() are its
// obfuscated setLongitude and setLatitude.
package com.amap.api.services.core;

public class LatLonPoint {
    private double latitude;
    private double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void a(double longitude) {
        this.longitude = longitude;
    }

    public void b(double latitude) {
        this.latitude = latitude;
    }

    @Override
    public String toString() {
        return latitude + "," + longitude;
    }
}
