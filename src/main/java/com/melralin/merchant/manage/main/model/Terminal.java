/*
 * Verification terminal filled by fastjson from the TerminalID, TerminalName and TerminalNo keys.
 */
package com.melralin.merchant.manage.main.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 验证终端
 */
public class Terminal {
    @JSONField(name = "TerminalID")
    private int terminalId;
    @JSONField(name = "TerminalName")
    private String terminalName = "";
    @JSONField(name = "TerminalNo")
    private String terminalNo = "";

    public int getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(int terminalId) {
        this.terminalId = terminalId;
    }

    public String getTerminalName() {
        return terminalName;
    }

    public void setTerminalName(String terminalName) {
        this.terminalName = terminalName;
    }

    public String getTerminalNo() {
        return terminalNo;
    }

    public void setTerminalNo(String terminalNo) {
        this.terminalNo = terminalNo;
    }
}
