/*
 * Carries one order's cart lines, identifiers, amounts, times, delivery data and recipient details
 * as plain fields with getters and setters. Because it is Serializable, an Order can be written
 * with Java serialization as one object graph, cart list included. Amounts are stored as set, and
 * no getter computes one from another.
 */
package com.welrotro.app.cwc.model;

import java.io.Serializable;
import java.util.List;

public class Order implements Serializable {

    private String cartId; //购物车id
    /**
     * Java serialization of an Order also writes this list and each Car in it, so every element
     * must be serializable or writeObject throws NotSerializableException.
     */
    private List<Car> cartInfo; //购物车详情列表
    /**
     * Times are kept as strings exactly as set; no parsing or time zone handling is done here.
     */
    private String createTime; //创建时间
    private String deliveryId; //配送id
    private String deliverySn; //配送单号
    private String extendOrderId;
    /**
     * Kept separately from orderId below; the two identifiers are independent fields and nothing
     * here keeps them in step.
     */
    private String id; //订单ID
    private String mark; //备注
    private String orderId; //订单号
    /**
     * Plain int flag; this class gives its values no meaning, and it reads 0 when never set.
     */
    private int paid; //是否支付
    private double payPostage; //支付邮费
    /**
     * payPrice, payPostage and totalPrice are independent doubles; setting totalPrice to 100, for
     * example, leaves payPrice and payPostage unchanged.
     */
    private double payPrice; //实际支付金额
    private String payTime; //支付时间
    private String realName; //真实姓名
    /**
     * Stored as a raw int; this class does not convert it to an OrderState.
     */
    private int status; //订单状态
    private double totalPrice; //商品总价
    private String userAddress; //用户地址
    private String userPhone; //用户电话

    public String getCartId() {
        return cartId;
    }

    public List<Car> getCartInfo() {
        return cartInfo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDeliveryId() {
        return deliveryId;
    }

    public String getDeliverySn() {
        return deliverySn;
    }

    public String getExtendOrderId() {
        return extendOrderId;
    }

    public String getId() {
        return id;
    }

    public String getMark() {
        return mark;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getPaid() {
        return paid;
    }

    public double getPayPostage() {
        return payPostage;
    }

    public double getPayPrice() {
        return payPrice;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getRealName() {
        return realName;
    }

    public int getStatus() {
        return status;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public void setCartInfo(List<Car> cartInfo) {
        this.cartInfo = cartInfo;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
    }

    public void setDeliverySn(String deliverySn) {
        this.deliverySn = deliverySn;
    }

    public void setExtendOrderId(String extendOrderId) {
        this.extendOrderId = extendOrderId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPaid(int paid) {
        this.paid = paid;
    }

    public void setPayPostage(double payPostage) {
        this.payPostage = payPostage;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}
