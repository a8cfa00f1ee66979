// Stands in for AMap search SDK's PoiSearch.OnPoiSearchListener under its obfuscated name e:
// a(b_2, int) is onPoiSearched, a(PoiItemDetail, int) onPoiItemDetailSearched.
package com.amap.api.services.poisearch;

public interface e {
    void a(b_2 result, int rCode);

    void a(PoiItemDetail item, int rCode);
}
