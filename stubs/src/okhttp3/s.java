// Stand-in for OkHttp's short-named media type (okhttp3.s), over the real okhttp3.MediaType.
package okhttp3;

public class s {
    private final MediaType mediaType;

    private s(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public static s 驶(String type) {
        return new s(MediaType.parse(type));
    }

    @Override
    public String toString() {
        return mediaType.toString();
    }
}
