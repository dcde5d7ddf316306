// Stand-in for OkHttpFinal's setup (cn.finalteam.okhttpfinal.j): builds the shared OkHttpClient.
package cn.finalteam.okhttpfinal;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class j {
    private static final j INSTANCE = new j();
    private OkHttpClient client;

    public static j 驶() {
        return INSTANCE;
    }

    public void 驶(k config) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(config.timeout, TimeUnit.MILLISECONDS)
                .readTimeout(config.timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(config.timeout, TimeUnit.MILLISECONDS)
                .cookieJar(config.cookieJar);
        for (Interceptor interceptor : config.interceptors) {
            builder.addInterceptor(interceptor);
        }
        if (config.debug) {
            builder.addInterceptor(chain -> {
                Response response = chain.proceed(chain.request());
                Log.d("OkHttpFinal", chain.request().method() + " " + chain.request().url() + " -> " + response.code());
                return response;
            });
        }
        client = builder.build();
    }

    /** 共用的client，未配置时用默认的 */
    OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
