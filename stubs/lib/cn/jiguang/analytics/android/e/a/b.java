/*
 * Stand-in for the inside of the JAnalytics SDK (cn.jiguang.analytics), which no registry serves,
 * written from what e.java calls: the refresh of the event filter.
 */
package cn.jiguang.analytics.android.e.a;

import android.util.Log;

/** The SDK's logger. */
public final class b {
    public static void b(String tag, String message) {
        Log.d(tag, message);
    }
}
