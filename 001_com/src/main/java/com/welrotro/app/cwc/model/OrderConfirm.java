/*
 * Bundles the address, cart lines, remark, order key, price breakdown, store and user objects for
 * one order confirmation. Each part is a separate object with its own setter. The PriceGroup inner
 * class holds the money and points figures. Unlike Order and Shop, this class is not Serializable.
 */
package com.welrotro.app.cwc.model;

import java.util.List;

public class OrderConfirm {
    private Address addressInfo; //用户地址：
    private List<Car> cartInfo; //购物车详情：
    private String mark; //备注：
    /**
     * Opaque string; this class neither generates nor validates it.
     */
    private String orderKey; //订单唯一标识：
    private PriceGroup priceGroup; //价格详情：
    /**
     * Typed as Shop, which is Serializable, although this enclosing class is not.
     */
    private Shop systemStore; //门店信息：
    private UserInfo userInfo; //用户信息：

    public Address getAddressInfo() {
        return addressInfo;
    }

    public List<Car> getCartInfo() {
        return cartInfo;
    }

    public String getMark() {
        return mark;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public PriceGroup getPriceGroup() {
        return priceGroup;
    }

    public Shop getSystemStore() {
        return systemStore;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setAddressInfo(Address addressInfo) {
        this.addressInfo = addressInfo;
    }

    public void setCartInfo(List<Car> cartInfo) {
        this.cartInfo = cartInfo;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    public void setPriceGroup(PriceGroup priceGroup) {
        this.priceGroup = priceGroup;
    }

    public void setSystemStore(Shop systemStore) {
        this.systemStore = systemStore;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Non-static inner class, so every PriceGroup is tied to an enclosing OrderConfirm, and plain
     * code can only create one as confirm.new PriceGroup().
     */
    public class PriceGroup{
        private double couponPrice; //优惠卷总金额：
        private double deductionPrice; //抵扣金额：
        /**
         * Points earned are a double while usedIntegral below is an int, so fractional values
         * survive here but not in the deducted count.
         */
        private double payIntegral; //本次获取积分：
        private double payPostage; //支付邮费：
        /**
         * Each amount is stored independently; setting totalPrice to 100, for example, leaves
         * payPrice, couponPrice and deductionPrice as they were.
         */
        private double payPrice; //支付金额
        private double totalPrice; //商品总价：
        private int usedIntegral; //抵扣积分

        public double getCouponPrice() {
            return couponPrice;
        }

        public double getDeductionPrice() {
            return deductionPrice;
        }

        public double getPayIntegral() {
            return payIntegral;
        }

        public double getPayPostage() {
            return payPostage;
        }

        public double getPayPrice() {
            return payPrice;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public int getUsedIntegral() {
            return usedIntegral;
        }

        public void setCouponPrice(double couponPrice) {
            this.couponPrice = couponPrice;
        }

        public void setDeductionPrice(double deductionPrice) {
            this.deductionPrice = deductionPrice;
        }

        public void setPayIntegral(double payIntegral) {
            this.payIntegral = payIntegral;
        }

        public void setPayPostage(double payPostage) {
            this.payPostage = payPostage;
        }

        public void setPayPrice(double payPrice) {
            this.payPrice = payPrice;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public void setUsedIntegral(int usedIntegral) {
            this.usedIntegral = usedIntegral;
        }
    }

}
