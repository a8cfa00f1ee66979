/*
 * Gson wrapper that lets a bare goods array be parsed once it is placed under this key. If the key
 * is missing, the list stays null.
 */
package com.peltalix.duolasonghuo.javabean;

import com.peltalix.duolasonghuo.bean.GoodsBean;

import java.util.List;

/**
 * An order's goods, parsed from {"goodsBeanList": [...]}.
 */
public class Gson_ListOrder {
    private List<GoodsBean> goodsBeanList;

    public List<GoodsBean> getGoodsBeanList() {
        return goodsBeanList;
    }
}
