/*
 * Builds the two session requests. login posts loginName and password through 驶 and sends
 * clienttype "app" without a token. loginOut queues a GET carrying clienttype and the stored
 * token.
 */
package com.melralin.merchant.manage.main.api;

import android.content.Context;

import cn.finalteam.okhttpfinal.e;
import cn.finalteam.okhttpfinal.p;

import com.melralin.merchant.manage.main.base.BaseApi;
import com.melralin.merchant.manage.main.model.ResultModel;
import com.melralin.merchant.manage.main.prefs.TokenStore;

public class LoginApi extends BaseApi {
    private static final String URL_LOGIN = "/Member/LoginApp";
    private static final String URL_LOGIN_OUT = "/Member/Logout";

    public LoginApi(Context context) {
        super(context);
    }

    /**
     * No token is sent here. LoginActivity takes the new token from the "token" header of this
     * response.
     */
    public void login(e httpCallback, final ApiCallback<ResultModel> result,
                      String loginName, String password) {
        p requestParams = new p(httpCallback);
        requestParams.驶("loginName", loginName);
        requestParams.驶("password", password);
        requestParams.始("clienttype", "app");
        preparePost(result, URL_LOGIN, requestParams);
    }

    //登出
    public void loginOut(e httpCallback, final ApiCallback<ResultModel> result) {
        // Only reads the stored token. Nothing in this method removes it from TokenStore.
        p requestParams = new p(httpCallback);
        requestParams.始("clienttype", "app");
        requestParams.始("token", TokenStore.getToken(mContext));
        prepareGet(result, URL_LOGIN_OUT, requestParams);
    }

}
