/*
 * Checks the WiFi tab (WifiFragment) and the partner tab (ShuoLangFragment) of MainActivity
 * against the servers that StandIns runs. setUp restarts those servers with their state reset;
 * each test logs in through Servers.logIn, builds MainActivity, finds a fragment's view by type
 * with page and waits on the main looper through Servers.await. The partner tab depends on the
 * is_sl entry in the user preferences, written before login and before the activity is created.
 */
package com.garlenix.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garlenix.wifi.fragment.ShuoLangFragment;
import com.garlenix.wifi.fragment.WifiFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class WifiAndPartnerTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Servers.start();
    }

    /**
     * Returns the view of the first attached fragment of the type; get() throws when there is
     * none, so it is only used for tabs the test expects.
     */
    private static View page(MainActivity main, Class<? extends Fragment> type) {
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().get().getView();
    }

    @Test
    public void theWifiTabShowsTheDeviceItReachesAndAnErrorOtherwise() throws Exception {
        Servers.logIn("13800000001", "89860000000000000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View wifi = page(main, WifiFragment.class);
        WebView web = wifi.findViewById(R.id.webview);
        String address = System.getProperty("router.address");
        // The address field starts out holding the router.address property.
        assertEquals(address, ((EditText) wifi.findViewById(R.id.etAddressNew)).getText().toString());
        Servers.await(web::isShown);
        assertEquals("http://" + address, shadowOf(web).getLastLoadedUrl());
        assertFalse(wifi.findViewById(R.id.clConnecting).isShown());

        // With server 0 off, a new connect attempt must end in the error panel, with the WebView
        // and connecting panel hidden.
        StandIns.power(0, false);
        wifi.findViewById(R.id.btnConnectNew).performClick();
        Servers.await(() -> wifi.findViewById(R.id.clErrorNew).isShown());
        assertFalse(web.isShown());
        assertFalse(wifi.findViewById(R.id.clConnecting).isShown());

        wifi.findViewById(R.id.btnJumpSetting).performClick();
        // The two settings buttons start activities in this order, each intent consumed as it is
        // read.
        assertEquals(android.provider.Settings.ACTION_WIFI_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        wifi.findViewById(R.id.tvCheckSetting).performClick();
        assertEquals("android.net.wifi.PICK_WIFI_NETWORK", shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void partnerUsersGetTheirTabWithTheNameAndPage() throws Exception {
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putInt("is_sl", 1).commit();
        Servers.logIn("13800000002", "89860000000000000003");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View partner = page(main, ShuoLangFragment.class);
        WebView web = partner.findViewById(R.id.webview);

        // Checked straight after setup, with no await, so the URL from the partner_url resource is
        // loaded while the activity is created.
        assertEquals(app.getString(R.string.partner_url), shadowOf(web).getLastLoadedUrl());
        Servers.await(() -> "达人小王".equals(((TextView) partner.findViewById(R.id.logoText)).getText().toString()));
        // The name shown is also stored under daren in the user preferences.
        assertEquals("达人小王", app.getSharedPreferences("user", Context.MODE_PRIVATE).getString("daren", null));

        // Two history entries let the WebView go both back and forward.
        shadowOf(web).pushEntryToHistory(app.getString(R.string.partner_url));
        shadowOf(web).pushEntryToHistory(app.getString(R.string.partner_url) + "next");
        // A 100-pixel rightward move triggers nothing, a 300-pixel rightward move goes back once
        // and a 300-pixel leftward move goes forward once.
        swipe(web, 100, 200);
        assertEquals(0, shadowOf(web).getGoBackInvocations());
        swipe(web, 100, 400);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        swipe(web, 400, 100);
        assertEquals(1, shadowOf(web).getGoForwardInvocations());
    }

    @Test
    public void otherUsersHaveNoPartnerTab() {
        Servers.logIn("13800000001", "89860000000000000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(main.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof ShuoLangFragment));
        // Without the partner tab the ViewPager has 5 pages.
        assertEquals(5, ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    /**
     * Sends only a down and an up event on the same y, 100 ms apart, with no move events between
     * them.
     */
    private static void swipe(View view, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, 100, 0));
    }
}
