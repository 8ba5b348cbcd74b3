/*
 * Stand-in for the inside of the JAnalytics SDK (cn.jiguang.analytics), which no registry serves,
 * written from what e.java calls: the refresh of the event filter.
 */
package cn.jiguang.analytics.android.f;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Fetches the event filter from the analytics server; the setting analytics.filter.url names it. */
final class a {
    static String a() throws Exception {
        URL url = new URL(System.getProperty("analytics.filter.url", "http://127.0.0.1:8080/analytics/filter"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
