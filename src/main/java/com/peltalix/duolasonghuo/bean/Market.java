/*
 * Wraps the saved store in a result object holding its name, province, location, matrix,
 * coordinates and wholesaler id, all read through getters.
 */
package com.peltalix.duolasonghuo.bean;

/**
 * Reply of the store registration: the saved store.
 */
public class Market {
    /**
     * Stays null when never filled, and reading any store field through it then throws.
     */
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private String name;
        private String province;
        private String location;
        private String matrix;
        /**
         * The coordinates are kept as strings, so any numeric use needs parsing first.
         */
        private String latitude;
        private String longitude;
        private String wholesaler_id;

        public String getName() {
            return name;
        }

        public String getProvince() {
            return province;
        }

        public String getLocation() {
            return location;
        }

        public String getMatrix() {
            return matrix;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getWholesaler_id() {
            return wholesaler_id;
        }
    }
}
