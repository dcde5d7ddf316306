/*
 * Posts a venue booking to /Booking/GroudBooking with the token and clienttype "app" through 始.
 * The caller's params string goes to 驶 together with the application/json media type.
 */
package com.melralin.merchant.manage.main.api;

import android.content.Context;

import cn.finalteam.okhttpfinal.e;
import cn.finalteam.okhttpfinal.p;

import com.melralin.merchant.manage.main.base.BaseApi;
import com.melralin.merchant.manage.main.model.ResultModel;
import com.melralin.merchant.manage.main.prefs.TokenStore;

import okhttp3.MediaType;

public class BookingVenuesApi extends BaseApi {
    private static final String URL_BOOKING_VENUES = "/Booking/GroudBooking";

    public BookingVenuesApi(Context context) {
        super(context);
    }


    /**
     * params must already be a JSON string. This method neither builds nor checks it.
     */
    public void bookingVenues(e httpCallback, ApiCallback<ResultModel> result, String params) {
        p requestParams = new p(httpCallback);
        requestParams.始("token", TokenStore.getToken(mContext));
        requestParams.始("clienttype", "app");
        requestParams.驶(MediaType.parse("application/json"), params);
        preparePost(result, URL_BOOKING_VENUES, requestParams);
    }
}
