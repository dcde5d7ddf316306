// Stand-in for OkHttp's short-named interceptor (okhttp3.r), handed on to the real okhttp3.Interceptor.
package okhttp3;

import java.io.IOException;

public interface r {
    y intercept(a chain) throws IOException;

    interface a {
        /** 当前请求 */
        w 驶();

        /** 继续请求 */
        y 驶(w request) throws IOException;
    }

    /** 接到OkHttp真正的拦截器上 */
    static Interceptor toInterceptor(final r interceptor) {
        return chain -> interceptor.intercept(new a() {
            @Override
            public w 驶() {
                return new w(chain.request());
            }

            @Override
            public y 驶(w request) throws IOException {
                return new y(chain.proceed(request.request));
            }
        }).response;
    }
}
