// Stands in for AMap search SDK's SuggestionCity (obfuscated c_2): a city suggested when a POI
// search finds nothing. The stand-in search always finds points, so it suggests none.
package com.amap.api.services.core;

public class c_2 {
}
