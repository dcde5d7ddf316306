/*
 * Requests the venue filter list by posting a client type, the stored token and a product class
 * type to the stadium-info path through BaseApi.preparePost. The reply reaches the caller's
 * ApiCallback as a FilterVenuesModel.
 */
package com.melralin.merchant.manage.main.api;

import android.content.Context;

import cn.finalteam.okhttpfinal.p;

import com.melralin.merchant.manage.main.base.BaseApi;
import com.melralin.merchant.manage.main.model.FilterVenuesModel;
import com.melralin.merchant.manage.main.prefs.TokenStore;

/**
 * 获取场馆筛选数据
 */

public class FilterVenuesApi extends BaseApi {
    /**
     * Callers pass these values as productClassType. They are sent unchanged, and
     * getFilterVenuesList does not check that its argument is one of them.
     */
    public static final int ALL = 0;
    public static final int TICKET = 1;
    public static final int TRAINING = 2;
    public static final int BOOKING_PLACE = 3;
    // 获得场馆筛选数据
    private static final String URL_GET_VENUES_FILTER = "/Stadium/GetAppStadiumInfoList";

    public FilterVenuesApi(Context context) {
        super(context);
    }

    /**
     * @param productClassType 票务 课程 预定场地
     */
    public void getFilterVenuesList(ApiCallback<FilterVenuesModel> callback, int productClassType) {
        p params = new p();
        params.始("clienttype", "app");
        params.始("token", TokenStore.getToken(mContext));
        params.驶("ProductClassType", productClassType);
        preparePost(callback, URL_GET_VENUES_FILTER, params);
    }
}
