/*
 * Extends the ResultModel reply with its "Data" object decoded as a BookingDetail; data stays null
 * when the reply has no "Data" key.
 */
package com.melralin.merchant.manage.main.model;

import com.alibaba.fastjson.annotation.JSONField;

public class BookingInfoDataModel extends ResultModel {
    @JSONField(name = "Data")
    private BookingDetail data;

    public BookingDetail getData() {
        return data;
    }

    public void setData(BookingDetail data) {
        this.data = data;
    }
}
