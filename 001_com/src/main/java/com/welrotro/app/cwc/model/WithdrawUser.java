/*
 * Pairs a list of Log entries with a total held as text. The list field ls is exposed as "logs"
 * through getLogs and setLogs, and each nested Log carries a creation time, an amount string and
 * an int status.
 */
package com.welrotro.app.cwc.model;

import java.util.List;

public class WithdrawUser {

    /**
     * Stores the very list passed to setLogs, so later changes to that list show through getLogs.
     * It is null until set.
     */
    private List<Log> ls;
    private String totalPrice;

    public List<Log> getLogs() {
        return ls;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setLogs(List<Log> logs) {
        this.ls = logs;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * Log is a non-static inner class, so an entry needs an enclosing WithdrawUser and is created
     * as withdrawUser.new Log().
     */
    public class Log {
        private String createTime;
        private String extractPrice;
        private int status;

        public String getCreateTime() {
            return createTime;
        }

        public String getExtractPrice() {
            return extractPrice;
        }

        public int getStatus() {
            return status;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setExtractPrice(String extractPrice) {
            this.extractPrice = extractPrice;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
