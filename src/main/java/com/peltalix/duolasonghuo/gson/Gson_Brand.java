/*
 * Gson model that holds only the nested BrandItem, an id and a name, both strings.
 */
package com.peltalix.duolasonghuo.gson;

/**
 * Brands; BrandBean holds one category's BrandItems.
 */
public class Gson_Brand {

    public static class BrandItem {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
