// Stand-in for Glide: loads an image URL into an ImageView (fetched and decoded off the main thread).
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

public class Glide {
    /** 每个ImageView最后请求的url，旧的结果不再设置 */
    private static final Map<ImageView, String> TARGETS = new WeakHashMap<>();

    public static Glide with(Context context) {
        return new Glide();
    }

    public static Glide 始(Context context) {
        return with(context);
    }

    public Request load(String url) {
        return new Request(url);
    }

    public Request 驶(String url) {
        return load(url);
    }

    public static class Request {
        private final String url;
        private boolean centerCrop;
        private boolean fadeIn;

        Request(String url) {
            this.url = url;
        }

        /** 居中裁剪 */
        public Request 式() {
            centerCrop = true;
            return this;
        }

        /** 淡入 */
        public Request 驶() {
            fadeIn = true;
            return this;
        }

        public void 驶(ImageView view) {
            into(view);
        }

        public void into(final ImageView view) {
            final Handler handler = new Handler(Looper.getMainLooper());
            TARGETS.put(view, url);
            // Each load starts a fresh thread with no cache, so a URL is fetched on every call,
            // while Glide keeps memory and disk caches by default.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap;
                    try (InputStream in = new URL(url).openStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } catch (IOException e) {
                        return;
                    }
                    if (bitmap == null) return;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!url.equals(TARGETS.get(view))) return;
                            // Sets the view's scale type, whereas Glide's centerCrop crops the
                            // decoded bitmap itself.
                            if (centerCrop) view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            view.setImageBitmap(bitmap);
                            if (fadeIn) {
                                view.setAlpha(0f);
                                view.animate().alpha(1f).setDuration(300);
                            }
                        }
                    });
                }
            });
            thread.setDaemon(true);
            thread.start();
        }
    }
}
