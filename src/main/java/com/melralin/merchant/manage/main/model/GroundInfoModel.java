/*
 * Sport item under a venue, filled by fastjson from the keys named in the annotations. Every field
 * defaults to an empty string, so a missing key reads as "" and never as null. It is Serializable,
 * so it can be put into an Intent or Bundle.
 */
package com.melralin.merchant.manage.main.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 场馆下的运动项目
 */
public class GroundInfoModel implements Serializable {
    @JSONField(name = "SportItemID")
    private String itemId = "";
    @JSONField(name = "SportItemName")
    private String itemName = "";
    /**
     * Same key spelling as CustomerOrder's icon, without a trailing n.
     */
    @JSONField(name = "SportItemIco")
    private String itemIcon = "";
    /**
     * Three flags: ticket, training, booking place ("1" = on), e.g. "101".
     */
    @JSONField(name = "SportItemType")
    private String itemType = "";

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemIcon() {
        return itemIcon;
    }

    public void setItemIcon(String itemIcon) {
        this.itemIcon = itemIcon;
    }

    /**
     * Returns the raw flag string without decoding it. For example, in "101" the first and third
     * flags are on and the second is off.
     */
    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }
}
