/*
 * Holds one verification record as read from or written to JSON with fastjson. Besides the booking
 * fields, it carries the verification time, order number, payment time, machine number, login,
 * sequence, stadium, remaining count, activity and price. String fields start as "" and the two
 * int fields as 0, so absent keys leave those values instead of null; only the detail list is left
 * null. Unlike BookingRecord, its "BookDetails" key binds to PosBookingDetail elements, so the
 * same JSON key maps to a different element type here.
 */
package com.melralin.merchant.manage.main.model;

import java.util.List;

import com.alibaba.fastjson.annotation.JSONField;

public class PosVerifyRecord {

	@JSONField(name="BookingDate")
	private String bookingDate = "";// 预约日期
	
	@JSONField(name="BookingPerson")
	private String bookingPerson = "";// 预约人
	
	@JSONField(name="BookingMobile")
	private String bookingMobile = "";// 预约人手机
	
	@JSONField(name="SportItemName")
	private String bookingItem = "";// 预约项目
	
	@JSONField(name="MainProductName")
	private String productName = "";// 使用产品
	
	/**
	 * As an int, this field reads 0 both when the key is missing and when the JSON sends 0, so the
	 * two cases cannot be told apart.
	 */
	@JSONField(name="ProductClassType")
	private int productClassType = 0;// 产品类型
	
	@JSONField(name="VerifyTime")
	private String verifyTime = "";// 核销时间
	
	@JSONField(name="ExpiryDate")
	private String expiryDate = "";// 有效期
	
	@JSONField(name="OrderNo")
	private String orderNo = "";// 订单号
	
	@JSONField(name="PayTime")
	private String payTime = "";// 支付时间
	
	@JSONField(name="MachineNo")
	private String machineNo = "";// 验证机编号
	
	@JSONField(name="LoginName")
	private String loginName = "";// 登录名
	
	@JSONField(name="VerifySeq")
	private String verifySeq = ""; // 核销序号
	
	@JSONField(name="StadiumAddress")
	private String stadiumAddress = ""; // 场馆地点
	
	@JSONField(name="StadiumName")
	private String stadiumName = ""; // 场馆名称
	
	/**
	 * A value of 0 can mean either that none remain or that "RemainTimes" was absent from the
	 * JSON.
	 */
	@JSONField(name="RemainTimes")
	private int remainTimes = 0; // 剩余次数
	
	/**
	 * The key keeps the uppercase prefix "ISSActivityID" while the field is issActivityId; the
	 * annotation holds the exact spelling used on the wire.
	 */
	@JSONField(name = "ISSActivityID")
	private String issActivityId = "";// 活动ID
	
	@JSONField(name ="CustomName")
	private String customName = "";// 用户名
	
	/**
	 * The price is kept as text, not a number, so callers must parse it before doing arithmetic.
	 */
	@JSONField(name ="Price")
	private String price = "";// 价格
	
	/**
	 * This list has no initial value and is null when "BookDetails" is missing, so check it before
	 * iterating.
	 */
	@JSONField(name="BookDetails")
	private List<PosBookingDetail> bookDetailList;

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


	public List<PosBookingDetail> getBookDetailList() {
		return bookDetailList;
	}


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
	
	/**
	 * From here on, setters come before their getters; the order does not matter because each
	 * accessor pairs with its field by name.
	 */
	public void setMachineNo(String machineNo) {
		this.machineNo = machineNo;
	}

	public String getMachineNo() {
		return this.machineNo;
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
		return this.stadiumAddress;
	}

	public void setStadiumName(String stadiumName) {
		this.stadiumName = stadiumName;
	}

	public String getStadiumName() {
		return this.stadiumName;
	}

	public void setRemainTimes(int remainTimes) {
		this.remainTimes = remainTimes;
	}

	public int getRemainTimes() {
		return this.remainTimes;
	}
	
	public void setIssActivityId(String issActivityId) {
		this.issActivityId = issActivityId;
	}
	
	public String getIssActivityId() {
		return this.issActivityId;
	}
	
	public void setCustomName(String customName) {
		this.customName = customName;
	}
	
	public String getCustomName() {
		return this.customName;
	}
	
	
	public void setPrice(String price) {
		this.price = price;
	}
	
	public String getPrice() {
		return this.price;
	}

}
