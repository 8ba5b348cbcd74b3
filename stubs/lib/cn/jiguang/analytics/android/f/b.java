/*
 * Stand-in for the inside of the JAnalytics SDK (cn.jiguang.analytics), which no registry serves,
 * written from what JAnalyticsInterface.init needs: the start of the event filter's refresh.
 */
package cn.jiguang.analytics.android.f;

import android.content.Context;

/** Runs the refresh of the event filter (e) on a worker thread. */
public final class b {
    public static void a(Context context) {
        new Thread(new e(context.getApplicationContext())).start();
    }
}
