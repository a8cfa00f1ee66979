/*
 * Holds a category string with its list of Gson_Brand.BrandItem entries, read through getters
 * only; either may be null.
 */
package com.peltalix.duolasonghuo.bean;

import com.peltalix.duolasonghuo.gson.Gson_Brand;

import java.util.List;

/**
 * The brands of one category.
 */
public class BrandBean {
    private String category;
    private List<Gson_Brand.BrandItem> items;

    public String getCategory() {
        return category;
    }

    public List<Gson_Brand.BrandItem> getItems() {
        return items;
    }
}
