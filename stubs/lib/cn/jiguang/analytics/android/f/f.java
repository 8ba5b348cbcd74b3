/*
 * Stand-in for the inside of the JAnalytics SDK (cn.jiguang.analytics), which no registry serves,
 * written from what e.java calls: the refresh of the event filter.
 */
package cn.jiguang.analytics.android.f;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/** An event filter: the names of the events that are not reported, from {"events":[...]}. */
final class f {
    final Set<String> events;

    private f(Set<String> events) {
        this.events = events;
    }

    /** The filter in the text, or null when the text is not a filter. */
    static f a(String text) {
        try {
            JSONArray array = new JSONObject(text).getJSONArray("events");
            Set<String> events = new HashSet<>();
            for (int i = 0; i < array.length(); i++) {
                events.add(array.getString(i));
            }
            return new f(events);
        } catch (Exception e) {
            return null;
        }
    }
}
