/*
 * Extends CustomerOrder with the stadium name and the user's name and phone, each preset to "" and
 * bound to its own JSON key.
 */
package com.melralin.merchant.manage.main.model;

import com.alibaba.fastjson.annotation.JSONField;

public class StadiumOrder extends CustomerOrder{


	@JSONField(name="StadiumName")
    private String stadiumName = "";
	

	@JSONField(name="UserName")
    private String userName = "";
	
	
	/**
	 * "UserPhone" is held apart from the inherited mobile field read from "MobileNum", so one
	 * record can carry two different numbers.
	 */
	@JSONField(name="UserPhone")
    private String mobilePhone = "";


	public String getStadiumName() {
		return stadiumName;
	}


	public void setStadiumName(String stadiumName) {
		this.stadiumName = stadiumName;
	}


	public String getUserName() {
		return userName;
	}


	public void setUserName(String userName) {
		this.userName = userName;
	}


	public String getMobilePhone() {
		return mobilePhone;
	}


	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	} 
    
    
    
	
}
