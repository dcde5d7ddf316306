// Stand-in for OkHttp's short-named headers wrapper (okhttp3.q), over the real okhttp3.Headers.
package okhttp3;

public class q {
    private final Headers headers;

    public q(Headers headers) {
        this.headers = headers;
    }

    /** 取头的值 */
    public String 驶(String name) {
        return headers.get(name);
    }
}
