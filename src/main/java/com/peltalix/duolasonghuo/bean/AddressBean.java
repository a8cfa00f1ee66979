/*
 * Holds one picked place as a POI title, a description string and an AMap LatLonPoint coordinate,
 * set all at once through the three-argument constructor or one by one through the setters.
 */
package com.peltalix.duolasonghuo.bean;

import com.amap.api.services.core.LatLonPoint;

public class AddressBean {
    private String poiTitle;
    private String describle;
    //地址
    private LatLonPoint latLonPoint;
    public AddressBean(String poiTitle,String describle,LatLonPoint latLonPoint){
        this.poiTitle=poiTitle;
        this.describle=describle;
        this.latLonPoint=latLonPoint;
    }
    /**
     * Leaves all three fields null until the setters fill them.
     */
    public AddressBean(){

    }

    public String getPoiTitle() {
        return poiTitle;
    }

    public void setPoiTitle(String poiTitle) {
        this.poiTitle = poiTitle;
    }

    public String getDescrible() {
        return describle;
    }

    public void setDescrible(String describle) {
        this.describle = describle;
    }

    public LatLonPoint getLatLonPoint() {

        return latLonPoint;
    }

    public void setLatLonPoint(LatLonPoint latLonPoint) {
        this.latLonPoint = latLonPoint;
    }
}
