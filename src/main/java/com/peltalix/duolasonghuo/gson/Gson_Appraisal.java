/*
 * Gson model of an appraisals reply. result lists the entries, and each entry has the appraisal
 * text, a score and a user with a phone and a create time.
 */
package com.peltalix.duolasonghuo.gson;

import java.util.List;

/**
 * Reply of the store's appraisals.
 */
public class Gson_Appraisal {
    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    public static class Result {
        private String appraisal;
        /**
         * The score is kept as a string, so callers must parse it before comparing numbers.
         */
        private String score;
        private User user;

        public String getAppraisal() {
            return appraisal;
        }

        public String getScore() {
            return score;
        }

        public User getUser() {
            return user;
        }
    }

    public static class User {
        private String phone;
        private String create_time;

        public String getPhone() {
            return phone;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
