/*
 * Groups a list of daily task definitions with a total sum string. Each definition is a DefineVos
 * holding type codes, text, a gift, an open flag and an optional end time.
 */
package com.welrotro.app.cwc.model;

import java.util.List;

public class TaskDaily {

    private List<DefineVos> defineVos;
    /**
     * A String, not a number, so any arithmetic on it needs parsing first.
     */
    private String totalSum;

    public List<DefineVos> getDefineVos() {
        return defineVos;
    }

    public String getTotalSum() {
        return totalSum;
    }

    public void setDefineVos(List<DefineVos> defineVos) {
        this.defineVos = defineVos;
    }

    public void setTotalSum(String totalSum) {
        this.totalSum = totalSum;
    }

    /**
     * Non-static inner class: each instance needs an enclosing TaskDaily, so plain code builds one
     * as daily.new DefineVos().
     */
    public class DefineVos {
        private int adType;
        /**
         * completeType is a String while adType and type are ints; no mapping between them is
         * defined here.
         */
        private String completeType;
        private String description;
        private String gift;
        /**
         * Int flag; its values are not constrained, and an unset flag reads 0.
         */
        private int ifOpen;
        /**
         * Boxed Long, so it stays null when absent, and auto-unboxing to long then throws
         * NullPointerException.
         */
        private Long overTime;
        private String title;
        private int type;

        public int getAdType() {
            return adType;
        }

        public String getCompleteType() {
            return completeType;
        }

        public String getDescription() {
            return description;
        }

        public String getGift() {
            return gift;
        }

        public int getIfOpen() {
            return ifOpen;
        }

        public Long getOverTime() {
            return overTime;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }

        public void setCompleteType(String completeType) {
            this.completeType = completeType;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setGift(String gift) {
            this.gift = gift;
        }

        public void setIfOpen(int ifOpen) {
            this.ifOpen = ifOpen;
        }

        public void setOverTime(Long overTime) {
            this.overTime = overTime;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
