// Stand-in for OkHttpFinal's call manager (cn.finalteam.okhttpfinal.g): cancels an owner's calls.
package cn.finalteam.okhttpfinal;

import okhttp3.Call;
import okhttp3.Dispatcher;

public class g {
    private static final g INSTANCE = new g();

    public static g 驶() {
        return INSTANCE;
    }

    /** 取消该key(所属者)的全部请求 */
    public void 驶(String key) {
        Dispatcher dispatcher = j.驶().client().dispatcher();
        for (Call call : dispatcher.queuedCalls()) {
            if (key.equals(call.request().tag())) call.cancel();
        }
        for (Call call : dispatcher.runningCalls()) {
            if (key.equals(call.request().tag())) call.cancel();
        }
    }
}
