/*
 * Plain data holder whose string fields are named after response keys: top-level code, status and
 * order identifiers, plus the full order detail nested in Order; it has no accessors or logic.
 */
package com.peltalix.duolasonghuo.gson;

public class Gson_RobOrder {

    private String code;
    private String status;
    private Order order;
    private String id;
    private String wholesaler_id;
    private String wholesaler_user_id;
    private String state;
    private String create_time;
    private String user_id;
    private String order_id;

    /**
     * Nested record mirroring the order object, including location, geohash, price and goods, each
     * kept as a raw string.
     */
    public static class Order {
        private String id;
        private String wholesaler_id;
        private String wholesaler_user_id;
        private String user_id;
        private String note;
        private String goods;
        private String price;
        private String unit;
        private String province;
        private String city;
        private String location;
        private String latitude;
        private String longitude;
        private String geohash;
        private String cate_id;
        private String create_time;
        private String update_time;
        private String state;
        private String status;
        private String begin_time;
        private String appraisal;
        private String code;
    }
}
