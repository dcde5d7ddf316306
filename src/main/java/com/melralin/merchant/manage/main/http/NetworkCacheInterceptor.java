package com.melralin.merchant.manage.main.http;

import android.content.Context;

import com.a.a.d;
import com.melralin.library.util.NetworkUtil;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 通用的拦截器
 */

public class NetworkCacheInterceptor implements Interceptor {
    private Context context;

    public NetworkCacheInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        //无网络时改写请求的缓存控制
        if (!NetworkUtil.isNetworkAvailable(context)) {
            request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build();
            d.驶("no network");
        }

        Response originalResponse = chain.proceed(request);
        Response response;
        // Network state is checked again after proceed, so a connection lost or regained during
        // the call picks the branch by the newer state.
        if (NetworkUtil.isNetworkAvailable(context)) {

            //有网络时沿用请求的缓存控制
            String cacheControl = request.cacheControl().toString();

            response = originalResponse.newBuilder()
                    .header("Cache-Control", cacheControl)
                    .removeHeader("Pragma")//清除Pragma头信息
                    .build();
        } else {
            // 60*60*24*28 = 2,419,200 seconds, which is 28 days.
            int maxStale = 60 * 60 * 24 * 28; // tolerate 4-weeks stale
            response = originalResponse.newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale= " + maxStale)
                    .removeHeader("Pragma")
                    .build();
        }
        return response;
    }
}
