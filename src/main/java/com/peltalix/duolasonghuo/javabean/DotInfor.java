/*
 * Gson target for {"result": {"income", "message", "storage"}}. A key missing from the reply
 * leaves its count at 0.
 */
package com.peltalix.duolasonghuo.javabean;

/**
 * Red-dot counts of the "my" page: 0 hides the badge.
 */
public class DotInfor {
    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public static class ResultEntity {
        private int income;
        private int message;
        private int storage;

        public int getIncome() {
            return income;
        }

        public int getMessage() {
            return message;
        }

        public int getStorage() {
            return storage;
        }
    }
}
