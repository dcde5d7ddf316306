package com.melralin.merchant.manage.main.http;

import android.content.Context;

import com.melralin.library.util.NetworkUtil;

import java.io.IOException;

import okhttp3.d;
import okhttp3.r;
import okhttp3.w;
import okhttp3.y;

/**
 * 通用的拦截器
 */

public class NetworkCacheInterceptor implements r {
    private Context context;

    /**
     * The context is used only for the connectivity checks.
     */
    public NetworkCacheInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public y intercept(r.a chain) throws IOException {
        w request = chain.驶();
        //无网络时改写请求的缓存控制
        if (!NetworkUtil.isNetworkAvailable(context)) {
            request = request.士()
                    .驶(d.始)
                    .示();
            com.a.a.d.驶("no network");
        }

        y originalResponse = chain.驶(request);
        y response;
        // Connectivity is checked again after the call, so the response headers follow the state
        // at that moment.
        if (NetworkUtil.isNetworkAvailable(context)) {

            //有网络时沿用请求的缓存控制
            String cacheControl = request.藛().toString();

            // The cached response then follows the request's Cache-Control rather than the
            // server's.
            response = originalResponse.藟()
                    .驶("Cache-Control", cacheControl)
                    .始("Pragma")//清除Pragma头信息
                    .驶();
        } else {
            // 60 * 60 * 24 * 28 = 2,419,200 seconds, which is 4 weeks.
            int maxStale = 60 * 60 * 24 * 28; // tolerate 4-weeks stale
            response = originalResponse.藟()
                    .驶("Cache-Control", "public, only-if-cached, max-stale= " + maxStale)
                    .始("Pragma")
                    .驶();
        }
        return response;
    }
}
