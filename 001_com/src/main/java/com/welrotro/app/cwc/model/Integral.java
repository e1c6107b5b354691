/*
 * Points statement for one month as returned by integral/list. It holds a list of Bill entries and
 * a total that arrives as a ready-made string, and each Bill carries a note, a time, an
 * income-or-expense type and an amount.
 */
package com.welrotro.app.cwc.model;

import java.util.List;

/**
 *    desc   : 积分明细（integral/list）：当月的账单和合计
 */
public class Integral {

    private List<Bill> list;
    /**
     * Taken as sent; nothing here sums the list to check it.
     */
    private String sum;

    public List<Bill> getList() {
        return list;
    }

    public String getSum() {
        return sum;
    }

    public static class Bill {

        private String mark;
        private String time;
        /** 1 为收入，其他为支出 */
        private int type;
        private String amount;

        public String getMark() {
            return mark;
        }

        public String getTime() {
            return time;
        }

        public int getType() {
            return type;
        }

        public String getAmount() {
            return amount;
        }
    }
}
