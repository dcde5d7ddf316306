/*
 * Shows the login form, or skips it when a token is already stored. loadView checks TokenStore
 * first. With a token it starts SplashActivity, finishes this screen and returns 0 as the layout
 * id. findView and initView repeat the same token check, so the fields and click handlers are only
 * set up when the form is actually shown. A successful login stores the user name, and the token
 * from the response header, before MainActivity opens.
 */
package com.melralin.merchant.manage.main;

import android.app.ActivityOptions;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.melralin.library.util.ToastUtil;
import com.melralin.merchant.manage.main.api.LoginApi;
import com.melralin.merchant.manage.main.base.BaseActivity;
import com.melralin.merchant.manage.main.base.BaseApi;
import com.melralin.merchant.manage.main.model.ResultModel;
import com.melralin.merchant.manage.main.prefs.TokenStore;
import com.melralin.merchant.manage.main.prefs.UserNameStore;

import okhttp3.Headers;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText mUserName, mPassword;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Prefill happens only when no token is stored. A loginName extra in the Intent wins over
        // the saved name. With no extra, the field shows the last name saved by UserNameStore.
        if (TextUtils.isEmpty(TokenStore.getToken(this))) {
            String loginName = getIntent().getStringExtra("loginName");
            if (TextUtils.isEmpty(loginName)) loginName = UserNameStore.getUserName(getContext());
            mUserName.setText(loginName);
        }
    }

    @Override
    protected int loadView() {
        int layoutId = 0;
        // When a token exists, layoutId stays 0 and mUserName and mPassword are never bound, which
        // is why the other overrides check the token again.
        if (!TextUtils.isEmpty(TokenStore.getToken(this))) {//说明已经登录过了
            Intent intent = new Intent(this, SplashActivity.class);
            // makeSceneTransitionAnimation needs API 21 (LOLLIPOP). Older devices get a plain
            // start.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
            else
                startActivity(intent);
            // Finishing here takes the login screen off the back stack, so Back from the splash
            // screen does not return to it.
            supportFinishAfterTransition();
        } else layoutId = R.layout.login_layout;
        return layoutId;
    }

    @Override
    protected void findView() {
        if (TextUtils.isEmpty(TokenStore.getToken(this))) {
            mUserName = (EditText) findViewById(R.id.loginUserName);
            mPassword = (EditText) findViewById(R.id.loginPassword);
            // Both the login button and the phone entry are handled by this activity's onClick.
            setViewsClick(this, findViewById(R.id.loginBtn), findViewById(R.id.loginMobile));
        }
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.loginBtn:
                // isValidate shows its own message on blank input and returns false, so no request
                // is sent.
                if (isValidate()) {
                    login(mUserName.getText().toString(), mPassword.getText().toString());
                }
                break;
            case R.id.loginMobile:
                // The dial intent is only built when the user confirms. The cancel button has no
                // listener and just closes the dialog.
                new AlertDialog.Builder(LoginActivity.this).始("确认呼叫400-000-0000？").驶("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call. If nothing can handle it, startActivity throws, and the
                        // catch shows a toast saying the device has no phone.
                        try {
                            Uri uri = Uri.parse("tel:400-000-0000");
                            Intent intent = new Intent(
                                    Intent.ACTION_DIAL, uri);
                            startActivity(intent);
                        } catch (Exception ex) {
                            ToastUtil.show(LoginActivity.this, "您的设备中没有电话！");
                        }
                    }
                }).始("取消", null).式();
                break;
        }
    }

    /**
     * userName is final because the callback saves it after the response arrives. The loading
     * progress is started before the request is queued.
     */
    private void login(final String userName, String password) {
        LoginApi loginApi = new LoginApi(this);
        loginApi._showLoadingProgress();
        loginApi.login(this, new BaseApi.ApiCallback<ResultModel>() {
            @Override
            protected void onSuccess(Headers headers, ResultModel resultModel) {
                // The server's errMsg is shown for both outcomes. Only a success result goes on to
                // store credentials.
                super.onSuccess(headers, resultModel);
                ToastUtil.show(LoginActivity.this, resultModel.getErrMsg());
                if (resultModel.isSuccess()) {
                    UserNameStore.saveUserName(LoginActivity.this.getContext(), userName);
                    // The token is read from the "token" response header, not the body. Saving it
                    // makes the next launch's loadView skip the form.
                    TokenStore.saveToken(LoginActivity.this, headers.get("token"));
                    // The token is saved before MainActivity starts, because the API classes read
                    // TokenStore on every request.
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    supportFinishAfterTransition();
                }
            }
        }, userName, password);
    }

    /**
     * 验证用户输入
     *
     * @return true-通过验证，false-validation failed.
     */
    private boolean isValidate() {
        // There are two checks per field. The raw check rejects an empty field. The trimmed check
        // rejects whitespace-only input, for example a user name of "  ", which passes the first
        // check but fails the second. Checks stop at the first failure, so only one message is
        // shown.
        boolean bValidate = false;
        if (TextUtils.isEmpty(mUserName.getText())) {
            mHud.showInfo("账号不能为空！");
        } else if (TextUtils.isEmpty(mUserName.getText().toString().trim())) {
            mHud.showInfo("账号不能为空！");
        } else if (TextUtils.isEmpty(mPassword.getText())) {
            mHud.showInfo("密码不能为空！");
        } else if (TextUtils.isEmpty(mPassword.getText().toString().trim())) {
            mHud.showInfo("密码不能为空！");
        } else {
            bValidate = true;
        }
        return bValidate;
    }
}
