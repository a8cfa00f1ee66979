// Stands in for AMap 2D map SDK's BitmapDescriptor: an image for the map.
package com.amap.api.maps2d.model;

public class BitmapDescriptor {
}
