/*
 * Wraps the reply whose "Data" object decodes into a BookingRecord, left null if absent.
 */
package com.melralin.merchant.manage.main.model;

import com.alibaba.fastjson.annotation.JSONField;

public class ValidateDataModel extends ResultModel {
    @JSONField(name = "Data")
    private BookingRecord data;

    public BookingRecord getData() {
        return data;
    }

    public void setData(BookingRecord data) {
        this.data = data;
    }
}
