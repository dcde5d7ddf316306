// Stand-in for OkHttpFinal's client configuration (cn.finalteam.okhttpfinal.k) and its builder k.a.
package cn.finalteam.okhttpfinal;

import java.util.ArrayList;
import java.util.List;

import okhttp3.CookieJar;
import okhttp3.Interceptor;

public class k {
    final long timeout;
    final CookieJar cookieJar;
    final boolean debug;
    final List<Interceptor> interceptors;

    private k(a builder) {
        timeout = builder.timeout;
        cookieJar = builder.cookieJar;
        debug = builder.debug;
        interceptors = builder.interceptors;
    }

    public static class a {
        private long timeout = 10000L;
        private CookieJar cookieJar = CookieJar.NO_COOKIES;
        private boolean debug;
        private List<Interceptor> interceptors = new ArrayList<>();

        /** 超时(毫秒) */
        public a 驶(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public a 驶(cn.finalteam.okhttpfinal.a.b cookieJar) {
            this.cookieJar = cookieJar;
            return this;
        }

        /** 调试时打印请求 */
        public a 驶(boolean debug) {
            this.debug = debug;
            return this;
        }

        public a 驶(List<Interceptor> interceptors) {
            this.interceptors = interceptors;
            return this;
        }

        public k 驶() {
            return new k(this);
        }
    }
}
