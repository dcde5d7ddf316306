// Stand-in for OkHttpFinal's callback (cn.finalteam.okhttpfinal.a<T>) and its in-memory cookie jar a.b.
package cn.finalteam.okhttpfinal;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Response;

/**
 * 请求回调，全部在主线程：onStart，然后 onSuccess(headers, t) 与 onSuccess(t) 或 onFailure(code, msg)，最后 onFinish。
 * T 取自子类的类型参数，响应体用fastjson解析成T。
 */
public class a<T> {

    public void onStart() {
    }

    protected void onSuccess(Headers headers, T t) {
    }

    protected void onSuccess(T t) {
    }

    /** 1002 解析失败，1003 超时，1001 其他网络错误，否则为HTTP状态码 */
    public void onFailure(int code, String msg) {
    }

    public void onFinish() {
    }

    /** 子类声明的T */
    private Type type() {
        Class<?> c = getClass();
        while (true) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type t = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (!(t instanceof TypeVariable)) return t;
            }
            c = c.getSuperclass();
        }
    }

    void send(Call call) {
        final Handler handler = new Handler(Looper.getMainLooper());
        final Type type = type();
        onStart();
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) return;
                deliver(handler, e instanceof SocketTimeoutException ? 1003 : 1001, e.getMessage(), null, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    deliver(handler, response.code(), response.message(), null, null);
                    return;
                }
                String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                T t = null;
                try {
                    t = JSON.parseObject(body, type);
                } catch (RuntimeException ignored) {
                }
                if (t == null) {
                    deliver(handler, 1002, "parse error", null, null);
                } else {
                    deliver(handler, 0, null, response.headers(), t);
                }
            }
        });
    }

    private void deliver(Handler handler, final int code, final String msg, final Headers headers, final T t) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (t != null) {
                    onSuccess(headers, t);
                    onSuccess(t);
                } else {
                    onFailure(code, msg);
                }
                onFinish();
            }
        });
    }

    /** 内存中的CookieJar，按host保存 */
    public static class b implements CookieJar {
        private final Map<String, List<Cookie>> store = new HashMap<>();

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            List<Cookie> saved = store.get(url.host());
            if (saved == null) {
                saved = new ArrayList<>();
                store.put(url.host(), saved);
            }
            for (Cookie cookie : cookies) {
                for (Iterator<Cookie> it = saved.iterator(); it.hasNext(); ) {
                    if (it.next().name().equals(cookie.name())) it.remove();
                }
                saved.add(cookie);
            }
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> cookies = new ArrayList<>();
            List<Cookie> saved = store.get(url.host());
            if (saved != null) {
                for (Cookie cookie : saved) {
                    if (cookie.expiresAt() > System.currentTimeMillis()) cookies.add(cookie);
                }
            }
            return cookies;
        }
    }
}
