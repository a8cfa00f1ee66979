// Stands in for AMap search SDK's GeocodeSearch.OnGeocodeSearchListener under its obfuscated
// name d: a(f, int) is onRegeocodeSearched, a(a_2, int) onGeocodeSearched.
package com.amap.api.services.geocoder;

public interface d {
    void a(f result, int rCode);

    void a(a_2 result, int rCode);
}
