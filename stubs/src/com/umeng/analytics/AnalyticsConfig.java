// Stand-in for Umeng analytics' AnalyticsConfig: a service not rebuilt here.
package com.umeng.analytics;

public class AnalyticsConfig {
    public static boolean sEncrypt;
}
