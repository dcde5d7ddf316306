/*
 * Submits a verification code entered in the app. The token, client type and code are set on a p
 * built from the caller and posted to the verify path, and the outcome arrives through the
 * callback as a ValidateDataModel.
 */
package com.melralin.merchant.manage.main.api;

import android.content.Context;

import cn.finalteam.okhttpfinal.e;
import cn.finalteam.okhttpfinal.p;

import com.melralin.merchant.manage.main.base.BaseApi;
import com.melralin.merchant.manage.main.model.ValidateDataModel;
import com.melralin.merchant.manage.main.prefs.TokenStore;

/**
 * 输验证码
 */

public class ValidateCodeApi extends BaseApi {
	private static final String URL_VALIDATE_CODE = "/Booking/OrderVerifyApp";

	public ValidateCodeApi(Context context) {
		super(context);
	}

	/**
	 * @param code 验证码
	 */
	public void validateCode(e caller,
			ApiCallback<ValidateDataModel> callback, String code) {
		p params = new p(caller);
		params.始("token", TokenStore.getToken(mContext));
		params.始("clienttype", "app");
		params.驶("ValidateCode", code);
		preparePost(callback, URL_VALIDATE_CODE, params);
	}
}
