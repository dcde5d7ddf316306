/*
 * Groups four venue calls. getManageVenues posts stadium, sport item and date with a
 * caller-supplied token. lockVenues posts a caller-built JSON string. unLockVenues posts one
 * booking id. getCycleInfo queues a GET. Except for getManageVenues, each call reads the token
 * from TokenStore, and all of them send clienttype "app" through 始.
 */
package com.melralin.merchant.manage.main.api;

import android.content.Context;

import cn.finalteam.okhttpfinal.e;
import cn.finalteam.okhttpfinal.p;

import com.melralin.merchant.manage.main.base.BaseApi;
import com.melralin.merchant.manage.main.model.CycleInfoModel;
import com.melralin.merchant.manage.main.model.ManageVenuesModel;
import com.melralin.merchant.manage.main.model.ResultModel;
import com.melralin.merchant.manage.main.prefs.TokenStore;

import okhttp3.MediaType;

public class VenueApi extends BaseApi {
    private static final String URL_GET_MANAGE_VENUES = "/Booking/GetsBooking";
    private static final String URL_LOCK_VENUES = "/Booking/LockGround";
    private static final String URL_UNLOCK_VENUES = "/Booking/UnLockGround";
    private static final String URL_GET_CYCLE_INFO = "/Stadium/GetCycleInfo";

    public VenueApi(Context context) {
        super(context);
    }

    /**
     * The token comes from the caller rather than TokenStore, so whatever value the caller passes
     * is what gets sent. StadiumID, SportItemID and BookingDate go through 驶.
     */
    public void getManageVenues(e httpCallback, ApiCallback<ManageVenuesModel> result,
                                String stadiumId, String sportItemId, String date,String token) {
        p requestParams = new p(httpCallback);
        requestParams.驶("StadiumID", stadiumId);
        requestParams.驶("SportItemID", sportItemId);
        requestParams.驶("BookingDate", date);
        requestParams.始("token",token);
        requestParams.始("clienttype","app");
        preparePost(result, URL_GET_MANAGE_VENUES, requestParams);
    }

    /**
     * The lock request body is the caller's params string, passed to 驶 with the application/json
     * media type. It is not built or checked here.
     */
    public void lockVenues(e httpCallback, ApiCallback<ResultModel> result, String params) {
        p requestParams = new p(httpCallback);
        requestParams.始("token", TokenStore.getToken(mContext));
        requestParams.始("clienttype","app");
        requestParams.驶(MediaType.parse("application/json"), params);
        preparePost(result, URL_LOCK_VENUES, requestParams);
    }

    /**
     * Unlocking needs only the booking id, sent under GroundBookingId through 驶.
     */
    public void unLockVenues(e httpCallback, ApiCallback<ResultModel> result, String groundBookingId) {
        p requestParams = new p(httpCallback);
        requestParams.始("token", TokenStore.getToken(mContext));
        requestParams.始("clienttype", "app");
        requestParams.驶("GroundBookingId", groundBookingId);
        preparePost(result, URL_UNLOCK_VENUES, requestParams);
    }

    /**
     * Sends no parameters beyond the token and clienttype. The result arrives as a CycleInfoModel
     * through prepareGet.
     */
    public void getCycleInfo(e httpCallback, final ApiCallback<CycleInfoModel> result) {
        p requestParams = new p(httpCallback);
        requestParams.始("token", TokenStore.getToken(mContext));
        requestParams.始("clienttype", "app");
        prepareGet(result, URL_GET_CYCLE_INFO, requestParams);
    }



}
