/*
 * Extends the booking slot model with the DetailGroundName key. One JSON object therefore fills
 * both this ground name and the inherited ValidateDetailGroundName.
 */
package com.melralin.merchant.manage.main.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 订单的场次明细：核销场次的字段 (时间为 HH:mm:ss)，另有场地名
 */
public class OrderDetail extends PosBookingDetail {
    @JSONField(name = "DetailGroundName")
    private String groundName = "";

    public String getGroundName() {
        return groundName;
    }

    public void setGroundName(String groundName) {
        this.groundName = groundName;
    }
}
