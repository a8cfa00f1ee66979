// Stands in for AMap 2D map SDK's AMap: the map's camera and location layer, without drawing.
// A camera move is reported to the OnCameraChangeListener on the main thread; with the location
// layer on, the LocationSource is activated and the first fix centres the map, as the SDK does.
package com.amap.api.maps2d;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.Place;

public class AMap {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera;
    private OnCameraChangeListener cameraListener;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private Location myLocation;
    private final LocationSource.OnLocationChangedListener locationLayer =
            new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    boolean first = myLocation == null;
                    myLocation = location;
                    if (first) {
                        moveCamera(new CameraUpdate(new LatLng(location.getLatitude(), location.getLongitude()), Float.NaN));
                    }
                }
            };

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    AMap() {
        double[] p = Place.point();
        camera = new CameraPosition(new LatLng(p[0], p[1]), 10);
    }

    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (locationSource != null) {
            if (enabled) {
                locationSource.activate(locationLayer);
            } else {
                locationSource.deactivate();
            }
        }
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.applyTo(camera);
        final CameraPosition position = camera;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (cameraListener != null) {
                    cameraListener.onCameraChange(position);
                    cameraListener.onCameraChangeFinish(position);
                }
            }
        });
    }

    /**
     * Unlike AMap, no mark is placed; each call gives a new Marker tied to nothing.
     */
    public Marker addMarker(MarkerOptions options) {
        return new Marker();
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    /** The map's view came back: the location layer asks its source for fixes again. */
    void resume() {
        if (myLocationEnabled && locationSource != null) {
            locationSource.activate(locationLayer);
        }
    }

    /** A drag on the map's view by (dx, dy) pixels: the centre moves the other way. */
    void pan(float dx, float dy) {
        LatLng t = camera.target;
        double metresPerPixel = 156543.03392 * Math.cos(Math.toRadians(t.latitude)) / Math.pow(2, camera.zoom);
        double east = -dx * metresPerPixel, north = dy * metresPerPixel;
        double[] p = Place.move(t.latitude, t.longitude, Math.hypot(east, north), Math.toDegrees(Math.atan2(east, north)));
        moveCamera(new CameraUpdate(new LatLng(p[0], p[1]), Float.NaN));
    }
}
