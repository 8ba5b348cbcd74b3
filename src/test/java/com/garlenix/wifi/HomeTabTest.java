/*
 * Robolectric tests of the home tab and the device screens reached from it: dashboard figures and
 * their cache, renaming, the device list, the ad popup, the rebind prompt, page links, adding a
 * device by number or scan, binding and recharge. home() logs in with Servers.logIn, builds
 * MainActivity and waits for the dashboard to load. setUp clears the Device preferences and
 * UserInfo.BindIccid because both outlive a test. next() consumes started intents in launch order,
 * so each read returns the oldest one not yet taken.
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
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garlenix.wifi.util.UserInfo;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    private static final String PHONE = "13800000001";
    private static final String DEVICE = "89860000000000000001";
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Servers.start();
        app.getSharedPreferences("Device", Context.MODE_PRIVATE).edit().clear().commit();
        UserInfo.BindIccid = "";
    }

    private MainActivity home(String phone, String iccid) throws Exception {
        Servers.logIn(phone, iccid);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A login with no device shows the add-device panel instead of a price, which is why the
        // wait accepts either.
        Servers.await(() -> !text(main, R.id.tvPackagePrice).isEmpty() || main.findViewById(R.id.clAddDevice).isShown());
        return main;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void dashboardShowsTheDeviceAndCachesTheFlow() throws Exception {
        MainActivity main = home(PHONE, DEVICE);
        // Waiting on this figure keeps the asserts below from racing the dashboard reply.
        Servers.await(() -> text(main, R.id.tv_used_flow_percent).equals("50.00%"));

        assertEquals("客厅WiFi", text(main, R.id.tv_device_id));
        assertEquals("50.00元", text(main, R.id.tv_account_balance));
        assertEquals("20天", text(main, R.id.tv_days_remaining));
        assertEquals("月卡100G", text(main, R.id.tvPackagePrice));
        assertEquals("正常", text(main, R.id.tvDeviceStateTop));
        assertEquals("去充值", text(main, R.id.tv_recharge));
        assertEquals("50GB", text(main, R.id.tv_residual_flow));
        assertEquals("50GB", text(main, R.id.tv_used_flow));
        assertEquals("50.00%", text(main, R.id.tv_used_flow_percent));
        // The residual flow is also written to the Device preferences.
        assertEquals("50GB", app.getSharedPreferences("Device", Context.MODE_PRIVATE).getString("residualFlow", null));

        // A second activity is read straight after setup without waiting, so its residual flow
        // must come from that cache.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("50GB", text(again, R.id.tv_residual_flow));
    }

    @Test
    public void renamingTheDeviceSavesTheNewName() throws Exception {
        MainActivity main = home(PHONE, DEVICE);
        main.findViewById(R.id.ivEditName).performClick();
        // The rename sheet is the most recently shown dialog.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.etName)).setText("卧室WiFi");

        sheet.findViewById(R.id.btnAlterName).performClick();

        Servers.await(() -> "卧室WiFi".equals(text(main, R.id.tv_device_id)));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // A successful rename must also close the sheet.
        assertFalse(sheet.isShowing());
    }

    @Test
    public void theDeviceListSwitchesTheCurrentDeviceAndBackClosesIt() throws Exception {
        MainActivity main = home(PHONE, DEVICE);
        GridView grid = main.findViewById(R.id.gridViewDevice);
        // The list is opened only once its adapter holds four items.
        Servers.await(() -> grid.getAdapter().getCount() == 4);
        main.findViewById(R.id.ivDeviceList).performClick();
        assertTrue(grid.isShown());
        // Back with the list open only hides the list; the activity keeps running.
        main.onBackPressed();
        assertFalse(grid.isShown());
        assertFalse(main.isFinishing());

        main.findViewById(R.id.ivDeviceList).performClick();
        // Clicks item 1 of the adapter, which must close the list and make that device current
        // both in UserInfo and in the user preferences.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.clDevice).performClick();

        assertFalse(grid.isShown());
        assertEquals("89860000000000000002", UserInfo.CurrentIccid);
        assertEquals("89860000000000000002", app.getSharedPreferences("user", Context.MODE_PRIVATE).getString("currentIccid", null));
        Servers.await(() -> "随身WiFi".equals(text(main, R.id.tv_device_id)));
    }

    @Test
    public void theAdPopupOpensItsPageAndCloses() throws Exception {
        MainActivity main = home(PHONE, DEVICE);
        // The ad popup is told apart from other dialogs by having a showAd view.
        Servers.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.showAd) != null);
        Dialog ad = ShadowDialog.getLatestDialog();

        ad.findViewById(R.id.showAd).performClick();

        Intent page = next(main);
        assertTrue(page.getStringExtra("URL").endsWith("invite?phone=" + PHONE));
        assertEquals("邀请好友", page.getStringExtra("title"));
        // Closing may happen on a later message, so it is awaited rather than asserted at once.
        Servers.await(() -> !ad.isShowing());
    }

    @Test
    public void anUnverifiedDeviceAsksToRebindAndOpensTheRealNamePage() throws Exception {
        // Logging in with this device is expected to show a rebind AlertDialog and the real-name
        // icon.
        MainActivity main = home(PHONE, "89860000000000000002");
        Servers.await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog));
        AlertDialog rebind = (AlertDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).findFirst().get();
        assertTrue(main.findViewById(R.id.iv_to_auth).isShown());

        rebind.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // idle() runs the work posted by the button before the started intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent bind = next(main);
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("89860000000000000002", bind.getStringExtra("iccid"));

        main.findViewById(R.id.iv_to_auth).performClick();
        Servers.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The icon's page opens outside the app through ACTION_VIEW, after an await.
        assertEquals(Intent.ACTION_VIEW, next(main).getAction());
    }

    @Test
    public void packageAndInvitePagesOpenWithTheDeviceAndPhone() throws Exception {
        MainActivity main = home(PHONE, DEVICE);

        main.findViewById(R.id.ll_package_handling).performClick();
        // Each started intent is consumed before the next click, so next() returns the page that
        // click opened.
        assertTrue(next(main).getStringExtra("URL").endsWith("/selectpackCopy?iccid=" + DEVICE));
        main.findViewById(R.id.ll_share_friend).performClick();
        assertTrue(next(main).getStringExtra("URL").endsWith("/invite?phone=" + PHONE));
        main.findViewById(R.id.ll_change_package).performClick();
        assertEquals(ChangePackageActivity.class.getName(), next(main).getComponent().getClassName());
        main.findViewById(R.id.ll_balance_recharge).performClick();
        assertEquals(RechargeActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void typedDeviceNumbersGetEachReply() throws Exception {
        AddDeviceActivity add = Robolectric.buildActivity(AddDeviceActivity.class).setup().get();
        add.findViewById(R.id.tvManual).performClick();
        EditText number = add.findViewById(R.id.etDeviceNum);

        // Three numbers give three replies: already bound, unknown and free. Only the free one
        // leads on to binding, stores the number in UserInfo.BindIccid and finishes the screen.
        number.setText(DEVICE);
        add.findViewById(R.id.btnAdd).performClick();
        Servers.await(() -> "该设备已绑定".equals(ShadowToast.getTextOfLatestToast()));

        number.setText("12345");
        add.findViewById(R.id.btnAdd).performClick();
        Servers.await(() -> "设备号不存在".equals(ShadowToast.getTextOfLatestToast()));

        number.setText("89860000000000000004");
        add.findViewById(R.id.btnAdd).performClick();
        Servers.await(() -> shadowOf(add).peekNextStartedActivity() != null);
        assertEquals(BindPhoneActivity.class.getName(), next(add).getComponent().getClassName());
        assertEquals("89860000000000000004", UserInfo.BindIccid);
        assertTrue(add.isFinishing());
    }

    @Test
    public void homeAddsADeviceByScanningOnceLoggedIn() throws Exception {
        MainActivity main = home(PHONE, "");
        // Granting camera and storage first lets the click start the scanner rather than a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");

        main.findViewById(R.id.btn_scan).performClick();
        // The scanner is started for result, and next() drops the same intent from the plain
        // started list, so the later next() returns the bind screen.
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        next(main);
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The scan result is a link whose dn query parameter holds the device number, and the app
        // must take it as BindIccid.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent", "https://iot.provider.example/?dn=89860000000000000004"));

        Servers.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(BindPhoneActivity.class.getName(), next(main).getComponent().getClassName());
        assertEquals("89860000000000000004", UserInfo.BindIccid);
    }

    @Test
    public void scanningLoggedOutOpensTheLogin() throws Exception {
        // An empty phone means no login, so the scan button must open the login screen.
        MainActivity main = home("", "");

        main.findViewById(R.id.btn_scan).performClick();

        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void bindingMakesTheDeviceCurrent() throws Exception {
        Servers.logIn(PHONE, DEVICE);
        // In this test the device reaches the bind screen through UserInfo.BindIccid, and the
        // phone field is filled from the login.
        UserInfo.BindIccid = "89860000000000000004";
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        assertEquals(PHONE, text(bind, R.id.etPhone));

        bind.findViewById(R.id.tvSendCode).performClick();
        Servers.await(() -> standin.StandIns.smsCode(PHONE) != null);
        ((EditText) bind.findViewById(R.id.etCode)).setText(standin.StandIns.smsCode(PHONE));
        bind.findViewById(R.id.btnBind).performClick();

        // The screen finishes once binding succeeds, and the bound device becomes current in
        // memory and in the preferences.
        Servers.await(bind::isFinishing);
        assertEquals("89860000000000000004", UserInfo.CurrentIccid);
        assertEquals("89860000000000000004", app.getSharedPreferences("user", Context.MODE_PRIVATE).getString("currentIccid", null));
    }

    @Test
    public void bindingWithAWrongCodeShowsTheServersMessage() throws Exception {
        Servers.logIn(PHONE, DEVICE);
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class,
                new Intent(app, BindPhoneActivity.class).putExtra("iccid", "89860000000000000004")).setup().get();
        ((EditText) bind.findViewById(R.id.etCode)).setText("000000");

        // Uses a fixed code without sending one, so the server's message is shown and the screen
        // stays open.
        bind.findViewById(R.id.btnBind).performClick();

        Servers.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());
    }

    @Test
    public void changePackageScreenCloses() {
        ChangePackageActivity change = Robolectric.buildActivity(ChangePackageActivity.class).setup().get();
        change.findViewById(R.id.iv_close).performClick();
        assertTrue(change.isFinishing());
    }

    @Test
    public void rechargePaysThePickedAmountOnTheUnpaidPayPage() throws Exception {
        Servers.logIn(PHONE, DEVICE);
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // Waits for four amount options to be added before reading the balance.
        Servers.await(() -> ((android.view.ViewGroup) recharge.findViewById(R.id.radioGroup)).getChildCount() == 4);
        assertEquals("50.00元", text(recharge, R.id.tvBalance));

        ((android.view.ViewGroup) recharge.findViewById(R.id.radioGroup)).getChildAt(2).performClick();
        // Paying the third option must open a pay page in AuthenticationActivity, with /pay/ in
        // its URL and a title set.
        recharge.findViewById(R.id.btnRecharge).performClick();

        Servers.await(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        Intent page = next(recharge);
        assertEquals(AuthenticationActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("URL").contains("/pay/"));
        assertNotNull(page.getStringExtra("title"));
    }
}
