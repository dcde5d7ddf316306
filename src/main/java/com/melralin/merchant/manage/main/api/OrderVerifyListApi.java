/*
 * Fetches one page of orders for verification. The token and client type are set as fields on a p
 * built from the caller. The search text and paging are serialized with fastjson into a JSON body,
 * which is posted to the app verify-list path, and the reply reaches the callback as a
 * ValidateOrderListModel.
 */
package com.melralin.merchant.manage.main.api;

import android.content.Context;

import cn.finalteam.okhttpfinal.e;
import cn.finalteam.okhttpfinal.p;

import com.alibaba.fastjson.JSON;
import com.melralin.merchant.manage.main.base.BaseApi;
import com.melralin.merchant.manage.main.model.ValidateOrderListModel;
import com.melralin.merchant.manage.main.prefs.TokenStore;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单核销列表
 */

public class OrderVerifyListApi extends BaseApi {
	// APP输验证码订单核销列表
	private static final String URL_GET_OrderVerifyApp_LIST = "/Booking/OrderVerifyAppGetList";
	// POS机扫码/输验证码 订单核销列表
	private static final String URL_GET_OrderVerifyPos_LIST = "/Booking/OrderVerifyPosGetList";

	public OrderVerifyListApi(Context context) {
		super(context);
	}

	public void getOrderList(e caller,
			ApiCallback<ValidateOrderListModel> callback,
			String validateCode, String phone, int pageIndex) {
		p params = new p(caller);
		params.始("token", TokenStore.getToken(mContext));
		params.始("clienttype", "app");
		Map<String, Object> map = new HashMap<>();
		// validateCode fills the PhoneOrVerifySeq key and is the only search value placed in the
		// body.
		map.put("PhoneOrVerifySeq", validateCode);
		map.put("PageIndex", pageIndex);
		// Page size is fixed at five rows, so pageIndex steps through the results five orders at a
		// time.
		map.put("PageSize", 5);
		params.式("application/json",
				JSON.toJSONString(map));
		params.始("Content-Type", "application/json");
		preparePost(callback, URL_GET_OrderVerifyApp_LIST, params);
	}
}
