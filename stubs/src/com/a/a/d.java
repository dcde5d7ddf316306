// Stand-in for the logger (com.a.a.d): settings chain and messages written through android.util.Log.
package com.a.a;

import android.util.Log;

public class d {
    private static final String TAG = "Logger";
    private static final Settings SETTINGS = new Settings();

    /** 全局设置 */
    public static Settings 驶() {
        return SETTINGS;
    }

    /** 打印消息 */
    public static void 驶(String message) {
        if (!SETTINGS.enabled) return;
        StringBuilder text = new StringBuilder();
        if (SETTINGS.showThreadInfo) text.append('[').append(Thread.currentThread().getName()).append("] ");
        text.append(message);
        StackTraceElement[] stack = new Throwable().getStackTrace();
        for (int i = 1; i <= SETTINGS.methodCount && i < stack.length; i++) {
            text.append("\n    at ").append(stack[i]);
        }
        Log.d(TAG, text.toString());
    }

    public static class Settings {
        private boolean showThreadInfo = true;
        private boolean enabled = true;
        private int methodCount = 2;

        /** 是否显示线程名 */
        public Settings 驶(boolean showThreadInfo) {
            this.showThreadInfo = showThreadInfo;
            return this;
        }

        /** 是否打印 */
        public Settings 始(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /** 附带的调用栈行数 */
        public Settings 驶(int methodCount) {
            this.methodCount = methodCount;
            return this;
        }
    }
}
