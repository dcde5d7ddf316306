/*
 * Extends the ResultModel reply with an integer cycle and the server's current date.
 */
package com.melralin.merchant.manage.main.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 结账周期
 */

public class CycleInfoModel extends ResultModel {

    /**
     * Held as an int, so a missing "Cycle" key reads as 0.
     */
    @JSONField(name = "Cycle")
    private int cycle;

    /**
     * Kept as the server's raw date string, "" when absent; nothing here parses it.
     */
    @JSONField(name = "CurrentServerDate")
    private String serverDate = "";


    public int getCycle() {
        return cycle;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public String getServerDate() {
        return serverDate;
    }

    public void setServerDate(String serverDate) {
        this.serverDate = serverDate;
    }
}
