/*
 * Extends the ResultModel reply with "StadiumInfoList", the stadiums with their grounds; the list
 * is null when the key is absent. It implements Serializable, as does each FilterVenuesInfoModel
 * element.
 */
package com.melralin.merchant.manage.main.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class FilterVenuesModel extends ResultModel implements Serializable{

    @JSONField(name = "StadiumInfoList")
    private List<FilterVenuesInfoModel> stadiumInfoList;

    public List<FilterVenuesInfoModel> getStadiumInfoList() {
        return stadiumInfoList;
    }

    public void setStadiumInfoList(List<FilterVenuesInfoModel> stadiumInfoList) {
        this.stadiumInfoList = stadiumInfoList;
    }
}
