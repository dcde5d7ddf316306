/*
 * Wraps the reply whose "Data" object decodes into a PosVerifyRecord; data stays null without that
 * key.
 */
package com.melralin.merchant.manage.main.model;

import com.alibaba.fastjson.annotation.JSONField;

public class ValidateOrderInfoModel extends ResultModel {
    @JSONField(name = "Data")
    private PosVerifyRecord data;

    public PosVerifyRecord getData() {
        return data;
    }

    public void setData(PosVerifyRecord data) {
        this.data = data;
    }
}
