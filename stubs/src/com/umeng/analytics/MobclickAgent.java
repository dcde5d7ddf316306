// Stand-in for Umeng analytics' MobclickAgent: a service not rebuilt here, so page events go nowhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
