/*
 * Holds four package-private String fields, with no constructor or accessors.
 */
package com.peltalix.duolasonghuo.bean;

public class ShelfBean {
    //商品名字
    String name;
    //种类
    String descible;
    //图片
    String logo;
    String price;
}
