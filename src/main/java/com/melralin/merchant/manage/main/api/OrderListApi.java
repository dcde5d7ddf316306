/*
 * Posts an order-list query to /Report/GetOrderList. The token and clienttype go through 始. The
 * stadium, sport item, date range, date type and page go through 驶, each under the capitalised key
 * shown.
 */
package com.melralin.merchant.manage.main.api;

import android.content.Context;

import cn.finalteam.okhttpfinal.e;
import cn.finalteam.okhttpfinal.p;

import com.melralin.merchant.manage.main.base.BaseApi;
import com.melralin.merchant.manage.main.model.OrderListModel;
import com.melralin.merchant.manage.main.prefs.TokenStore;

public class OrderListApi extends BaseApi {
    private static final String URL_GET_ORDER_LIST = "/Report/GetOrderList";

    public OrderListApi(Context context) {
        super(context);
    }

    public void getOrderList(e httpCallback, ApiCallback<OrderListModel> result,
                             String stadiumId, String sportItemId, String startDate, String endDate, String dateType, int page) {
        p requestParams = new p(httpCallback);
        requestParams.始("token", TokenStore.getToken(mContext));
        requestParams.始("clienttype", "app");
        requestParams.驶("Stadiumid", stadiumId);
        requestParams.驶("Sportitemid", sportItemId);
        requestParams.驶("Startdate", startDate);
        requestParams.驶("Enddate", endDate);
        requestParams.驶("Datetype", dateType);
        // Only the page index comes from the caller. The page size is fixed at 5 for every call.
        requestParams.驶("PageIndex", page);
        requestParams.驶("PageSize", 5);
        preparePost(result, URL_GET_ORDER_LIST, requestParams);
    }
}
