/*
 * Drives the second page of MainActivity's ViewPager (the SpeedFragment2 tab) and GoCheckActivity
 * against the servers that StandIns runs, asserting the texts, visibility and started activities
 * that follow from each server state. Before each test, setUp restarts those servers with their
 * state reset and empties the speed_record preferences; open then logs a phone and ICCID in and
 * builds a fresh MainActivity. Results reach the views asynchronously on the main looper, so
 * checks go through Servers.await, which idles the looper until a condition holds or fails after
 * 30 seconds. Tests change the servers' state through StandIns.power and StandIns.state.
 */
package com.garlenix.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garlenix.wifi.fragment.SpeedFragment2;
import com.garlenix.wifi.util.UserInfo;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class SpeedTabTest {
    private static final String PHONE = "13800000001";
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * main and tab are replaced by every call to open, so after a second open in one test they
     * refer to the new activity and its tab.
     */
    private MainActivity main;
    private View tab;

    @Before
    public void setUp() throws Exception {
        Servers.start();
        // Empties the speed_record preferences so that nothing stored there by an earlier test
        // carries into this one.
        app.getSharedPreferences("speed_record", Context.MODE_PRIVATE).edit().clear().commit();
    }

    /** Opens the 测速 tab for the phone's device. */
    private void open(String phone, String iccid) {
        // The login is written before the activity is built, so the new MainActivity starts with
        // this phone and ICCID already in the user preferences and UserInfo.
        Servers.logIn(phone, iccid);
        // setup() takes the activity through create, start and resume, so its fragments exist
        // before the page is switched.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The tab is found by type rather than by position; get() throws if no SpeedFragment2 is
        // attached.
        tab = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SpeedFragment2).findFirst().get().getView();
    }

    private String text(int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    /**
     * Waits for the status line the checklist writes to, comparing the whole text.
     */
    private void awaitStatus(String status) throws Exception {
        Servers.await(() -> status.equals(text(R.id.tv_connect_desc)));
    }

    /**
     * Reads a file from the router server at the router.address property directly over HTTP, not
     * through the app, so tests can see what the app wrote to the device.
     */
    private static String device(String file) throws Exception {
        try (InputStream in = new URL("http://" + System.getProperty("router.address")
                + "/xml_action.cgi?method=get&module=duster&file=" + file).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void theChecklistPassesAndTheSignalPanelShowsTheDevice() throws Exception {
        open(PHONE, "89860000000000000001");
        // Taken right after open, before the looper is idled, so the dialog checked here is the
        // one showing while the checklist runs.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        awaitStatus("已连接");
        // The speed text arrives after the status, so it is awaited separately before the dialog
        // is checked again.
        Servers.await(() -> text(R.id.tv_speed).equals("20-50Mbps"));
        assertFalse(loading.isShowing());

        assertTrue(tab.findViewById(R.id.clSpeedMeasure).isShown());
        assertEquals("87.5%", text(R.id.tv_parcent));
        assertEquals("很强", text(R.id.tv_xinhao_desc));
        assertEquals("3台", text(R.id.tv_device_num));
        assertEquals("重新连接", text(R.id.tv_connect_again));
    }

    @Test
    public void theChecklistStopsWhenWifiIsOff() throws Exception {
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        open(PHONE, "89860000000000000001");

        Servers.await(() -> "去开启WiFi".equals(text(R.id.tv_connect_again)));
        assertFalse(tab.findViewById(R.id.clSpeedMeasure).isShown());
        // The loading dialog must also be dismissed on this failure path.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theChecklistStopsWhenNoRouterAnswers() throws Exception {
        // Both indexes are powered off, so no router server answers at all.
        StandIns.power(0, false);
        StandIns.power(1, false);
        open(PHONE, "89860000000000000001");

        Servers.await(() -> "去连接".equals(text(R.id.tv_connect_again)));
    }

    @Test
    public void theSecondRouterIsReachedAfterItsLogin() throws Exception {
        // Only index 0 is off, so the values asserted below (81.66…, 2台) come from the server at
        // index 1 rather than the first test's 87.5% and 3台; startsWith allows for further
        // decimals.
        StandIns.power(0, false);
        open(PHONE, "89860000000000000001");

        awaitStatus("已连接");
        Servers.await(() -> text(R.id.tv_parcent).startsWith("81.66"));
        assertEquals("2台", text(R.id.tv_device_num));
    }

    @Test
    public void theChecklistStopsAtRealNameAndAtThePackage() throws Exception {
        open(PHONE, "89860000000000000002");
        Servers.await(() -> "实名认证".equals(text(R.id.tv_connect_again)));

        // A second open in the same test, for another ICCID, replaces main and tab.
        open(PHONE, "89860000000000000005");
        Servers.await(() -> "购买套餐".equals(text(R.id.tv_connect_again)));
        tab.findViewById(R.id.tv_connect_again).performClick();
        // getNextStartedActivity removes the intent it returns, so later checks see only later
        // starts.
        assertEquals(PackageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theStatusPollShowsChangesWhileTheTabStaysOpen() throws Exception {
        open(PHONE, "89860000000000000001");
        awaitStatus("已连接");
        Servers.await(() -> "客厅WiFi".equals(text(R.id.tv_device_id)));

        // The server state is changed with no action in the app, so the new alias can only appear
        // through the tab's own repeated status requests.
        StandIns.state().getAsJsonObject("devices").getAsJsonObject("89860000000000000001").addProperty("alias_name", "书房WiFi");

        Servers.await(() -> "书房WiFi".equals(text(R.id.tv_device_id)));
    }

    @Test
    public void reconnectingRunsTheCheckAgain() throws Exception {
        open(PHONE, "89860000000000000001");
        awaitStatus("已连接");

        tab.findViewById(R.id.tv_connect_again).performClick();

        // Checked without idling the looper, so the click itself must set this text at once.
        assertEquals("设备连接中，请稍后...", text(R.id.tv_connect_desc));
        awaitStatus("已连接");
        Servers.await(() -> tab.findViewById(R.id.clSpeedMeasure).isShown());
    }

    @Test
    public void partnerUsersAreCheckedThroughTheirPackageExpiry() throws Exception {
        // is_sl is written before logIn, which leaves that key untouched, so it is still 1 when
        // MainActivity starts.
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putInt("is_sl", 1).commit();
        open("13800000002", "89860000000000000003");
        awaitStatus("已连接");

        StandIns.state().getAsJsonObject("devices").getAsJsonObject("89860000000000000003").addProperty("exp_days", -1);
        // Reopening after exp_days goes to -1 makes the checklist stop at the package step instead
        // of connecting.
        open("13800000002", "89860000000000000003");
        Servers.await(() -> "购买套餐".equals(text(R.id.tv_connect_again)));
    }

    @Test
    public void optimisationWritesTheDeviceAndRestoreUndoesIt() throws Exception {
        open(PHONE, "89860000000000000001");
        awaitStatus("已连接");

        // The first click applies the optimisation, which the device file then shows as mtu 1250
        // and NW_mode 2; the second click restores mtu 1500.
        tab.findViewById(R.id.tv_youhua).performClick();
        Servers.await(() -> "恢复设置".equals(text(R.id.tv_youhua)));
        assertTrue(device("json_wan_info").contains("\"mtu\":\"1250\""));
        assertTrue(device("json_wan_info").contains("\"NW_mode\":\"2\""));

        tab.findViewById(R.id.tv_youhua).performClick();
        Servers.await(() -> "一键优化".equals(text(R.id.tv_youhua)));
        assertTrue(device("json_wan_info").contains("\"mtu\":\"1500\""));

        // The MTU row alone sets mtu back to 1250.
        tab.findViewById(R.id.tv_youhua_mtu).performClick();
        Servers.await(() -> tab.findViewById(R.id.iv_youhua_mtu_success).isShown());
        assertTrue(device("json_wan_info").contains("\"mtu\":\"1250\""));
    }

    @Test
    public void theOptimisationRowsShowWhatTheDeviceHoldsOnOpening() throws Exception {
        open(PHONE, "89860000000000000001");
        awaitStatus("已连接");
        tab.findViewById(R.id.tv_youhua).performClick();
        Servers.await(() -> "恢复设置".equals(text(R.id.tv_youhua)));

        open(PHONE, "89860000000000000001");
        // A fresh tab shows the default label at once and only switches once it has read the
        // device's current settings.
        assertEquals("一键优化", text(R.id.tv_youhua));
        Servers.await(() -> "恢复设置".equals(text(R.id.tv_youhua)));
    }

    @Test
    public void theRecorderSavesASixtySecondSessionThatTheHistoryExpands() throws Exception {
        open(PHONE, "89860000000000000001");
        awaitStatus("已连接");
        Servers.await(() -> text(R.id.tv_speed).equals("20-50Mbps"));

        tab.findViewById(R.id.tv_start_record).performClick();
        // 61 seconds of looper time carry the recording past its sixty-second end, after which the
        // button reads 开始记录 again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("开始记录", text(R.id.tv_start_record));
        tab.findViewById(R.id.tv_start_record).performClick();
        assertTrue(text(R.id.tv_start_record).startsWith("暂停"));

        SpeedRecordDetailActivity history = Robolectric.buildActivity(SpeedRecordDetailActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.recyclerview);
        // measure and layout are needed so that the RecyclerView creates view holders for
        // findViewHolderForAdapterPosition.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        assertEquals(1, list.getAdapter().getItemCount());
        // Tapping the session row expands it to 20 items, and tapping it again collapses it to
        // one.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(20, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void theFloatingButtonSendsTheSignalLog() throws Exception {
        open(PHONE, "89860000000000000001");
        awaitStatus("已连接");
        ViewGroup content = main.findViewById(android.R.id.content);
        // The floating button is taken as the last child added to the content view.
        View button = content.getChildAt(content.getChildCount() - 1);
        Servers.await(button::isShown);

        button.performClick();

        Servers.await(() -> "反馈成功，我们会尽快处理".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theDevicePopupSwitchesAndTheSpeedPageOpens() throws Exception {
        open(PHONE, "89860000000000000001");
        awaitStatus("已连接");

        tab.findViewById(R.id.tv_test_speed).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals("测网速", page.getStringExtra("title"));
        tab.findViewById(R.id.tv_goTest).performClick();
        assertEquals(GoCheckActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        tab.findViewById(R.id.tv_device_id).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        GridView grid = popup.findViewById(R.id.gridViewDevice);
        // Position 2 of the device grid is expected to hold ICCID …0005.
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.clDevice).performClick();
        assertEquals("89860000000000000005", UserInfo.CurrentIccid);
        Servers.await(() -> "办公室WiFi".equals(text(R.id.tv_device_id)));
    }

    @Test
    public void theDeviceCheckCountsDownPollsAndDrawsTheResult() throws Exception {
        GoCheckActivity check = Robolectric.buildActivity(GoCheckActivity.class).setup().get();
        check.findViewById(R.id.tv_start).performClick();
        assertEquals("停止检测", ((TextView) check.findViewById(R.id.tv_start)).getText().toString());

        Servers.await(() -> check.findViewById(R.id.ll_result).isShown());

        LineChart chart = check.findViewById(R.id.item_lineChart);
        // The result chart holds 15 entries on a data set bound to the right axis.
        assertEquals(15, chart.getLineData().getDataSets().get(0).getEntryCount());
        assertEquals(YAxis.AxisDependency.RIGHT, chart.getLineData().getDataSets().get(0).getAxisDependency());
        assertFalse(check.findViewById(R.id.tv_time).isShown());
    }

    @Test
    public void stoppingOrLeavingTheDeviceCheckEndsItsPolling() throws Exception {
        // The controller is kept so the activity's lifecycle can be ended later in the test.
        ActivityController<GoCheckActivity> controller = Robolectric.buildActivity(GoCheckActivity.class).setup();
        GoCheckActivity check = controller.get();
        check.findViewById(R.id.tv_start).performClick();
        // The second click stops the check, which shows the result at once.
        check.findViewById(R.id.tv_start).performClick();
        assertTrue(check.findViewById(R.id.ll_result).isShown());
        // Forty rounds of idling and 50 ms sleeps give a reply already in flight time to arrive,
        // so the check below shows that it does not queue message 1 again.
        for (int i = 0; i < 40; i++) { // the status reply that was on its way arrives
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertFalse(check.handler.hasMessages(1));

        check.findViewById(R.id.tv_youhua).performClick();
        assertTrue(check.handler.hasMessages(0));
        // Ending the lifecycle must remove the pending message 0 queued by the click.
        controller.pause().stop().destroy();
        assertFalse(check.handler.hasMessages(0));
    }
}
