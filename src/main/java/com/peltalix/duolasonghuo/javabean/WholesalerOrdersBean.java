/*
 * Carries one wholesaler order as a plain mutable bean: location and coordinates, distance, item
 * count, price, timing, note and the ordered goods as a list of GoodsBean. It has no logic beyond
 * getters, setters and a toString for logging. Every value is whatever the code that builds the
 * bean stored, with 0 for unset ints and null for unset references.
 */
package com.peltalix.duolasonghuo.javabean;

import com.peltalix.duolasonghuo.bean.GoodsBean;

import java.util.List;

/**
 * 批发商订单
 */
public class WholesalerOrdersBean {
    /**
     * Coordinates are text, as in UserInfor.ResultEntity, while distance, num, allowance and time
     * are ints, so mixing the two kinds needs explicit conversion.
     */
    private String latitude;
    /**
     * allowance is an int and butie a String; the class doesn't tie them together, so each is set
     * and read on its own.
     */
    private int allowance;
    private String order_id;
    private int num;
    private String location;
    private int distance;

    public List<GoodsBean> getGoodsBeanList() {
        return goodsBeanList;
    }

    public void setGoodsBeanList(List<GoodsBean> goodsBeanList) {
        this.goodsBeanList = goodsBeanList;
    }

    /**
     * Null until setGoodsBeanList is called. The setter stores the given list object itself, so
     * later changes to that list show through this bean.
     */
    private List<GoodsBean> goodsBeanList;

    private String longitude;
    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public int getAllowance() {
        return allowance;
    }

    public void setAllowance(int allowance) {
        this.allowance = allowance;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    private String price;

    private String goods;
    private String begin_time;
    private int time;
    private String note;
    private String user_id;
    private String butie;

    public String getButie() {
        return butie;
    }

    public void setButie(String butie) {
        this.butie = butie;
    }

    public String getGoods() {
        return goods;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Prints only goodsBeanList, begin_time, location, distance, num and price, so order_id,
     * user_id, coordinates, note and the other fields are left out of log output. Each GoodsBean
     * is printed through its own toString.
     */
    @Override
    public String toString() {
        return "WholesalerOrdersBean{" +
                "goodsBeanList=" + goodsBeanList +
                ", begin_time='" + begin_time + '\'' +
                ", location='" + location + '\'' +
                ", distance=" + distance +
                ", num=" + num +
                ", price='" + price + '\'' +
                '}';
    }
}
