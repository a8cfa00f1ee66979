/*
 * Gson model of a counts reply. Result holds five int counters.
 */
package com.peltalix.duolasonghuo.gson;

/**
 * Reply of the red-dot counts: a count above 0 shows the dot.
 */
public class Gson_dot {
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        /**
         * These are int fields, so a missing or JSON-null value stays 0 instead of null, which
         * hides that dot.
         */
        private int me;
        private int order;
        private int income;
        private int storage;
        private int message;

        public int getMe() {
            return me;
        }

        public int getOrder() {
            return order;
        }

        public int getIncome() {
            return income;
        }

        public int getStorage() {
            return storage;
        }

        public int getMessage() {
            return message;
        }
    }
}
