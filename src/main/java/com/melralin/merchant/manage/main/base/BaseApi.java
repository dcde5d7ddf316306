/*
 * Shared base for API classes and their callbacks. Each instance reads its base URL from the
 * base_url system property, falling back to a fixed default, and appends the path given to
 * prepareGet or preparePost before handing the request to f. The context, HUD, refresh layout and
 * loading layout are static, so the latest constructor or setter call applies to every request and
 * every ApiCallback. Callers register the layouts before a request, and the callback's onStart,
 * onSuccess, onFailure and onFinish then update them. A NotLogin result sends the user back to the
 * login screen.
 */
package com.melralin.merchant.manage.main.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;

import cn.finalteam.okhttpfinal.f;
import cn.finalteam.okhttpfinal.p;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.melralin.library.util.DialogUtils;
import com.melralin.library.util.NetworkUtil;
import com.melralin.library.util.ToastUtil;
import com.melralin.library.widget.SimpleLoadingLayout;
import com.melralin.merchant.manage.main.LoginActivity;
import com.melralin.merchant.manage.main.MainActivity;
import com.melralin.merchant.manage.main.R;
import com.melralin.merchant.manage.main.model.ResultModel;
import com.melralin.merchant.manage.main.prefs.TokenStore;
import com.melralin.merchant.manage.main.prefs.UserNameStore;

import okhttp3.Headers;

/**
 * API基础类
 *
 */

public class BaseApi {
	
    /**
     * Static and overwritten by each new BaseApi, so callbacks and dialogs always use the context
     * of the most recently built API object.
     */
    protected static Context mContext;
    
    //进行的加载数据的动画
    private static SVProgressHUD mSVProgressHUD;

    //下拉刷新动画
    private static SwipeRefreshLayout mSwipeRefreshLayout;

    //加载状态 动画
    private static SimpleLoadingLayout mSimpleLoadingLayout;

    /** server */
    private String base_url = "";
    
    public BaseApi(Context context) {
		base_url = System.getProperty("base_url", "https://backend.example/api");
        mContext = context;
    }

    /**
     * This replaces the shared HUD. A HUD from an earlier call is closed first, since doFinish and
     * doSuccess no longer reach it.
     */
    public void _showLoadingProgress(String message) {
        if (mSVProgressHUD != null) {
            mSVProgressHUD.士();
        }
        mSVProgressHUD = new SVProgressHUD(mContext);
        mSVProgressHUD.驶(message);
    }

    public void _showLoadingProgress() {
        _showLoadingProgress("加载中…");

	}

    /**
     * The layout stays registered for all later callbacks until it is replaced. Nothing here
     * clears it, so every onFinish keeps calling setRefreshing(false) on it.
     */
    public void _configSwipeRefreshLayout(SwipeRefreshLayout swipeLayout) {
        mSwipeRefreshLayout = swipeLayout;
    }

    public void _showLoadingLayout(SimpleLoadingLayout simpleLoadingLayout) {
        mSimpleLoadingLayout = simpleLoadingLayout;
    }


    protected void prepareGet(ApiCallback callback, String url) {
        f.驶(base_url.concat(url), callback);
    }

    protected void prepareGet(ApiCallback callback, String url, p params) {
        f.驶(base_url.concat(url), params, callback);
    }

    protected void preparePost(ApiCallback callback, String url, p params) {
        f.始(base_url.concat(url), params, callback);
    }

	public static class ApiCallback<T> extends cn.finalteam.okhttpfinal.a<T> {

		@Override
		public void onStart() {
			// The layout is touched only when one is registered and its state is not 0. Once
			// doSuccess sets it to 0, later requests leave it unchanged here.
			if (mSimpleLoadingLayout != null && mSimpleLoadingLayout.getViewState() != 0) {
				mSimpleLoadingLayout.setViewState(3);
            }
        }

		@Override
		protected void onSuccess(Headers headers, T t) {
			doSuccess();
        }

        @Override
        protected void onSuccess(T data) {
			doSuccess();
			// The session check applies only to ResultModel replies that report failure with
			// result code NotLogin. Every other reply gets only the doSuccess step.
			if ((data instanceof ResultModel) && !((ResultModel) data).isSuccess() && "NotLogin".equals(((ResultModel) data).getResultCode())) {
				DialogUtils.showAlertDialog(mContext, "", false, "您的账号在其他设备登录，请重新登录!",
						"重新登录", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The login screen receives the stored user name as loginName.
								// After it starts, the token is cleared and every non-null
								// activity in MainActivity.activities is finished.
								Intent intent = new Intent(mContext,
										LoginActivity.class);
								intent.putExtra("loginName",
										UserNameStore.getUserName(mContext));
								mContext.startActivity(intent);
								TokenStore.clearToken(mContext);
								for (Activity activity : MainActivity.activities) {
									if (activity != null)
										activity.finish();
								}
							}
						});
            }
        }

        @Override
        public void onFailure(int code, String msg) {
            if (mContext != null) {
                //设置显示样式
                if (mSimpleLoadingLayout != null && mSimpleLoadingLayout.getViewState() != 0) {
                    mSimpleLoadingLayout.setViewState(1);
                }

                // With no network, only the network message shows. With a network, code 1003 shows
                // the timeout text, 1002 shows the parse-error text, and any other code shows
                // nothing.
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUtil.show(mContext, mContext.getString(R.string.network_error_message_text));
                } else {
                    if (code == 1003) {
                        ToastUtil.show(mContext, mContext.getString(R.string.network_time_out_message_text));
                    }
                    if (code == 1002) {
                        ToastUtil.show(mContext, mContext.getString(R.string.parse_error_message));
                    }
                }
            }
        }

        @Override
        public void onFinish() {
            //结束动画
            doFinish();
        }
    }


    //移除遮挡(进度框、上拉刷新框)
    private static void doFinish() {
        if (mSVProgressHUD != null) {
            mSVProgressHUD.士();
        }
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    private static void doSuccess() {
        if (mSVProgressHUD != null) {
            mSVProgressHUD.藛();
        }
        if (mSimpleLoadingLayout != null) {
            mSimpleLoadingLayout.setViewState(0);
        }
    }
}
