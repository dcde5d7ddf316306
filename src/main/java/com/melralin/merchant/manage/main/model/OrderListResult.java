/*
 * Wraps the "CustomerOrderList" array of a JSON reply so fastjson can bind it to CustomerOrder
 * objects; the list stays null when the key is absent.
 */
package com.melralin.merchant.manage.main.model;

import java.util.List;

import com.alibaba.fastjson.annotation.JSONField;

public class OrderListResult {
	
	
	@JSONField(name="CustomerOrderList")
	private List<CustomerOrder> orderList; 
	
	 
	public List<CustomerOrder> getOrderList() {
		return orderList;
	}

	public void setOrderList(List<CustomerOrder> orderList) {
		this.orderList = orderList;
	}
	
	

}
