/*
 * Holds the LoginName value that fastjson reads from JSON, defaulting to an empty string when the
 * key is absent.
 */
package com.melralin.merchant.manage.main.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 客户经理信息
 */
public class CustomerInfo {

    @JSONField(name = "LoginName")
    private String loginName = "";

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }
}
