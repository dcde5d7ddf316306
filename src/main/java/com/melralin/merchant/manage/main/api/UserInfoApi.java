/*
 * Queues a GET to /Member/GetAccountInfo carrying only the stored token and clienttype "app". The
 * result is delivered as a UserModel.
 */
package com.melralin.merchant.manage.main.api;

import android.content.Context;

import cn.finalteam.okhttpfinal.e;
import cn.finalteam.okhttpfinal.p;

import com.melralin.merchant.manage.main.base.BaseApi;
import com.melralin.merchant.manage.main.model.UserModel;
import com.melralin.merchant.manage.main.prefs.TokenStore;

public class UserInfoApi extends BaseApi {
    private static final String URL_GET_USER_INFO = "/Member/GetAccountInfo";
    public UserInfoApi(Context context) {
        super(context);
    }


    public void getUserInfo(e httpCallback, ApiCallback<UserModel> result) {
         p requestParams = new p(httpCallback);
        requestParams.始("token", TokenStore.getToken(mContext));
        requestParams.始("clienttype", "app");
        prepareGet(result, URL_GET_USER_INFO, requestParams);
    }

}
