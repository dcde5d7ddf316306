/*
 * Queues a GET to /Booking/GetBookingInfo for one booking. The stored token and clienttype "app"
 * go through 始, and the booking id goes through 驶. The request is then handed to prepareGet with
 * the caller's callback.
 */
package com.melralin.merchant.manage.main.api;

import android.content.Context;

import cn.finalteam.okhttpfinal.e;
import cn.finalteam.okhttpfinal.p;

import com.melralin.merchant.manage.main.base.BaseApi;
import com.melralin.merchant.manage.main.model.BookingInfoDataModel;
import com.melralin.merchant.manage.main.prefs.TokenStore;

public class BookingInfoApi extends BaseApi {
    private static final String URL_GET_BOOKING_INFO = "/Booking/GetBookingInfo";

    public BookingInfoApi(Context context) {
        super(context);
    }

    /**
     * The token is read from TokenStore on each call, so a token saved after login is used without
     * rebuilding this object.
     */
    public void getBookingInfo(e httpCallback, ApiCallback<BookingInfoDataModel> result, String groundBookingId) {
        p requestParams = new p(httpCallback);
        requestParams.始("token", TokenStore.getToken(mContext));
        requestParams.始("clienttype", "app");
        requestParams.驶("groundBookingId", groundBookingId);
        prepareGet(result, URL_GET_BOOKING_INFO, requestParams);
    }
}
