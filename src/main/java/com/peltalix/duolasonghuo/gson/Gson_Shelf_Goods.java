package com.peltalix.duolasonghuo.gson;

import java.util.List;

/**
 * The goods of one shelf, parsed from {"goods": [...]}.
 */
public class Gson_Shelf_Goods {
    private List<Goods> goods;

    public List<Goods> getGoods() {
        return goods;
    }

    public static class Goods {
        private String id;
        private String name;
        private String specify;
        private String boxin;
        private String logo;
        private String quoted_price;
        private List<String> pictures;
        private String is_sale;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSpecify() {
            return specify;
        }

        public String getBoxin() {
            return boxin;
        }

        public String getLogo() {
            return logo;
        }

        public String getQuoted_price() {
            return quoted_price;
        }

        public void setQuoted_price(String quoted_price) {
            this.quoted_price = quoted_price;
        }

        public List<String> getPictures() {
            return pictures;
        }

        public String getIs_sale() {
            return is_sale;
        }

        public void setIs_sale(String is_sale) {
            this.is_sale = is_sale;
        }
    }
}
