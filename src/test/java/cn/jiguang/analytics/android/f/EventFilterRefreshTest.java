/*
 * Robolectric tests that run new e(context) synchronously after Servers.start(), then check two
 * places: the static d.filter and the "filter" key of the "janalytics_filter" preferences.
 * d.filter is cleared before each test. The endpoint comes from the analytics.filter.url system
 * property, which is put back after each test because one test rewrites it.
 */
package cn.jiguang.analytics.android.f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.SharedPreferences;

import com.garlenix.wifi.Servers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class EventFilterRefreshTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences saved = context.getSharedPreferences("janalytics_filter", Context.MODE_PRIVATE);
    private String filterUrl;

    @Before
    public void setUp() throws Exception {
        Servers.start();
        filterUrl = System.getProperty("analytics.filter.url");
        d.filter = null;
    }

    @After
    public void tearDown() {
        System.setProperty("analytics.filter.url", filterUrl);
    }

    @Test
    public void fetchesParsesKeepsAndSavesTheFilter() {
        new e(context).run();

        // Expects the event names from the reply in the static field and the reply text saved
        // unchanged.
        assertEquals(Set.of("page_view", "app_crash"), d.filter.events);
        assertEquals("{\"events\":[\"page_view\",\"app_crash\"]}", saved.getString("filter", null));
    }

    @Test
    public void aReplyThatIsNoFilterChangesNothing() {
        // Points the property at another path, so the reply is not a filter. Neither the static
        // field nor the saved key may then be set.
        System.setProperty("analytics.filter.url", filterUrl.replace("analytics/filter", "getNewVersion"));

        new e(context).run();

        assertNull(d.filter);
        assertNull(saved.getString("filter", null));
    }
}
