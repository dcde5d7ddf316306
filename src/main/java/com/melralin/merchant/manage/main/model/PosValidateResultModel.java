/*
 * Holds the result of a validation as decoded from JSON. It covers the booking date, person and
 * mobile, the item and product names, and a list of booking details. It also carries verification
 * data: verify time, expiry date, order number, login name, pay time, machine number and sequence,
 * stadium name and address, remaining times, price and a few marks. Each field is bound to a
 * capitalised JSON key with @JSONField and reached through its own getter and setter. Every string
 * starts as "" and every int as 0, so a missing key never yields null there; only the detail list
 * can be null.
 */
package com.melralin.merchant.manage.main.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 体育馆信息实体类
 */

public class PosValidateResultModel implements Serializable {
    /**
     * The date is kept as the raw string received; nothing here parses or formats it.
     */
    @JSONField(
            name = "BookingDate")
    private String bookingDate = "";
    @JSONField(
            name = "BookingPerson")
    private String bookingPerson = "";
    @JSONField(
            name = "BookingMobile")
    private String bookingMobile = "";
    /**
     * The JSON key is "SportItemName" even though the field and its accessors are called
     * bookingItem, so search by the key when tracing where the value comes from.
     */
    @JSONField(
            name = "SportItemName")
    private String bookingItem = "";
    /**
     * 预定项目名称
     */
    @JSONField(
            name = "MainProductName")
    private String productName = "";
    /**
     * The only field with no default: it is null when "BookDetails" is missing, so callers must
     * check it before iterating.
     */
    @JSONField(
            name = "BookDetails")
    private List<PosBookingDetail> bookDetailList;
    /**
     * Defaults to 0 when the key is absent; this class gives its values no meaning of its own.
     */
    @JSONField(name = "ProductClassType")
    private int productClassType = 0;
    /**
     * 验证时间
     */
    @JSONField(
            name = "VerifyTime")
    private String verifyTime = "";

    /**
     * 到期时间
     */

    @JSONField(
            name = "ExpiryDate")
    private String expiryDate = "";

    /**
     * 订单号
     */
    @JSONField(
            name = "OrderNo")
    private String orderNo = "";

    /**
     * Login name, pay time, machine number and verify sequence are all kept as strings exactly as
     * received; nothing here converts or validates them.
     */
    @JSONField(
            name = "LoginName")
    private String loginName = "";

    @JSONField(
            name = "PayTime")
    private String payTime = "";
    @JSONField(
            name = "MachineNo")
    private String machineNo = "";
    @JSONField(
            name = "VerifySeq")
    private String verifySeq = "";

    /**
     * 场馆地址
     */
    @JSONField(
            name = "StadiumAddress")
    private String stadiumAddress = "";
    /**
     * 取得馆名.
     */
    @JSONField(
            name = "StadiumName")
    private String stadiumName = "";
    /**
     * 剩余次数.
     */
    @JSONField(
            name = "RemainTimes")
    private int remainTimes = 0;
    /**
     * An int that reads as 0 when "YimaMark" is absent.
     */
    @JSONField(
            name = "YimaMark")
    private int yimaMark = 0;

    @JSONField(
            name = "CustomName")
    private String customName = "";
    /**
     * Price is a string, not a number, so any arithmetic on it needs the caller to parse it first.
     */
    @JSONField(
            name = "Price")
    private String price = "";

    public String getBookingDate() {
        return bookingDate;
    }

    public void setBookingDate(String bookingDate) {
        this.bookingDate = bookingDate;
    }
    public String getBookingPerson() {
        return bookingPerson;
    }

    public void setBookingPerson(String bookingPerson) {
        this.bookingPerson = bookingPerson;
    }

    public String getBookingMobile() {
        return bookingMobile;
    }

    public void setBookingMobile(String bookingMobile) {
        this.bookingMobile = bookingMobile;
    }

    public String getBookingItem() {
        return bookingItem;
    }

    public void setBookingItem(String bookingItem) {
        this.bookingItem = bookingItem;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Returns the stored list object itself, so changes made through it alter this model.
     */
    public List<PosBookingDetail> getBookDetailList() {
        return bookDetailList;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setBookDetailList(List<PosBookingDetail> bookDetailList) {
        this.bookDetailList = bookDetailList;
    }

    public int getProductClassType() {
        return productClassType;
    }

    public void setProductClassType(int productClassType) {
        this.productClassType = productClassType;
    }

    public String getVerifyTime() {
        return verifyTime;
    }

    public void setVerifyTime(String verifyTime) {
        this.verifyTime = verifyTime;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setMachineNo(String machineNo) {
        this.machineNo = machineNo;
    }

    public String getMachineNo() {
        return machineNo;
    }

    public void setVerifySeq(String verifySeq) {
        this.verifySeq = verifySeq;
    }

    public String getVerifySeq() {
        return verifySeq;
    }

    public void setStadiumAddress(String stadiumAddress) {
        this.stadiumAddress = stadiumAddress;
    }

    public String getStadiumAddress() {
        return stadiumAddress;
    }

    public void setStadiumName(String stadiumName) {
        this.stadiumName = stadiumName;
    }

    public String getStadiumName() {
        return stadiumName;
    }

    public void setRemainTimes(int remainTimes) {
        this.remainTimes = remainTimes;
    }

    public int getRemainTimes() {
        return remainTimes;
    }

    public void setYimaMark(int yimaMark) {
        this.yimaMark = yimaMark;
    }

    public int getYimaMark() {
        return yimaMark;
    }

    public void setCustomName(String customName) { this.customName = customName; }

    public String getCustomName() {
        return customName;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}
