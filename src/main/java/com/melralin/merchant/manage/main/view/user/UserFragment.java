/*
 * Shows the account screen: it loads user info into the name label, shows the app version, and
 * handles three taps: an update check, a confirm-then-dial dialog and a confirm-then-logout
 * dialog. getUserInfo runs from initView and again whenever the fragment is shown while the name
 * label is still empty. loginName, filled by getUserInfo, is handed to LoginActivity at logout,
 * after which every activity in MainActivity.activities is finished.
 */
package com.melralin.merchant.manage.main.view.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melralin.library.util.NetworkUtil;
import com.melralin.library.util.ToastUtil;
import com.melralin.merchant.manage.main.LoginActivity;
import com.melralin.merchant.manage.main.MainActivity;
import com.melralin.merchant.manage.main.R;
import com.melralin.merchant.manage.main.api.LoginApi;
import com.melralin.merchant.manage.main.api.UserInfoApi;
import com.melralin.merchant.manage.main.base.BaseApi;
import com.melralin.merchant.manage.main.base.BaseFragment;
import com.melralin.merchant.manage.main.model.ResultModel;
import com.melralin.merchant.manage.main.model.UserModel;
import com.melralin.merchant.manage.main.prefs.AppUpdateChecker;
import com.melralin.merchant.manage.main.prefs.TokenStore;
import com.melralin.merchant.manage.main.prefs.UserNameStore;
import com.melralin.merchant.manage.main.widget.MyTitleBar;

public class UserFragment extends BaseFragment implements View.OnClickListener, MyTitleBar.OnTitleBarClickListener {

    private MyTitleBar mTitleView;
    private TextView mUserName;
    /**
     * Stays empty until user info loads, so logging out earlier passes an empty name to
     * LoginActivity.
     */
    private String loginName = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        // mUserName must already be assigned by findView, since the success callback writes to it.
        getUserInfo();
    }

    @Override
    protected int loadView() {
        return R.layout.user_layout;
    }

    @Override
    protected void findView(View v) {
        mTitleView = v.findViewById(R.id.userTitleView);
        mTitleView.setOnMyTitleBarClickListener(this);
        mUserName = v.findViewById(R.id.userInfoUserName);
        ((TextView)v.findViewById(R.id.userVersion)).setText("v".concat(NetworkUtil.getVersionName(getActivity())));

        setViewsClick(this, v.findViewById(R.id.userMobile),v.findViewById(R.id.userExit)
                ,v.findViewById(R.id.userVersionLayout));
    }

    private void getUserInfo() {
        UserInfoApi api = new UserInfoApi(getActivity());
        api._showLoadingProgress();
        api.getUserInfo(this, new BaseApi.ApiCallback<UserModel>() {
            @Override
            protected void onSuccess(UserModel response) {
                super.onSuccess(response);
                if (response.isSuccess()) {
                    // A fixed placeholder name is shown when info is null or its login name is
                    // empty.
                    mUserName.setText("用户名："+(response.getInfo()!=null?TextUtils.isEmpty(response.getInfo().getLoginName())?"无名人士":response.getInfo().getLoginName():"无名人士"));
                    // When info exists its login name is kept even if empty; the stored user name
                    // is used only when info itself is null.
                    loginName = response.getInfo()!=null?response.getInfo().getLoginName():UserNameStore.getUserName(getContext());
                } else {
                    ToastUtil.show(getContext(), response.getErrMsg());
                }
            }
        });
    }


    @Override
    public boolean leftClick(View v) {
        ((MainActivity)getActivity()).setCurrentTab(4);
        return true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Any successful load writes a prefixed, non-empty label, so a refetch only happens after
        // an earlier load failed or has not finished yet.
        if (!hidden && TextUtils.isEmpty(mUserName.getText())) {
            getUserInfo();
        }
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder;
        switch (v.getId()) {
            case R.id.userVersionLayout:
                AppUpdateChecker.getInstance(getContext()).startCheckUpdate(true);
                break;
            case R.id.userMobile:
                // The dialog asks for confirmation first, and ACTION_DIAL then only opens the
                // dialer with the number filled in, without placing the call.
                builder = new AlertDialog.Builder(getActivity());
                builder.始("确认拨打400-555-0100？")
                        .驶("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Uri uri = Uri.parse("tel:400-555-0100");
                                Intent intent = new Intent(Intent.ACTION_DIAL,uri);
                                startActivity(intent);
                            }
                        }).始("取消", null).式();
                break;
            case R.id.userExit:
                builder = new AlertDialog.Builder(getActivity());
                builder.始("确认退出账号？")
                        .驶("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Ends the session on the server while the token is still stored.
                                new LoginApi(getActivity()).loginOut(UserFragment.this, new BaseApi.ApiCallback<ResultModel>() {
                                });
                                // The token is cleared right after the logout request starts,
                                // without waiting for its reply.
                                TokenStore.clearToken(getContext());
                                Intent intent = new Intent(getActivity(),LoginActivity.class);
                                // Passing loginName lets the login screen receive the last known
                                // account name.
                                intent.putExtra("loginName",loginName);
                                startActivity(intent);
                                // Finishes each non-null registered activity, including the
                                // screens that add themselves in their initView, so only
                                // LoginActivity remains.
                                for (Activity activity: MainActivity.activities) {
                                    if (activity != null) {
                                        activity.finish();
                                    }
                                }
                            }
                        }).始("取消", null).式();
                break;
        }
    }
}
