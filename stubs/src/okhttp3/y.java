// Stand-in for OkHttp's short-named response (okhttp3.y), over the real okhttp3.Response.
package okhttp3;

public class y {
    final Response response;

    y(Response response) {
        this.response = response;
    }

    /** 改写用的builder */
    public a 藟() {
        return new a(response.newBuilder());
    }

    public static class a {
        private final Response.Builder builder;

        a(Response.Builder builder) {
            this.builder = builder;
        }

        public a 驶(String name, String value) {
            builder.header(name, value);
            return this;
        }

        public a 始(String name) {
            builder.removeHeader(name);
            return this;
        }

        public y 驶() {
            return new y(builder.build());
        }
    }
}
