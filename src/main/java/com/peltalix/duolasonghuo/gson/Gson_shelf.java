package com.peltalix.duolasonghuo.gson;

import java.util.List;

/**
 * Reply of the shelf list: one entry per shelf kind with its goods.
 */
public class Gson_shelf {
    /**
     * ResultEntity adds nothing, so every field comes from Result. Gson reads inherited fields
     * too.
     */
    private List<ResultEntity> result;

    public List<ResultEntity> getResult() {
        return result;
    }

    public static class Result {
        private String id;
        private String name;
        private List<Gson_Shelf_Goods.Goods> goods;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<Gson_Shelf_Goods.Goods> getGoods() {
            return goods;
        }
    }

    public static class ResultEntity extends Result {
    }
}
