// Stands in for AMap search SDK's GeocodeResult under its obfuscated name a_2 (the answer to an
// address lookup, which the app never makes).
package com.amap.api.services.geocoder;

/**
 * Empty here; the SDK's GeocodeResult holds its query and addresses.
 */
public class a_2 {
}
