// Stands in for AMap 3D map SDK's CameraUpdate: a change of the map's centre or zoom.
package com.amap.api.maps;

public final class CameraUpdate {
}
