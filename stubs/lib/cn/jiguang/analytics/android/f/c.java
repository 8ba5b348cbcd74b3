/*
 * Stand-in for the inside of the JAnalytics SDK (cn.jiguang.analytics), which no registry serves,
 * written from what e.java calls: the refresh of the event filter.
 */
package cn.jiguang.analytics.android.f;

import android.content.Context;

/** Saves the filter text with the time it was fetched. */
final class c {
    static void a(Context context, String filter, long time) {
        context.getSharedPreferences("janalytics_filter", Context.MODE_PRIVATE).edit()
                .putString("filter", filter).putLong("time", time).apply();
    }
}
