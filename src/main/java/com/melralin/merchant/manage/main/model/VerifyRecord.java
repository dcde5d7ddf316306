/*
 * Holds a short verification entry mapped to JSON by fastjson. It carries a numeric id, the
 * verification time, the booker's name and mobile, the product name and class type, a sequence and
 * an activity id. String fields start as "" and the int fields as 0, so missing keys leave these
 * defaults rather than null.
 */
package com.melralin.merchant.manage.main.model;

import com.alibaba.fastjson.annotation.JSONField;

public class VerifyRecord {

	/**
	 * An id of 0 is also what a record gets when "Id" is missing, so 0 alone does not show whether
	 * the key was present.
	 */
	@JSONField(name="Id")
	private int id = 0;

	@JSONField(name="VerifyTime")
	private String verifyTime = "";
	
	@JSONField(name="BookingPerson")
	private String bookingPerson = "";
	
	@JSONField(name="BookingMobile")
	private String bookingMobile = "";
	
	@JSONField(name="MainProductName")
	private String productName = "";// 使用产品
	
	/**
	 * This int falls back to 0 when the key is absent, which reads the same as an explicit 0.
	 */
	@JSONField(name="ProductClassType")
	private int productClassType = 0;// 产品类型
	
	@JSONField(name="VerifySeq")
	private String verifySeq = ""; // 核销序号
	
	/**
	 * The key keeps the uppercase prefix "ISSActivityID" while the field is issActivityId, so the
	 * annotation must keep that exact spelling.
	 */
	@JSONField(name = "ISSActivityID")
	private String issActivityId = "";// 活动ID
	
	public int getId() {
		return id;
	}


	public void setId(int id) {
		this.id = id;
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


	public String getProductName() {
		return productName;
	}


	public void setProductName(String productName) {
		this.productName = productName;
	}

	
	public void setVerifySeq(String verifySeq) {
		this.verifySeq = verifySeq;
	}
	
	
	public String getVerifySeq() {
		return verifySeq;
	}
	
	
	public void setIssActivityId(String issActivityId) {
		this.issActivityId = issActivityId;
	}
	
	public String getIssActivityId() {
		return issActivityId;
	}
	

}
