/*
 * Carries one order row: its times, state, ids, totals, store details and note as strings, plus
 * the parsed goods lines as a GoodsBean list, each field set through its own setter.
 */
package com.peltalix.duolasonghuo.bean;

import java.util.List;

/**
 * One row of the order list, filled from a Gson_Order.Result.
 */
public class MyOrderBean {
    /**
     * Null until setGoodsBeanList is called. The list is stored as given, so later changes to it
     * show through this bean.
     */
    private List<GoodsBean> goodsBeanList;
    private String begin_time;
    /**
     * Holds the server's order state as a string, the same form as BaseConfig's state constants
     * such as RECEVIN.
     */
    private String state;
    private String appraisal;
    private String id;
    private String category;
    private String user_id;
    private String order_id;
    /**
     * A separate string from goodsBeanList; nothing here keeps the two consistent when only one of
     * them is set.
     */
    private String goods;
    private String price;
    /**
     * Totals such as allNum and price stay strings, so summing or comparing them needs parsing
     * first.
     */
    private String allNum;
    private String allowance;
    private String location;
    private String code;
    private String storename;
    private String note;

    public List<GoodsBean> getGoodsBeanList() {
        return goodsBeanList;
    }

    public void setGoodsBeanList(List<GoodsBean> goodsBeanList) {
        this.goodsBeanList = goodsBeanList;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setAppraisal(String appraisal) {
        this.appraisal = appraisal;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getGoods() {
        return goods;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAllNum() {
        return allNum;
    }

    public void setAllNum(String allNum) {
        this.allNum = allNum;
    }

    public void setAllowance(String allowance) {
        this.allowance = allowance;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setStorename(String storename) {
        this.storename = storename;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
