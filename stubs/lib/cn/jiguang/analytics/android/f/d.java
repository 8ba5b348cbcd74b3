/*
 * Stand-in for the inside of the JAnalytics SDK (cn.jiguang.analytics), which no registry serves,
 * written from what e.java calls: the refresh of the event filter.
 */
package cn.jiguang.analytics.android.f;

/** Keeps the time of the last fetch and the filter in force. */
final class d {
    static long fetchTime;
    static f filter;

    static void a(long time) {
        fetchTime = time;
    }
}
