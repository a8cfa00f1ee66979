/*
 * Holds one order line's name, price, quantity, logo, spec, box count and stock flag, all read
 * through getters only.
 */
package com.peltalix.duolasonghuo.bean;

/**
 * One goods line of an order, parsed from the order's goods array.
 */
public class GoodsBean {
    private String name;
    private String price;
    private int num;
    private String logo;
    private String specify;
    private String boxin;
    //缺货时为1
    private Integer stockout;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public int getNum() {
        return num;
    }

    public String getLogo() {
        return logo;
    }

    public String getSpecify() {
        return specify;
    }

    public String getBoxin() {
        return boxin;
    }

    /**
     * The flag is an Integer, so it is null when never set, and unboxing it to int without a check
     * would throw.
     */
    public Integer getStockout() {
        return stockout;
    }
}
