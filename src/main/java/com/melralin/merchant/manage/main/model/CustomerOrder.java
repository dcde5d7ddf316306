/*
 * Holds one customer order as exchanged in JSON through fastjson, with each field bound to a wire
 * key by its annotation. Every scalar field is a string preset to "", so absent keys read back as
 * empty text. Only the detail list is left null when "DetailList" is missing. StadiumOrder extends
 * this class and inherits every mapping. Times, the order sum and the use status stay as unparsed
 * strings, so any comparison or arithmetic is left to the caller.
 */
package com.melralin.merchant.manage.main.model;

import java.util.List;

import com.alibaba.fastjson.annotation.JSONField;

public class CustomerOrder {
	
	 
	@JSONField(name="SportItemIco")
	private String itemIcon = "";//运动项目图标 
	
	
	@JSONField(name="ContractDetailID")
	private String detailId =""; //合同明细Id
	
	/**
	 * Several wire keys differ from their field names, such as "CustomerOrderID" for orderId here
	 * and "CustOrderSum" for price below, so searching by field name will not find the JSON key.
	 */
	@JSONField(name="CustomerOrderID")
	private String orderId =""; //订单Id
   
	@JSONField(name="SportName")
	private String sportName =""; //运动项目名详细
   
	@JSONField(name="MobileNum")
	private String mobile ="";//电话
    
	@JSONField(name="SaleGoodsName")
	private String salesGoodsName ="";  //商品名称
    
	 
	@JSONField(name="BookingDate")
	private String bookingDate ="";//预约时间
	
	 
	/**
	 * This list is left null when the key is absent, so check it before iterating.
	 */
	@JSONField(name="DetailList") 
	private List<OrderDetail> detailList ; //预约详细列表
    
	/**
	 * The amount is kept as text exactly as received, so callers must parse it before summing or
	 * comparing.
	 */
	@JSONField(name="CustOrderSum")
	private String price = ""; 
	
	@JSONField(name="CustOrderTime")
	private String orderTime = "";//订单时间
	
	@JSONField(name="EditTime")
	private String editTime = ""; //修改时间
	
	
	/**
	 * The status is stored as text, and nothing here checks it against a set of known values.
	 */
	@JSONField(name="ValidateUseStatus")
	private String validateStatus = "";//商品使用状态
	

    
	
	public String getDetailId() {
		return detailId;
	}

	
	public void setDetailId(String detailId) {
		this.detailId = detailId;
	}
	
	
	public String getOrderId() {
		return orderId;
	}
	
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	
	
	public String getSportName() {
		return sportName;
	}


	public void setSportName(String sportName) {
		this.sportName = sportName;
	}


	public String getMobile() {
		return mobile;
	}

	
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}


	public String getSalesGoodsName() {
		return salesGoodsName;
	}
	
	public void setSalesGoodsName(String salesGoodsName) {
		this.salesGoodsName = salesGoodsName;
	}
	
	
	public String getBookingDate() {
		return bookingDate;
	}
	
	public void setBookingDate(String bookingDate) {
		this.bookingDate = bookingDate;
	}

	
	public List<OrderDetail> getDetailList() {
		return detailList;
	}

	
	public void setDetailList(List<OrderDetail> detailList) {
		this.detailList = detailList;
	}


	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}


	public String getOrderTime() {
		return orderTime;
	}


	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}


	public String getEditTime() {
		return editTime;
	}


	public void setEditTime(String editTime) {
		this.editTime = editTime;
	}


	public String getValidateStatus() {
		return validateStatus;
	}


	public void setValidateStatus(String validateStatus) {
		this.validateStatus = validateStatus;
	}


	public String getItemIcon() {
		return itemIcon;
	}


	public void setItemIcon(String itemIcon) {
		this.itemIcon = itemIcon;
	}
	
	
}
