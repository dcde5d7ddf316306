/*
 * Wraps the reply whose "Data" value is a JSON array of VerifyRecord objects; the list is null
 * when the key is absent.
 */
package com.melralin.merchant.manage.main.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class ValidateOrderListModel extends ResultModel {
    @JSONField(name = "Data")
    private List<VerifyRecord> data;

    public List<VerifyRecord> getData() {
        return data;
    }

    public void setData(List<VerifyRecord> data) {
        this.data = data;
    }
}
