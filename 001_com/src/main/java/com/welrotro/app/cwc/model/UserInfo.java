/*
 * Holds one user's profile as a mutable serializable bean. Each field is read and written only
 * through its own getter and setter, with no checks, conversion or derived values. Values such as
 * brokeragePrice, couponCount, integral and energyValue are kept as strings, while level, sex and
 * isCertification are ints, so callers must do any parsing or formatting. Per-status order
 * counters live in the nested OrderNum, which is reached through orderStatusNum.
 */
package com.welrotro.app.cwc.model;

import java.io.Serializable;

public class UserInfo implements Serializable {
    private String addres;
    private String aliId;
    private String avatar;
    /**
     * Defaults to 0 when never set. The class gives it no unit or range and passes it through
     * unchanged.
     */
    private long birthday;
    private String brokeragePrice;
    /**
     * Held as text, unlike the int counters in OrderNum, so a caller must parse it before doing
     * arithmetic. It is null until set.
     */
    private String couponCount;
    private String energyValue;
    private String integral;
    private String inviteCode;
    /**
     * Kept as a raw int code that this class never interprets. An unset value reads as 0 and can't
     * be told apart from an explicit 0.
     */
    private int isCertification;
    private int level;
    private String nickname;
    /**
     * Stays null until setOrderStatusNum is called, so getOrderStatusNum must be null-checked by
     * readers.
     */
    private OrderNum orderStatusNum;
    private String phone;
    private String pool;
    private int sex;
    private String silverIntegral;
    private String uid;
    private String username;

    public String getAddres() {
        return addres;
    }

    public String getAliId() {
        return aliId;
    }

    public void setAddres(String addres) {
        this.addres = addres;
    }

    public void setAliId(String aliId) {
        this.aliId = aliId;
    }

    /**
     * OrderNum is a non-static inner class, so each instance holds a reference to an enclosing
     * UserInfo and is created as userInfo.new OrderNum(). Java serialization of an OrderNum
     * therefore also writes that enclosing object.
     */
    public class OrderNum implements Serializable {
        private int completeCount;
        private int evaluatedCount;
        private int orderCount;
        private int receivedCount;
        private int refundCount;
        /**
         * The only text field in OrderNum; every other counter is an int that defaults to 0.
         */
        private String sumPrice;
        private int unpaidCount;
        private int unshippedCount;

        public int getCompleteCount() {
            return completeCount;
        }

        public int getEvaluatedCount() {
            return evaluatedCount;
        }

        public int getOrderCount() {
            return orderCount;
        }

        public int getReceivedCount() {
            return receivedCount;
        }

        public int getRefundCount() {
            return refundCount;
        }

        public String getSumPrice() {
            return sumPrice;
        }

        public int getUnpaidCount() {
            return unpaidCount;
        }

        public int getUnshippedCount() {
            return unshippedCount;
        }

        public void setCompleteCount(int completeCount) {
            this.completeCount = completeCount;
        }

        public void setEvaluatedCount(int evaluatedCount) {
            this.evaluatedCount = evaluatedCount;
        }

        public void setOrderCount(int orderCount) {
            this.orderCount = orderCount;
        }

        public void setReceivedCount(int receivedCount) {
            this.receivedCount = receivedCount;
        }

        public void setRefundCount(int refundCount) {
            this.refundCount = refundCount;
        }

        public void setSumPrice(String sumPrice) {
            this.sumPrice = sumPrice;
        }

        public void setUnpaidCount(int unpaidCount) {
            this.unpaidCount = unpaidCount;
        }

        public void setUnshippedCount(int unshippedCount) {
            this.unshippedCount = unshippedCount;
        }
    }

    public String getAvatar() {
        return this.avatar;
    }

    public long getBirthday() {
        return this.birthday;
    }

    public String getBrokeragePrice() {
        return this.brokeragePrice;
    }

    public String getCouponCount() {
        return this.couponCount;
    }

    public String getEnergyValue() {
        return energyValue;
    }

    public String getIntegral() {
        return this.integral;
    }

    public String getInviteCode() {
        return this.inviteCode;
    }

    public int getIsCertification() {
        return this.isCertification;
    }

    public int getLevel() {
        return this.level;
    }

    public String getNickname() {
        return this.nickname;
    }

    /**
     * Returns the stored OrderNum itself, so changes made through it show up in this UserInfo.
     */
    public OrderNum getOrderStatusNum() {
        return this.orderStatusNum;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getPool() {
        return this.pool;
    }

    /**
     * Returns the raw int as stored; the value-to-meaning mapping is left to callers.
     */
    public int getSex() {
        return this.sex;
    }

    public String getSilverIntegral() {
        return silverIntegral;
    }

    public String getUid() {
        return this.uid;
    }

    public String getUsername() {
        return this.username;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setBrokeragePrice(String brokeragePrice) {
        this.brokeragePrice = brokeragePrice;
    }

    public void setCouponCount(String couponCount) {
        this.couponCount = couponCount;
    }

    public void setEnergyValue(String energyValue) {
        this.energyValue = energyValue;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setIsCertification(int isCertification) {
        this.isCertification = isCertification;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOrderStatusNum(OrderNum orderStatusNum) {
        this.orderStatusNum = orderStatusNum;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPool(String pool) {
        this.pool = pool;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSilverIntegral(String silverIntegral) {
        this.silverIntegral = silverIntegral;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
