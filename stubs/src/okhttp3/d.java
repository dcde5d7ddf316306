// Stand-in for OkHttp's short-named cache control (okhttp3.d), over the real okhttp3.CacheControl.
package okhttp3;

public class d {
    /** 强制使用缓存 */
    public static final d 始 = new d(CacheControl.FORCE_CACHE);

    final CacheControl cacheControl;

    d(CacheControl cacheControl) {
        this.cacheControl = cacheControl;
    }

    @Override
    public String toString() {
        return cacheControl.toString();
    }
}
