// Stand-in for Bugly's CrashReport: a crash-reporting service not rebuilt here, so nothing is sent.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean debug) {
    }
}
