/*
 * Wraps the update-check reply, decoding its "Data" object into UpdateInfo; AppUpdateChecker reads
 * the latest version and download URL from it.
 */
package com.melralin.merchant.manage.main.model;

import com.alibaba.fastjson.annotation.JSONField;

public class CheckUpdateDataModel extends ResultModel {

    @JSONField(name = "Data")
    private UpdateInfo data;

    public UpdateInfo getData() {
        return data;
    }

    public void setData(UpdateInfo data) {
        this.data = data;
    }
}
