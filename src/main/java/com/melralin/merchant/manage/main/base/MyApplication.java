/*
 * Application setup run once per process. It calls the d configuration chain, builds the http
 * settings with NetworkCacheInterceptor as a custom interceptor and hands them to j, then starts
 * crash reporting.
 */
package com.melralin.merchant.manage.main.base;

import android.app.Application;

import cn.finalteam.okhttpfinal.a.b;
import cn.finalteam.okhttpfinal.j;
import cn.finalteam.okhttpfinal.k;

import com.a.a.d;
import com.melralin.merchant.manage.main.http.NetworkCacheInterceptor;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

/**
 * 全局配置
 */

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        //初始化Log全局配置
        d.驶()
                .驶(false)
                .始(true)
                .驶(1);
        //配置自定义的Http
        initHttp();
        //配置崩溃收集
        initBugly();
    }

    private void initHttp() {
        //自定义缓存拦截器
        List<Interceptor> interceptors = new ArrayList<>();
        // The interceptor receives the Application itself, so its network checks do not depend on
        // any activity.
        interceptors.add(new NetworkCacheInterceptor(this));
        //OkHttpFinal 请求参数配置
        k.a builder = new k.a()
                .驶(8000L)
                .驶(new b())
                .驶(interceptors)
                .驶(false);
        j.驶().驶(builder.驶());
    }

    private void initBugly() {
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
    }
}
