// Stand-in for OkHttpFinal's request params (cn.finalteam.okhttpfinal.p): headers, query/form values, raw body.
package cn.finalteam.okhttpfinal;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;

public class p {
    /** 所属者的key，用于取消请求 */
    final String key;
    final Map<String, String> headers = new LinkedHashMap<>();
    /** GET时进查询串，POST时进表单 */
    final Map<String, String> values = new LinkedHashMap<>();
    /** 原始请求体，有则优先于表单 */
    String bodyType;
    String body;

    public p() {
        key = null;
    }

    public p(e owner) {
        key = owner.getHttpTaskKey();
    }

    public void 始(String name, String value) {
        headers.put(name, value);
    }

    public void 驶(String name, String value) {
        values.put(name, value);
    }

    public void 驶(String name, int value) {
        values.put(name, String.valueOf(value));
    }

    public void 驶(MediaType type, String body) {
        式(type.toString(), body);
    }

    public void 式(String type, String body) {
        this.bodyType = type;
        this.body = body;
    }
}
