/*
 * Common result fields that fastjson reads from the IsSuccess, ErrMsg and ResultCode keys of a
 * response.
 */
package com.melralin.merchant.manage.main.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 接口返回结果的基类
 */
public class ResultModel implements Serializable {

    @JSONField(name = "IsSuccess")
    private boolean success;

    @JSONField(name = "ErrMsg")
    private String errMsg = "";

    @JSONField(name = "ResultCode")
    private String resultCode = "";

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }
}
