/*
 * Wraps the reply whose "Data" object decodes into OrderListResult, left null if the reply omits
 * it.
 */
package com.melralin.merchant.manage.main.model;

import com.alibaba.fastjson.annotation.JSONField;

public class OrderListModel extends ResultModel {
    @JSONField(name = "Data")
    private OrderListResult data;

    public OrderListResult getData() {
        return data;
    }

    public void setData(OrderListResult data) {
        this.data = data;
    }
}
