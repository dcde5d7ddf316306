/*
 * Holds two verification calls that share the token and clienttype "app" through 始. verifyPos
 * posts a code and a device id. tixoneVerify posts a code and an integer terminal id to
 * /Booking/TixoneVerifyApp. Both deliver a PosValidateDataModel to the caller's callback.
 */
package com.melralin.merchant.manage.main.api;

import android.content.Context;

import cn.finalteam.okhttpfinal.e;
import cn.finalteam.okhttpfinal.p;

import com.melralin.merchant.manage.main.base.BaseApi;
import com.melralin.merchant.manage.main.model.PosValidateDataModel;
import com.melralin.merchant.manage.main.prefs.TokenStore;

public class PosValidateApi extends BaseApi {
    private static final String URL_VALIDATE_CODE_POS = "/Booking/OrderVerifyPos";
    private static final String URL_VALIDATE_CODE_APP = "/Booking/OrderVerifyAppNew";
    private static final String URL_VALIDATE_TIXONE_APP = "/Booking/TixoneVerifyApp";

    public PosValidateApi(Context context) {
        super(context);
    }

    /**
     * Posts to the OrderVerifyAppNew path. MainActivity calls this with the scanned "result" extra
     * and DeviceUtil's device id, then opens ValidateTicketActivity on success.
     */
    public void verifyPos(e httpCallback, ApiCallback<PosValidateDataModel> result, String code, String deviceId) {
        p requestParams = new p(httpCallback);
        requestParams.始("token", TokenStore.getToken(mContext));
        requestParams.始("clienttype", "app");
        requestParams.驶("ValidateCode", code);
        requestParams.驶("DeviceID", deviceId);
        preparePost(result, URL_VALIDATE_CODE_APP, requestParams);
    }

    /**
     * terminalId is sent as an int under TerminalID. The code goes under the same ValidateCode key
     * that verifyPos uses.
     */
    public void tixoneVerify(e httpCallback, ApiCallback<PosValidateDataModel> result, String code, int terminalId) {
        p requestParams = new p(httpCallback);
        requestParams.始("token", TokenStore.getToken(mContext));
        requestParams.始("clienttype", "app");
        requestParams.驶("ValidateCode", code);
        requestParams.驶("TerminalID", terminalId);
        preparePost(result, URL_VALIDATE_TIXONE_APP, requestParams);
    }
}
