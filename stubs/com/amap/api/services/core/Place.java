// Shared by the AMap stand-ins (location, geocoder, POI search, navigation): the device's place,
// read from settings instead of GPS and a map server, and the geometry they compute with.
package com.amap.api.services.core;

import java.util.Locale;

public final class Place {
    /** Mean earth radius in metres. */
    private static final double EARTH_RADIUS = 6371000.0;

    private Place() {
    }

    /** The device position: system property duolasonghuo.location "lat,lng". */
    public static double[] point() {
        String[] v = System.getProperty("duolasonghuo.location", "39.908127,116.375257").split(",");
        return new double[] {Double.parseDouble(v[0].trim()), Double.parseDouble(v[1].trim())};
    }

    /** Province, city and district of the device's area: system property duolasonghuo.region. */
    public static String[] region() {
        String[] v = System.getProperty("duolasonghuo.region", "北京市,北京市,西城区").split(",", -1);
        return new String[] {v[0].trim(), v.length > 1 ? v[1].trim() : "", v.length > 2 ? v[2].trim() : ""};
    }

    /** The street part of an address: the point itself. */
    public static String street(double lat, double lng) {
        return String.format(Locale.US, "%.6f,%.6f", lat, lng);
    }

    /** A full address: province, city (when it differs), district and the point. */
    public static String address(double lat, double lng) {
        String[] r = region();
        return r[0] + (r[1].equals(r[0]) ? "" : r[1]) + r[2] + " " + street(lat, lng);
    }

    /** Great-circle distance in metres (haversine). */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(Math.min(1, h)));
    }

    /** The point reached from (lat,lng) after the given metres on the given bearing (degrees). */
    public static double[] move(double lat, double lng, double metres, double bearing) {
        double d = metres / EARTH_RADIUS, b = Math.toRadians(bearing);
        double la1 = Math.toRadians(lat), lo1 = Math.toRadians(lng);
        double la2 = Math.asin(Math.sin(la1) * Math.cos(d) + Math.cos(la1) * Math.sin(d) * Math.cos(b));
        double lo2 = lo1 + Math.atan2(Math.sin(b) * Math.sin(d) * Math.cos(la1),
                Math.cos(d) - Math.sin(la1) * Math.sin(la2));
        return new double[] {Math.toDegrees(la2), Math.toDegrees(lo2)};
    }
}
