// Stands in for AMap navigation SDK's AMapNavi: route planning without a server. A drive route
// runs straight from point to point; its length is the haversine distance and its time that
// length at a fixed speed. The listeners hear of it on the main thread, as the SDK does.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.Place;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
    public static final int DrivingDefault = 0;
    /** Driving speed used for route times, metres per second (36 km/h). */
    private static final double SPEED = 10.0;
    private static AMapNavi instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<AMapNaviListener>();
    private AMapNaviPath path;

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public void setAMapNaviListener(AMapNaviListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /**
     * strategy is ignored, and the listeners never hear onCalculateRouteFailure, which AMap sends
     * when planning fails.
     */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to,
            List<NaviLatLng> wayPoints, int strategy) {
        List<NaviLatLng> points = new ArrayList<NaviLatLng>();
        if (from == null || from.isEmpty() || to == null || to.isEmpty()) {
            return false;
        }
        points.add(from.get(0));
        if (wayPoints != null) {
            points.addAll(wayPoints);
        }
        points.add(to.get(0));
        if (points.contains(null)) {
            return false;
        }
        double length = 0;
        for (int i = 1; i < points.size(); i++) {
            NaviLatLng a = points.get(i - 1), b = points.get(i);
            length += Place.distance(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
        }
        final AMapNaviPath route = new AMapNaviPath((int) Math.round(length), (int) Math.round(length / SPEED));
        handler.post(new Runnable() {
            @Override
            public void run() {
                path = route;
                for (AMapNaviListener l : new ArrayList<AMapNaviListener>(listeners)) {
                    l.onCalculateRouteSuccess();
                }
            }
        });
        return true;
    }

    public AMapNaviPath getNaviPath() {
        return path;
    }
}
