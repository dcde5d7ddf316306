/*
 * Base for activities: onCreate runs loadView, findView and initView in that order, then sets
 * analytics encryption and builds a progress HUD. onResume and onPause report the page to
 * MobclickAgent, and onDestroy passes the per-instance task key to g and calls 士 on the HUD.
 * Because it implements HttpTaskOwner, which extends e, an activity can be passed as the caller
 * argument of the API classes.
 */
package com.melralin.merchant.manage.main.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

import cn.finalteam.okhttpfinal.g;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.melralin.merchant.manage.main.http.HttpTaskOwner;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

/**
 * 基础Activity
 *
 */
public abstract class BaseActivity extends AppCompatActivity implements HttpTaskOwner {
    protected SVProgressHUD mHud;
    /**
     * Built from hashCode so each activity instance has its own key, which getHttpTaskKey returns
     * and onDestroy uses again.
     */
    private final String HTTP_TASK_KEY = "HttpTaskKey_" + hashCode();

    protected abstract int loadView();

    protected abstract void findView();

    protected abstract void initView(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A loadView of 0 skips setContentView and leaves the content to the subclass. findView
        // runs only after the layout is set, so view lookups find the inflated views.
        if (loadView() != 0) setContentView(loadView());
        findView();
        initView(savedInstanceState);

        //设置友盟加密
        AnalyticsConfig.sEncrypt = true;

        // Created after initView, so mHud is still null while initView runs.
        mHud = new SVProgressHUD(this);
    }

    protected void setViewsClick(View.OnClickListener listener, View... views) {
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }

    public Context getContext() {
        return this;
    }

    @Override
    public String getHttpTaskKey() {
        return HTTP_TASK_KEY;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //页面统计-开启当前页
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //页面统计-结束当前页
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        g.驶().驶(HTTP_TASK_KEY);
        if (mHud != null) {
            mHud.士();
        }
    }
}
