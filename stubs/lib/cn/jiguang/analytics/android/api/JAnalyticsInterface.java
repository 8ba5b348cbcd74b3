/*
 * Stand-in for the JAnalytics SDK's entry (cn.jiguang.analytics), which no registry serves and which is
 * not rebuilt: init starts the refresh of the event filter (cn/jiguang/analytics/android/f/e.java), as
 * the SDK does when it starts; no events are collected or reported.
 */
package cn.jiguang.analytics.android.api;

import android.content.Context;

public class JAnalyticsInterface {
    public static void init(Context context) {
        cn.jiguang.analytics.android.f.b.a(context);
    }
}
