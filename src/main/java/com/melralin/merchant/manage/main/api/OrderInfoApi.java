/*
 * Queues a GET to /Report/GetOrderInfo for one order line. The token and clienttype go through 始,
 * and the id goes through 驶.
 */
package com.melralin.merchant.manage.main.api;

import android.content.Context;

import cn.finalteam.okhttpfinal.e;
import cn.finalteam.okhttpfinal.p;

import com.melralin.merchant.manage.main.base.BaseApi;
import com.melralin.merchant.manage.main.model.OrderInfoModel;
import com.melralin.merchant.manage.main.prefs.TokenStore;

public class OrderInfoApi extends BaseApi {
    private static final String URL_ORDER_INFO = "/Report/GetOrderInfo";

    public OrderInfoApi(Context context) {
        super(context);
    }

    public void getOrderInfo(e httpCallback, ApiCallback<OrderInfoModel> result, String contractDetailId) {
        p requestParams = new p(httpCallback);
        requestParams.始("token", TokenStore.getToken(mContext));
        requestParams.始("clienttype", "app");
        // The key is spelled contractDetailID, with a capital ID, unlike the parameter name. The
        // exact spelling is what gets sent.
        requestParams.驶("contractDetailID", contractDetailId);
        prepareGet(result, URL_ORDER_INFO, requestParams);
    }
}
