/*
 * Booking slot model filled by fastjson from the ValidateDetailGroundName, StartTime and EndTime
 * keys, with empty-string defaults for missing keys. OrderDetail inherits all three fields and
 * adds its own ground name.
 */
package com.melralin.merchant.manage.main.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 核销结果里的预订场次
 */
public class PosBookingDetail implements Serializable {
    @JSONField(name = "ValidateDetailGroundName")
    private String validateDetailGroundName = "";
    /**
     * The time is kept as the raw string from the response. Any re-formatting is left to the code
     * that displays it.
     */
    @JSONField(name = "StartTime")
    private String startTime = "";
    @JSONField(name = "EndTime")
    private String endTime = "";

    public String getValidateDetailGroundName() {
        return validateDetailGroundName;
    }

    public void setValidateDetailGroundName(String validateDetailGroundName) {
        this.validateDetailGroundName = validateDetailGroundName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
