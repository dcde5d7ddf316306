/*
 * Posts to /AppVer/CheckVer with VerType 1. Unlike the other request builders here, it takes no e
 * argument and sends no token or clienttype, so it does not depend on a stored login.
 */
package com.melralin.merchant.manage.main.api;

import android.content.Context;

import cn.finalteam.okhttpfinal.p;

import com.melralin.merchant.manage.main.base.BaseApi;
import com.melralin.merchant.manage.main.model.CheckUpdateDataModel;

public class CheckUpdateApi extends BaseApi {
    private static final String URL_CHECK_UPDATE = "/AppVer/CheckVer";

    public CheckUpdateApi(Context context) {
        super(context);
    }

    public void checkUpdate(ApiCallback<CheckUpdateDataModel> result) {
        p requestParams = new p();
        requestParams.驶("VerType", 1);
        preparePost(result, URL_CHECK_UPDATE, requestParams);
    }
}
