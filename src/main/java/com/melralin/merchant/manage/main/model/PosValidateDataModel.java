/*
 * Wraps the reply whose "Data" object is a PosValidateResultModel and, like that payload,
 * implements Serializable; data is null when "Data" is absent.
 */
package com.melralin.merchant.manage.main.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class PosValidateDataModel extends ResultModel implements Serializable{

    @JSONField(name="Data")
    private PosValidateResultModel data;

    public PosValidateResultModel getData() {
        return data;
    }

    public void setData(PosValidateResultModel data) {
        this.data = data;
    }

}
