// Stands in for AMap search SDK's GeocodeSearch: reverse geocoding answered from the query's
// point, without a server; the listener is called on the main thread, as the SDK does.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    private OnGeocodeSearchListener listener;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        final RegeocodeAddress address = find(query);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // Always rCode 0 with a result; AMap reports other codes when the lookup
                    // fails.
                    listener.onRegeocodeSearched(new RegeocodeResult(address), 0);
                }
            }
        });
    }

    /** The address of the query's point as it is now (the caller may move the point later). */
    static RegeocodeAddress find(RegeocodeQuery query) {
        LatLonPoint p = query.point;
        return new RegeocodeAddress(new LatLonPoint(p.getLatitude(), p.getLongitude()), query.radius);
    }
}
