package com.peltalix.duolasonghuo.gson;

import java.util.List;

/**
 * The goods of one shelf, parsed from {"goods": [...]}.
 */
public class Gson_Shelf_Goods {
    /**
     * Gson also fills the fields each Goods inherits from Gson_Goods.Result.
     */
    private List<Goods> goods;

    public List<Goods> getGoods() {
        return goods;
    }

    /** A shelf's goods item: a goods item with its sale flag. */
    public static class Goods extends Gson_Goods.Result {
        /**
         * This is separate from Gson_Goods.ResultEntity's is_sale, since Goods extends Result
         * directly.
         */
        private String is_sale;

        public String getIs_sale() {
            return is_sale;
        }

        public void setIs_sale(String is_sale) {
            this.is_sale = is_sale;
        }
    }
}
