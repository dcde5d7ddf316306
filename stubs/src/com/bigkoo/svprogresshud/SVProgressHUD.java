// Stand-in for SVProgressHUD: a small dialog showing a spinner with text, or a message that closes itself.
package com.bigkoo.svprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SVProgressHUD {
    private static final long MESSAGE_DURATION = 2000L;
    private final Dialog dialog;
    private final ProgressBar progressBar;
    private final TextView textView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dialog.dismiss();
        }
    };

    public SVProgressHUD(Context context) {
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context);
        textView = new TextView(context);
        textView.setPadding(padding, 0, 0, 0);
        layout.addView(progressBar);
        layout.addView(textView);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(true);
    }

    private void show(String text, boolean progress) {
        handler.removeCallbacks(dismissRunnable);
        progressBar.setVisibility(progress ? View.VISIBLE : View.GONE);
        textView.setText(text);
        dialog.show();
        if (!progress) handler.postDelayed(dismissRunnable, MESSAGE_DURATION);
    }

    /** 加载中(带进度) */
    public void 驶(String text) {
        show(text, true);
    }

    public void show(String text) {
        show(text, false);
    }

    public void showInfo(String text) {
        show(text, false);
    }

    public void showMessage(String text) {
        show(text, false);
    }

    /**
     * Shows the text alone, while SVProgressHUD's info and error messages also show an icon.
     */
    public void showError(String text) {
        show(text, false);
    }

    public void 始(String text) {
        show(text, false);
    }

    /** 关闭 */
    public void 士() {
        handler.removeCallbacks(dismissRunnable);
        dialog.dismiss();
    }

    /** 立即关闭 */
    public void 藛() {
        士();
    }
}
