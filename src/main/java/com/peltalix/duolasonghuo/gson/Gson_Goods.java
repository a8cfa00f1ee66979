/*
 * Gson models for goods. Result holds one item's id, name, specify, boxin, logo, quoted price and
 * picture list, and ResultEntity adds a sale flag and a brand id. The outer result is a list of
 * ResultEntity, so each parsed item carries every field. Both item classes are Serializable, so
 * they can be put into an Intent or a Bundle.
 */
package com.peltalix.duolasonghuo.gson;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of a goods list: the goods in result.
 */
public class Gson_Goods {
    private List<ResultEntity> result;

    public List<ResultEntity> getResult() {
        return result;
    }

    /**
     * One goods item; quoted_price "0" means no price quoted yet.
     */
    public static class Result implements Serializable {
        private String id;
        private String name;
        private String specify;
        private String boxin;
        private String logo;
        private String quoted_price;
        private List<String> pictures;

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

        /**
         * quoted_price and is_sale are the only fields with setters, so an item can be updated in
         * place after parsing.
         */
        public void setQuoted_price(String quoted_price) {
            this.quoted_price = quoted_price;
        }

        public List<String> getPictures() {
            return pictures;
        }
    }

    /**
     * A goods item with its sale flag and brand.
     */
    public static class ResultEntity extends Result {
        private String is_sale;
        private BrandEntity brand;

        public String getIs_sale() {
            return is_sale;
        }

        public void setIs_sale(String is_sale) {
            this.is_sale = is_sale;
        }

        public BrandEntity getBrand() {
            return brand;
        }

        /**
         * Also Serializable, because serializing a ResultEntity writes its brand along with it.
         */
        public static class BrandEntity implements Serializable {
            private String id;

            public String getId() {
                return id;
            }
        }
    }
}
