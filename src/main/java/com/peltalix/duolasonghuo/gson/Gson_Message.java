package com.peltalix.duolasonghuo.gson;

/**
 * System messages; each element of the reply's result is a Result.
 */
public class Gson_Message {

    /**
     * The field names match the message's keys. Absent keys stay null.
     */
    public static class Result {
        private String create_time;
        private String content;
        private String url;

        public String getCreate_time() {
            return create_time;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }
    }
}
