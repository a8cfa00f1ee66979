// Stands in for AMap search SDK's PoiItem (a point of interest); b(), c() and d() are its
// obfuscated getTitle, getSnippet and getLatLonPoint.
package com.amap.api.services.core;

import java.util.ArrayList;

public class PoiItem {
    private final String title;
    private final String snippet;
    private final LatLonPoint point;

    PoiItem(String title, String snippet, LatLonPoint point) {
        this.title = title;
        this.snippet = snippet;
        this.point = point;
    }

    /**
     * The points of interest a search finds around a centre: numbered after the keyword (or, with
     * none, the district), spread out to the radius in order of distance, each with its address;
     * items from..to-1 of total.
     */
    public static ArrayList<PoiItem> around(String keyword, double lat, double lng, int radius,
            int total, int from, int to) {
        String name = keyword == null || keyword.length() == 0 ? Place.region()[2] : keyword;
        ArrayList<PoiItem> items = new ArrayList<PoiItem>();
        for (int i = from; i < to; i++) {
            double[] p = Place.move(lat, lng, radius * (i + 1.0) / total, i * 137.5);
            items.add(new PoiItem(name + " " + (i + 1), Place.street(p[0], p[1]), new LatLonPoint(p[0], p[1])));
        }
        return items;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String b() {
        return title;
    }

    public String c() {
        return snippet;
    }

    public LatLonPoint d() {
        return point;
    }

    @Override
    public String toString() {
        return title;
    }
}
