/*
 * Queues a GET to /Stadium/GetTerminalList with only the stored token and clienttype "app" through
 * 始. The result arrives as a TerminalListModel.
 */
package com.melralin.merchant.manage.main.api;

import android.content.Context;

import cn.finalteam.okhttpfinal.e;
import cn.finalteam.okhttpfinal.p;

import com.melralin.merchant.manage.main.base.BaseApi;
import com.melralin.merchant.manage.main.model.TerminalListModel;
import com.melralin.merchant.manage.main.prefs.TokenStore;

public class TerminalListApi extends BaseApi {
    private static final String URL_GET_TERMINAL_LIST = "/Stadium/GetTerminalList";

    public TerminalListApi(Context context) {
        super(context);
    }

    public void getTerminalList(e httpCallback, ApiCallback<TerminalListModel> result) {
        p requestParams = new p(httpCallback);
        requestParams.始("token", TokenStore.getToken(mContext));
        requestParams.始("clienttype", "app");
        prepareGet(result, URL_GET_TERMINAL_LIST, requestParams);
    }
}
