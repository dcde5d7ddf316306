/*
 * Extends the ResultModel reply with a phone string and with the "CustomerManagerObject" value,
 * decoded into CustomerInfo.
 */
package com.melralin.merchant.manage.main.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 用户信息实体类
 */

public class UserModel extends ResultModel {

    /**
     * Null when the key is absent, while phone falls back to "".
     */
    @JSONField(name = "CustomerManagerObject")
    private CustomerInfo info;

    @JSONField(name = "Phone")
    private String phone = "";


    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public CustomerInfo getInfo() {
        return info;
    }

    public void setInfo(CustomerInfo info) {
        this.info = info;
    }



}
