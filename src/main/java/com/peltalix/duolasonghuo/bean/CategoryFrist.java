/*
 * Holds a status code and the top categories, each an id and a name, in the same shape as
 * CategoryChild.
 */
package com.peltalix.duolasonghuo.bean;

import java.util.List;

/**
 * Reply of the top categories.
 */
public class CategoryFrist {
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
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
