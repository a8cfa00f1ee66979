// Stands in for AMap search SDK's PoiItemDetail (details of one point, which the app never asks
// for).
package com.amap.api.services.poisearch;

public class PoiItemDetail {
}
