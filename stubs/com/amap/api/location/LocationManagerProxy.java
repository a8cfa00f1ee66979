// Stands in for AMap location SDK's LocationManagerProxy: the device is a setting, not GPS. The
// position is the system property duolasonghuo.location ("lat,lng"); a request gets a fix at
// once and then, every minTime, a new one when the setting has moved by minDistance, delivered
// on the main thread as the SDK does.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Place;

import java.util.ArrayList;
import java.util.List;

public class LocationManagerProxy {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Request> requests = new ArrayList<Request>();

    private LocationManagerProxy() {
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy();
    }

    public void requestLocationData(String provider, long minTime, float minDistance,
            AMapLocationListener listener) {
        // Times under a second become one second, so -1, which AMap treats as a single fix,
        // repeats here.
        Request r = new Request(provider, Math.max(1000L, minTime), minDistance, listener);
        requests.add(r);
        handler.post(r);
    }

    public void removeUpdates(AMapLocationListener listener) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).listener == listener) {
                handler.removeCallbacks(requests.remove(i));
            }
        }
    }

    public void destroy() {
        for (Request r : requests) {
            handler.removeCallbacks(r);
        }
        requests.clear();
    }

    private final class Request implements Runnable {
        final String provider;
        final long minTime;
        final float minDistance;
        final AMapLocationListener listener;
        double[] last;

        Request(String provider, long minTime, float minDistance, AMapLocationListener listener) {
            this.provider = provider;
            this.minTime = minTime;
            this.minDistance = minDistance;
            this.listener = listener;
        }

        @Override
        public void run() {
            double[] p = Place.point();
            if (last == null || Place.distance(last[0], last[1], p[0], p[1]) >= minDistance) {
                last = p;
                listener.onLocationChanged(new AMapLocation(provider, p[0], p[1]));
            }
            if (requests.contains(this)) {
                handler.postDelayed(this, minTime);
            }
        }
    }
}
