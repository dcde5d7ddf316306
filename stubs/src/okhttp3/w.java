// Stand-in for OkHttp's short-named request (okhttp3.w), over the real okhttp3.Request.
package okhttp3;

public class w {
    final Request request;

    w(Request request) {
        this.request = request;
    }

    /** 改写用的builder */
    public a 士() {
        return new a(request.newBuilder());
    }

    /** 请求的缓存控制 */
    public d 藛() {
        return new d(request.cacheControl());
    }

    public static class a {
        private final Request.Builder builder;

        a(Request.Builder builder) {
            this.builder = builder;
        }

        public a 驶(d cacheControl) {
            builder.cacheControl(cacheControl.cacheControl);
            return this;
        }

        public w 示() {
            return new w(builder.build());
        }
    }
}
