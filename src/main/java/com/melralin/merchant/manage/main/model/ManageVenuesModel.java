/*
 * Wraps the reply whose "Data" object is a BookingTimeTable; data is null when the reply carries
 * no "Data" key.
 */
package com.melralin.merchant.manage.main.model;

import com.alibaba.fastjson.annotation.JSONField;

public class ManageVenuesModel extends ResultModel{
    @JSONField(name = "Data")
    private BookingTimeTable data;

    public BookingTimeTable getData() {
        return data;
    }

    public void setData(BookingTimeTable data) {
        this.data = data;
    }
}
