/*
 * Gson model of a two-level category reply: a code, then a result whose top entries hold an id, a
 * name and a list of children. Each child adds a logo. Gson fills the fields through reflection
 * and there are no setters, so a parsed object is read-only.
 */
package com.peltalix.duolasonghuo.gson;

import java.util.List;

/**
 * Reply of the category tree: top categories, each with its child categories.
 */
public class Gson_Category_all {
    private int code;
    private List<ResultEntity> result;

    public int getCode() {
        return code;
    }

    public List<ResultEntity> getResult() {
        return result;
    }

    public static class ResultEntity {
        private String id;
        private String name;
        /**
         * Null when the reply leaves out children, so check it before iterating.
         */
        private List<ChildrenEntity> children;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<ChildrenEntity> getChildren() {
            return children;
        }

        public static class ChildrenEntity {
            private String id;
            private String name;
            private String logo;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getLogo() {
                return logo;
            }
        }
    }
}
