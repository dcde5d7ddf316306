/*
 * Latest-version information filled by fastjson from the LastVersion and DownloadUrl keys. Both
 * default to an empty string when absent.
 */
package com.melralin.merchant.manage.main.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 最新版本信息
 */
public class UpdateInfo {

    @JSONField(name = "LastVersion")
    private String lastVersion = "";

    @JSONField(name = "DownloadUrl")
    private String downloadUrl = "";

    public String getLastVersion() {
        return lastVersion;
    }

    public void setLastVersion(String lastVersion) {
        this.lastVersion = lastVersion;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
