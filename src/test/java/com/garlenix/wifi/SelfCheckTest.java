/*
 * Tests the self-inspection on the home screen's third tab and the standalone speed test screen
 * under Robolectric. The inspection runs four checks, and each failure test breaks one
 * precondition, Wi-Fi off, a device switched off through StandIns.power, a device without a
 * package or an unverified device, then waits for that step's error string in tvTips. Speed runs
 * are judged by the shown speeds and StandIns.uploaded(); failures are forced by pointing system
 * properties at port 1 on the loopback address. open stores the tab's view in tab, which every
 * helper and assertion reads afterwards.
 */
package com.garlenix.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.garlenix.wifi.fragment.SpeedFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class SelfCheckTest {
    private static final String PHONE = "13800000001";
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Set by open; null until a test calls it.
     */
    private View tab;

    @Before
    public void setUp() throws Exception {
        Servers.start();
    }

    /** Opens the 自检 tab for the device. */
    private MainActivity open(String iccid) {
        Servers.logIn(PHONE, iccid);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(2);
        // Found through the fragment manager so the lookups below stay inside this tab's view.
        tab = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SpeedFragment).findFirst().get().getView();
        return main;
    }

    /** Opens the 自检 tab for the device and starts the self-inspection. */
    private void inspect(String iccid) {
        open(iccid);
        tab.findViewById(R.id.ivSelfInspection).performClick();
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private void awaitFailure(int error) throws Exception {
        // The tip must both carry the step's error string and be shown, so hidden text alone does
        // not end the wait.
        Servers.await(() -> app.getString(error).equals(text(tab, R.id.tvTips)) && tab.findViewById(R.id.tvTips).isShown());
    }

    @Test
    public void theFourStepsPassThenTheSpeedTestRunsThroughItsStandIns() throws Exception {
        inspect("89860000000000000001");
        // The speed panel is shown only once all four steps pass; then the fourth step's success
        // text and the remaining-data line are checked.
        Servers.await(() -> tab.findViewById(R.id.clSpeedMeasure).isShown());
        assertEquals(app.getString(R.string.inspection_option4_suc), text(tab, R.id.tvOption4));
        assertTrue(text(tab, R.id.tvOption3).startsWith("剩余流量"));

        // Waits for the upload speed, the retest button and at least one recorded upload, which
        // together mark a finished run.
        Servers.await(() -> tab.findViewById(R.id.tvUploadSpeed).isShown() && tab.findViewById(R.id.tvSpeedTest).isShown()
                && StandIns.uploaded() > 0);
        assertTrue(Float.parseFloat(text(tab, R.id.tvDownloadSpeed)) > 0);
        assertTrue(text(tab, R.id.tvOperatorAndSignal).contains("本地网络"));
        assertEquals("本机回环服务器", text(tab, R.id.tvWifiAdress));
    }

    @Test
    public void wifiOffFailsTheFirstStep() throws Exception {
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        inspect("89860000000000000001");
        awaitFailure(R.string.inspection_option1_error);
    }

    @Test
    public void anUnreachableDeviceFailsTheSecondStep() throws Exception {
        // StandIns.power is called before inspecting, so the second step finds the device
        // unreachable.
        StandIns.power(0, false);
        inspect("89860000000000000001");
        awaitFailure(R.string.inspection_option2_error);
    }

    @Test
    public void noPackageFailsTheThirdStepAndOffersOne() throws Exception {
        inspect("89860000000000000005");
        awaitFailure(R.string.inspection_option3_error);
        // Failing the package step also changes the jump link to the purchase text.
        assertEquals("购买套餐", text(tab, R.id.tvFlowJump));
    }

    @Test
    public void anUnverifiedDeviceFailsTheFourthStep() throws Exception {
        inspect("89860000000000000002");
        awaitFailure(R.string.inspection_option4_error);
    }

    @Test
    public void theSpeedTestScreenRunsOnItsOwn() throws Exception {
        Servers.logIn(PHONE, "89860000000000000001");
        CheckSpeedActivity check = Robolectric.buildActivity(CheckSpeedActivity.class).setup().get();

        Servers.await(() -> check.findViewById(R.id.tvUploadSpeed).isShown() && check.findViewById(R.id.tvSpeedTest).isShown()
                && StandIns.uploaded() > 0);
        // The text helper takes a view, so the activity's decor view is passed in.
        assertTrue(Float.parseFloat(text(check.getWindow().getDecorView(), R.id.tvDownloadSpeed)) > 0);
        assertEquals("再次测速", text(check.getWindow().getDecorView(), R.id.tvSpeedTest));
        assertTrue(text(check.getWindow().getDecorView(), R.id.tvWifiAdress).endsWith("服务器"));
    }

    @Test
    public void aFailedUploadEndsTheRunAndOffersAnother() throws Exception {
        // With the upload endpoint unreachable the run still ends showing the upload speed and
        // retest button, but nothing is recorded.
        System.setProperty("oss.endpoint", "http://127.0.0.1:1");
        inspect("89860000000000000001");
        Servers.await(() -> tab.findViewById(R.id.tvUploadSpeed).isShown() && tab.findViewById(R.id.tvSpeedTest).isShown());
        assertEquals(0, StandIns.uploaded());

        // The property is set again before the second run, which builds a fresh speed test screen.
        System.setProperty("oss.endpoint", "http://127.0.0.1:1");
        Servers.logIn(PHONE, "89860000000000000001");
        CheckSpeedActivity check = Robolectric.buildActivity(CheckSpeedActivity.class).setup().get();
        Servers.await(() -> check.findViewById(R.id.tvUploadSpeed).isShown() && check.findViewById(R.id.tvSpeedTest).isShown());
        assertEquals(0, StandIns.uploaded());
    }

    @Test
    public void aFailedDownloadEndsTheRunWithoutAnUpload() throws Exception {
        // With the download unreachable the run stops at the toast, never shows the upload speed
        // and records no upload.
        System.setProperty("speedtest.download.url", "http://127.0.0.1:1/file");
        Servers.logIn(PHONE, "89860000000000000001");
        CheckSpeedActivity check = Robolectric.buildActivity(CheckSpeedActivity.class).setup().get();

        Servers.await(() -> check.findViewById(R.id.tvSpeedTest).isShown());
        assertEquals("测速失败，请重试", ShadowToast.getTextOfLatestToast());
        assertFalse(check.findViewById(R.id.tvUploadSpeed).isShown());
        assertEquals(0, StandIns.uploaded());
    }

    @Test
    public void theDeviceGridEndsWithTheAddDeviceTile() throws Exception {
        MainActivity main = open("89860000000000000001");
        GridView grid = tab.findViewById(R.id.gridViewDevice);
        // Three devices plus the add-device tile at index 3 give four items.
        Servers.await(() -> grid.getAdapter().getCount() == 4);

        grid.getAdapter().getView(3, null, grid).findViewById(R.id.llScan).performClick();
        assertEquals(AddDeviceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
