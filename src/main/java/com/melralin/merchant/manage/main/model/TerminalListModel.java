/*
 * Wraps the reply whose "Data" object decodes into TerminalListResult; data is null when "Data" is
 * missing.
 */
package com.melralin.merchant.manage.main.model;

import com.alibaba.fastjson.annotation.JSONField;

public class TerminalListModel extends ResultModel {
    @JSONField(name = "Data")
    private TerminalListResult data;

    public TerminalListResult getData() {
        return data;
    }

    public void setData(TerminalListResult data) {
        this.data = data;
    }
}
