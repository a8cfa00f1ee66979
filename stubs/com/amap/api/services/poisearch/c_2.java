// Stands in for AMap search SDK's PoiSearch under its obfuscated name c_2: a(e) is
// setOnPoiSearchListener, a(g) setBound, b() searchPOIAsyn. Without a server, a search finds a
// fixed number of points named after the query's keyword, spread around the bound's centre; one
// page of them is answered on the main thread, as the SDK does.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Place;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class c_2 {
    /** How many points a search around a centre finds in all. */
    private static final int FOUND = 25;
    /** The radius searched when no bound is set. */
    private static final int RADIUS = 3000;
    private final f query;
    private e listener;
    private g bound;

    public c_2(Context context, f query) {
        this.query = query;
    }

    public void a(e listener) {
        this.listener = listener;
    }

    public void a(g bound) {
        this.bound = bound;
    }

    public void b() {
        // With no bound, the SDK searches the query's city; this stub searches RADIUS metres
        // around Place.point().
        double[] c = bound != null
                ? new double[] {bound.center.getLatitude(), bound.center.getLongitude()} : Place.point();
        int radius = bound != null ? bound.radius : RADIUS;
        int size = Math.max(1, query.pageSize);
        int from = Math.min(FOUND, query.pageNum * size);
        ArrayList<PoiItem> page = PoiItem.around(query.keyword, c[0], c[1], radius, FOUND, from,
                Math.min(FOUND, from + size));
        final b_2 result = new b_2((FOUND + size - 1) / size, query, page);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(result, 0);
                }
            }
        });
    }
}
