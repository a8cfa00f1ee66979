/*
 * Nests the reply as result, then orders, then one period entry each for today, this week and this
 * month; each entry gives an order count and an amount.
 */
package com.peltalix.duolasonghuo.bean;

/**
 * Order counts and amounts of today, this week and this month.
 */
public class OrderCountBean {
    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public static class ResultEntity {
        private OrdersEntity orders;

        public OrdersEntity getOrders() {
            return orders;
        }
    }

    public static class OrdersEntity {
        private PeriodEntity today;
        private PeriodEntity week;
        private PeriodEntity month;

        public PeriodEntity getToday() {
            return today;
        }

        public PeriodEntity getWeek() {
            return week;
        }

        public PeriodEntity getMonth() {
            return month;
        }
    }

    /**
     * Count and amount are both strings, and every level of the nesting stays null until filled,
     * so each getter can return null.
     */
    public static class PeriodEntity {
        private String num;
        private String price;

        public String getNum() {
            return num;
        }

        public String getPrice() {
            return price;
        }
    }
}
