package com.melralin.merchant.manage.main.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 订单的场次明细
 */
public class OrderDetail {
    @JSONField(name = "DetailGroundName")
    private String groundName = "";
    @JSONField(name = "ValidateDetailGroundName")
    private String validateDetailGroundName = "";
    /**
     * Times come as HH:mm:ss.
     */
    @JSONField(name = "StartTime")
    private String startTime = "";
    @JSONField(name = "EndTime")
    private String endTime = "";

    public String getGroundName() {
        return groundName;
    }

    public void setGroundName(String groundName) {
        this.groundName = groundName;
    }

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
