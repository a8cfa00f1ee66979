// Stands in for AMap navigation SDK's AMapNaviPath: a calculated route's figures.
package com.amap.api.navi.model;

public class AMapNaviPath {
    private final int allLength;
    private final int allTime;

    public AMapNaviPath(int allLength, int allTime) {
        this.allLength = allLength;
        this.allTime = allTime;
    }

    /** Length in metres. */
    public int getAllLength() {
        return allLength;
    }

    /** Driving time in seconds. */
    public int getAllTime() {
        return allTime;
    }
}
