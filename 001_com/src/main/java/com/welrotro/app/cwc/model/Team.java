/*
 * Holds a team's member list with a total count and a level count. Each member is a People inner
 * object with an avatar, a username, and today's and total participation amounts stored as
 * strings.
 */
package com.welrotro.app.cwc.model;

import java.util.List;

public class Team {

    private List<People> list;
    /**
     * Stored independently of list, so it need not equal list.size().
     */
    private int total;
    private int totalLevel;

    public List<People> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public int getTotalLevel() {
        return totalLevel;
    }

    public void setList(List<People> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTotalLevel(int totalLevel) {
        this.totalLevel = totalLevel;
    }

    /**
     * Non-static inner class, so each instance needs an enclosing Team, and plain code creates one
     * as team.new People().
     */
    public class People {

        private String avatar;
        /**
         * Amounts are strings, so summing across members requires parsing each value first.
         */
        private String todayPartInAmount;
        private String totalPartInAmount;
        private String username;

        public String getAvatar() {
            return avatar;
        }

        public String getTodayPartInAmount() {
            return todayPartInAmount;
        }

        public String getTotalPartInAmount() {
            return totalPartInAmount;
        }

        public String getUsername() {
            return username;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setTodayPartInAmount(String todayPartInAmount) {
            this.todayPartInAmount = todayPartInAmount;
        }

        public void setTotalPartInAmount(String totalPartInAmount) {
            this.totalPartInAmount = totalPartInAmount;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
