/*
 * Gson model of the sign-in reply: a code, error_text, and a Result with the user's id, phone,
 * hash, name, wholesaler_id and location, all kept as strings.
 */
package com.peltalix.duolasonghuo.gson;

/**
 * Reply of the sign-in: error_text is "signin" for a known user.
 */
public class Gson_User {
    private int code;
    /**
     * Null when the reply leaves it out, so compare with the literal on the left, as in
     * "signin".equals(getError_text()).
     */
    private String error_text;
    private Result result;

    public int getCode() {
        return code;
    }

    public String getError_text() {
        return error_text;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        private String id;
        private String phone;
        private String hash;
        private String name;
        //未注册商店时为"0"
        private String wholesaler_id;
        private String location;

        public String getId() {
            return id;
        }

        public String getPhone() {
            return phone;
        }

        public String getHash() {
            return hash;
        }

        public String getName() {
            return name;
        }

        public String getWholesaler_id() {
            return wholesaler_id;
        }

        public String getLocation() {
            return location;
        }
    }
}
