/*
 * Gson model of an order-list reply: an int code and a list of Result orders. Every order field,
 * including the price, the coordinates and the state, arrives as a string. Nothing here parses or
 * converts a value, so callers turn text into numbers themselves.
 */
package com.peltalix.duolasonghuo.gson;

import java.util.List;

/**
 * Reply of the wholesaler's order list: code and the orders in result.
 */
public class Gson_Order {
    private int code;
    private List<Result> result;

    public int getCode() {
        return code;
    }

    public List<Result> getResult() {
        return result;
    }

    public static class Result {
        private String id;
        private String order_id;
        private String user_id;
        /**
         * The values line up with the keys of CommonHelper.getState. For example "3" maps to the
         * shipped label, and an unknown value maps to an empty string.
         */
        private String state;
        private String create_time;
        private String price;
        private String category;
        private String appraisal;
        //商品数组的JSON文本
        private String goods;
        private String allowance;
        private String location;
        /**
         * Latitude and longitude are text. Double.parseDouble throws on null or empty input, so
         * check them before parsing.
         */
        private String latitude;
        private String longitude;
        /**
         * This is the order's own string field and is separate from the reply's int code above.
         * Gson matches names within each class, so the two can coexist.
         */
        private String code;
        private String storename;
        private String note;

        public String getId() {
            return id;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getState() {
            return state;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getPrice() {
            return price;
        }

        public String getCategory() {
            return category;
        }

        public String getAppraisal() {
            return appraisal;
        }

        public String getGoods() {
            return goods;
        }

        public String getAllowance() {
            return allowance;
        }

        public String getLocation() {
            return location;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getCode() {
            return code;
        }

        public String getStorename() {
            return storename;
        }

        public String getNote() {
            return note;
        }
    }
}
