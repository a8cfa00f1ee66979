// Stands in for AMap search SDK's GeocodeSearch under its obfuscated name b_2: a(d) is
// setOnGeocodeSearchListener, b(e) getFromLocationAsyn. Answers on the main thread.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class b_2 {
    private d listener;

    public b_2(Context context) {
    }

    public void a(d listener) {
        this.listener = listener;
    }

    public void b(e query) {
        // The lookup runs on the caller's thread here, while the SDK searches in the background.
        final RegeocodeAddress address = GeocodeSearch.find(query);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(new f(address), 0);
                }
            }
        });
    }
}
