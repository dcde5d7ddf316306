/*
 * Posts to /Booking/OrderVerifyPosGetDetail for one record id. The id travels twice: once inside a
 * JSON string passed to 式 with "application/json", and once through 驶 under "Id". The token,
 * clienttype and a Content-Type of application/json go through 始.
 */
package com.melralin.merchant.manage.main.api;

import android.content.Context;

import cn.finalteam.okhttpfinal.e;
import cn.finalteam.okhttpfinal.p;

import com.alibaba.fastjson.JSON;
import com.melralin.merchant.manage.main.base.BaseApi;
import com.melralin.merchant.manage.main.model.ValidateOrderInfoModel;
import com.melralin.merchant.manage.main.prefs.TokenStore;

import java.util.HashMap;
import java.util.Map;

public class ValidateOrderApi extends BaseApi {
    private static final String URL_ORDER_INFO = "/Booking/OrderVerifyPosGetDetail";

    public ValidateOrderApi(Context context) {
        super(context);
    }

    public void getOrderInfo(e httpCallback, ApiCallback<ValidateOrderInfoModel> result, int id) {
        p requestParams = new p(httpCallback);
        // The map exists only to be serialised by fastjson. For id 12, JSON.toJSONString yields
        // {"Id":12}.
        Map<String, Object> params = new HashMap<>();
        params.put("Id", id);
        requestParams.始("token", TokenStore.getToken(mContext));
        requestParams.始("clienttype", "app");
        requestParams.式("application/json", JSON.toJSONString(params));
        requestParams.始("Content-Type", "application/json");
        requestParams.驶("Id", id);


        preparePost(result, URL_ORDER_INFO, requestParams);
    }
}
