// Stands in for AMap navigation SDK's NaviInfo (reported while navigating, which the stand-in never
// does).
package com.amap.api.navi.model;

public class NaviInfo {
}
