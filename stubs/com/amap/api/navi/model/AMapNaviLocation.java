// Stands in for AMap navigation SDK's AMapNaviLocation (reported while navigating, which the stand-in never
// does).
package com.amap.api.navi.model;

public class AMapNaviLocation {
}
