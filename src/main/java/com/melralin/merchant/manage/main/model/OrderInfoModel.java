/*
 * Wraps a ResultModel reply whose "Data" object decodes into a StadiumOrder; when the key is
 * missing, data stays null.
 */
package com.melralin.merchant.manage.main.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 预定单的详情
 */

public class OrderInfoModel extends ResultModel {
    @JSONField(name = "Data")
    private StadiumOrder data;

    public StadiumOrder getData() {
        return data;
    }

    public void setData(StadiumOrder data) {
        this.data = data;
    }
}
