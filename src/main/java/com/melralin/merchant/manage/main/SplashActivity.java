/*
 * Launch screen with no content of its own. In initView it starts MainActivity and then finishes
 * itself.
 */
package com.melralin.merchant.manage.main;

import android.content.Intent;
import android.os.Bundle;

import com.melralin.merchant.manage.main.base.BaseActivity;

/**
 * 已登录时的启动页：直接进入主页
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected int loadView() {
        return 0;
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes this screen from the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }
}
