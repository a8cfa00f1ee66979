/*
 * Gson target for the grab-order reply. It holds a count under "num" and an "order" array. Each
 * item in the array carries a user id, an order id and a nested "order" object with the details.
 * Field names must match the reply's keys exactly, because Gson maps them by name.
 */
package com.peltalix.duolasonghuo.javabean;

import java.util.List;

/**
 * Orders open for grabbing: their number and the orders.
 */
public class RobOrderInfo {
    /**
     * The count arrives as text and is kept apart from the array; nothing here relates the two.
     */
    private String num;
    private List<OrderEntity> order;

    public String getNum() {
        return num;
    }

    public List<OrderEntity> getOrder() {
        return order;
    }

    public static class OrderEntity {
        private DetailEntity order;
        private String user_id;
        private String order_id;

        public DetailEntity getOrder() {
            return order;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getOrder_id() {
            return order_id;
        }
    }

    public static class DetailEntity {
        private String location;
        private String latitude;
        private String longitude;
        /**
         * Numeric fields stay 0 when their key is absent, and text fields stay null.
         */
        private int distance;
        //开始抢单的时间，秒
        private String begin_time;
        /**
         * The price is text, so it has to be parsed before any arithmetic.
         */
        private String price;
        private String note;
        private int allowance;
        //商品数组的JSON文本
        private String goods;

        public String getLocation() {
            return location;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public int getDistance() {
            return distance;
        }

        public String getBegin_time() {
            return begin_time;
        }

        public String getPrice() {
            return price;
        }

        public String getNote() {
            return note;
        }

        public int getAllowance() {
            return allowance;
        }

        public String getGoods() {
            return goods;
        }
    }
}
