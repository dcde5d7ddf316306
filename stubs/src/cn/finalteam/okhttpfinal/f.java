// Stand-in for OkHttpFinal's request entry (cn.finalteam.okhttpfinal.f): GET and POST on the shared client.
package cn.finalteam.okhttpfinal;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class f {

    public static void 驶(String url, a<?> callback) {
        驶(url, new p(), callback);
    }

    /** GET，参数进查询串 */
    public static void 驶(String url, p params, a<?> callback) {
        HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> value : params.values.entrySet()) {
            httpUrl.addQueryParameter(value.getKey(), value.getValue());
        }
        send(newRequest(params).url(httpUrl.build()).get(), callback);
    }

    /** POST，原始请求体优先，否则参数进表单 */
    public static void 始(String url, p params, a<?> callback) {
        RequestBody body;
        if (params.body != null) {
            body = RequestBody.create(MediaType.parse(params.bodyType), params.body);
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> value : params.values.entrySet()) {
                form.add(value.getKey(), value.getValue());
            }
            body = form.build();
        }
        send(newRequest(params).url(url).post(body), callback);
    }

    private static Request.Builder newRequest(p params) {
        Request.Builder builder = new Request.Builder().tag(params.key);
        for (Map.Entry<String, String> header : params.headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return builder;
    }

    private static void send(Request.Builder request, a<?> callback) {
        callback.send(j.驶().client().newCall(request.build()));
    }
}
