// Stand-in for the support library's AlertDialog builder, over the framework android.app.AlertDialog.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog {

    public static class Builder {
        private final android.app.AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new android.app.AlertDialog.Builder(context);
        }

        /** 消息 */
        public Builder 始(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        /** 确定按钮 */
        public Builder 驶(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        /** 取消按钮 */
        public Builder 始(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        /** 创建并显示 */
        public android.app.AlertDialog 式() {
            // Returns the framework dialog, where the support builder's show() returns the support
            // library's AlertDialog.
            return builder.show();
        }
    }
}
