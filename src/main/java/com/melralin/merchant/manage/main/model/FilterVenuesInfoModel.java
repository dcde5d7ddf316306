/*
 * Describes one stadium in a filter list: its id and name, taken from "StadiumID" and
 * "StadiumName", and its grounds as a list of GroundInfoModel. It implements Serializable, so Java
 * serialization of it also writes the grounds list and its elements.
 */
package com.melralin.merchant.manage.main.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class FilterVenuesInfoModel implements Serializable{
    @JSONField(name = "StadiumID")
    private String venuesId = "";
    @JSONField(name = "StadiumName")
    private String venuesName = "";
    /**
     * Unlike the two strings, the list has no default and is null when "GroundInfoList" is
     * missing.
     */
    @JSONField(name = "GroundInfoList")
    private List<GroundInfoModel> groundInfoList;

    public String getVenuesId() {
        return venuesId;
    }

    public void setVenuesId(String venuesId) {
        this.venuesId = venuesId;
    }

    public String getVenuesName() {
        return venuesName;
    }

    public void setVenuesName(String venuesName) {
        this.venuesName = venuesName;
    }

    public List<GroundInfoModel> getGroundInfoList() {
        return groundInfoList;
    }

    public void setGroundInfoList(List<GroundInfoModel> groundInfoList) {
        this.groundInfoList = groundInfoList;
    }
}
