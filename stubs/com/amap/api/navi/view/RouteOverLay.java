// Stands in for AMap navigation SDK's RouteOverLay: a route drawn on a map (the stand-in map
// draws nothing; the overlay keeps the route it shows).
package com.amap.api.navi.view;

import com.amap.api.maps.AMap;
import com.amap.api.navi.model.AMapNaviPath;

public class RouteOverLay {
    private final AMap map;
    private AMapNaviPath path;
    private boolean onMap;

    public RouteOverLay(AMap map, AMapNaviPath path) {
        this.map = map;
        this.path = path;
    }

    public void setRouteInfo(AMapNaviPath path) {
        this.path = path;
    }

    public void addToMap() {
        onMap = true;
    }
}
