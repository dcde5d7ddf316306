/*
 * Holds one booking record read from or written to JSON with fastjson, with each field tied to a
 * fixed key by its annotation. The string fields start as empty strings, so a key missing from the
 * JSON leaves "" rather than null. The detail list has no initial value and stays null when
 * "BookDetails" is absent. The getters and setters pass values straight through with no checks.
 */
package com.melralin.merchant.manage.main.model;

import java.util.List;

import com.alibaba.fastjson.annotation.JSONField;

public class BookingRecord {

	@JSONField(name="BookingDate")
	private String bookingDate = "";// 预约日期
	
	@JSONField(name="BookingPerson")
	private String bookingPerson = "";// 预约人
	
	@JSONField(name="BookingMobile")
	private String bookingMobile = "";// 预约人手机
	
	/**
	 * The wire key "SportItemName" differs from the field name bookingItem, so renaming either
	 * side changes what is read or written.
	 */
	@JSONField(name="SportItemName")
	private String bookingItem = "";// 预约项目
	
	@JSONField(name="MainProductName")
	private String productName = "";// 使用产品
	
	/**
	 * Unlike the strings, this list is not preset, so callers must check it for null before
	 * iterating.
	 */
	@JSONField(name="BookDetails")
	private List<OrderDetail> bookDetailList;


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


	public List<OrderDetail> getBookDetailList() {
		return bookDetailList;
	}


	public void setBookDetailList(List<OrderDetail> bookDetailList) {
		this.bookDetailList = bookDetailList;
	}
	

}
