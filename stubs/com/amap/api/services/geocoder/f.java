// Stands in for AMap search SDK's RegeocodeResult under its obfuscated name f; a() is
// getRegeocodeAddress.
package com.amap.api.services.geocoder;

public class f {
    private final RegeocodeAddress address;

    f(RegeocodeAddress address) {
        this.address = address;
    }

    public RegeocodeAddress a() {
        return address;
    }
}
