/*
 * Carries one ground booking as plain string properties. These cover identifiers for the booking,
 * the ground, the sub-area and the main contract, plus price, start and end times, type, status, a
 * validation code, and the booker's name and mobile. Every field is preset to "", so a record
 * built from JSON that lacks some keys still returns non-null strings from those getters. No field
 * is parsed or checked here, so the start and end times are never compared and the price is never
 * treated as a number.
 */
package com.melralin.merchant.manage.main.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Maps one ground booking record to and from JSON through fastjson. Each annotation name is the
 * wire key and must match the JSON exactly. The field names must stay as they are, because
 * fastjson links each field's annotation to the getter and setter of the same name.
 */
public class GroundBooking {
	
	
	@JSONField(name="GroundBookingID")
	private String bookingId = "";//预约ID
	
	@JSONField(name="GroundID")
	private String groundId = "";//场地Id
	
	@JSONField(name="DetailGroundID")
	private String detailGroundId = "";//场区ID
	
	@JSONField(name="DetailGroundName")
	private String detailGroundName="";//场区名称
	
	/**
	 * The price is held as text exactly as received, so summing or comparing amounts needs parsing
	 * by the caller.
	 */
	@JSONField(name="BookingPrice")
	private String bookingPrice ="";//预定金额
	
	/**
	 * Start and end times are separate strings, and nothing checks that the end comes after the
	 * start.
	 */
	@JSONField(name="BookingStartTime")
	private String bookingStartTime = "";//预约开始时间
	
	@JSONField(name="BookingEndTime")
	private String bookingEndTime = "";//预约结束时间
	
	/**
	 * The field name groundBookingType and the key "GroundBookType" differ, so only the annotation
	 * decides which JSON key is used.
	 */
	@JSONField(name="GroundBookType")
	private String groundBookingType = "";//预约类型 
	

	@JSONField(name="BookingStatus")
	private String bookingStatus = "";//预约状态
	
	/**
	 * The validation code is stored and returned as given, and nothing in this class matches it
	 * against a booking.
	 */
	@JSONField(name="ValidateCode")
	private String validateCode = "";//验证码
	
	@JSONField(name="BookingPerson")
	private String bookingPerson = "";//预约用户
	
	@JSONField(name="BookingMobile")
	private String bookingMobile = "";//预约人手机号码


	/**
	 * The contract id is kept as a string like the other identifiers, so ids are compared as text,
	 * not numbers.
	 */
	@JSONField(name="MainContractID")
	private String mainContractId = "";//主合同ID
	

	public String getBookingId() {
		return bookingId;
	}

	public void setBookingId(String bookingId) {
		this.bookingId = bookingId;
	}


	public String getGroundId() {
		return groundId;
	}


	public void setGroundId(String groundId) {
		this.groundId = groundId;
	}


	public String getDetailGroundId() {
		return detailGroundId;
	}


	public void setDetailGroundId(String detailGroundId) {
		this.detailGroundId = detailGroundId;
	}


	public String getDetailGroundName() {
		return detailGroundName;
	}


	public void setDetailGroundName(String detailGroundName) {
		this.detailGroundName = detailGroundName;
	}


	public String getBookingPrice() {
		return bookingPrice;
	}


	public void setBookingPrice(String bookingPrice) {
		this.bookingPrice = bookingPrice;
	}


	public String getBookingStartTime() {
		return bookingStartTime;
	}


	public void setBookingStartTime(String bookingStartTime) {
		this.bookingStartTime = bookingStartTime;
	}


	public String getBookingEndTime() {
		return bookingEndTime;
	}


	public void setBookingEndTime(String bookingEndTime) {
		this.bookingEndTime = bookingEndTime;
	}


	public String getGroundBookingType() {
		return groundBookingType;
	}


	public void setGroundBookingType(String groundBookingType) {
		this.groundBookingType = groundBookingType;
	}


	public String getBookingStatus() {
		return bookingStatus;
	}


	public void setBookingStatus(String bookingStatus) {
		this.bookingStatus = bookingStatus;
	}


	public String getValidateCode() {
		return validateCode;
	}


	public void setValidateCode(String validateCode) {
		this.validateCode = validateCode;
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


	public String getMainContractId() {
		return mainContractId;
	}


	public void setMainContractId(String mainContractId) {
		this.mainContractId = mainContractId;
	}
	
	

}
