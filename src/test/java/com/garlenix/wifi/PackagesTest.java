/*
 * Tests the package purchase screen, its payment paths and the pay result screen under
 * Robolectric. Most tests log in, build PackageActivity, wait for its three packages and tap one
 * by building its item view from the adapter. A payment is judged by the next started activity,
 * the device balance read from StandIns.state() and the static UserInfo.payDetail. Several tests
 * change that state between loading and paying, setting a balance or emptying the package list, to
 * steer which payment path the screen takes.
 */
package com.garlenix.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.garlenix.wifi.util.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class PackagesTest {
    private static final String PHONE = "13800000001";

    @Before
    public void setUp() throws Exception {
        Servers.start();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The package screen for the device, with its list loaded and the package at index picked. */
    private PackageActivity packages(String iccid, int index) throws Exception {
        // The login comes before the screen is built, so its setup loads packages for this device.
        Servers.logIn(PHONE, iccid);
        PackageActivity screen = Robolectric.buildActivity(PackageActivity.class).setup().get();
        GridView grid = screen.findViewById(R.id.gv_package);
        // Three packages are awaited because the grid is filled asynchronously and the index below
        // must exist.
        Servers.await(() -> grid.getAdapter().getCount() == 3);
        // Tapping ll_package on a freshly built item view is how a package is picked.
        grid.getAdapter().getView(index, null, grid).findViewById(R.id.ll_package).performClick();
        return screen;
    }

    private static String balance(String iccid) {
        // Reads the device's c_balance from the shared state; getAsJsonObject gives null for an
        // unknown device ID, so the chained call then throws.
        return StandIns.state().getAsJsonObject("devices").getAsJsonObject(iccid).get("c_balance").getAsString();
    }

    @Test
    public void listPreselectsTheFirstPackageAndATapSelectsAnother() throws Exception {
        Servers.logIn(PHONE, "89860000000000000001");
        PackageActivity screen = Robolectric.buildActivity(PackageActivity.class).setup().get();
        GridView grid = screen.findViewById(R.id.gv_package);
        Servers.await(() -> grid.getAdapter().getCount() == 3);
        View experience = grid.getAdapter().getView(0, null, grid);
        // The first package is preselected on load, so the bottom price and device name show
        // before any tap.
        assertEquals("约￥0/月", ((TextView) experience.findViewById(R.id.textView64)).getText().toString());
        assertEquals("￥0.01", text(screen, R.id.tvPriceBottom));
        assertEquals("客厅WiFi", text(screen, R.id.tv_iccid));

        // Tapping the second package moves the bottom price, data amount and term to that package.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.ll_package).performClick();

        assertEquals("￥29.90", text(screen, R.id.tvPriceBottom));
        assertEquals("100GB", text(screen, R.id.tv_package_flow));
        assertEquals("套餐有效期30天", text(screen, R.id.tv_package_term));
    }

    @Test
    public void theExperiencePackageIsPickedByItsButton() throws Exception {
        PackageActivity screen = packages("89860000000000000001", 1);

        // The experience button selects the 0.01 package even though the second package was
        // picked.
        screen.findViewById(R.id.ivExperience).performClick();

        assertEquals("￥0.01", text(screen, R.id.tvPriceBottom));
        assertEquals("体验 ￥0.01", text(screen, R.id.tv_package_price));
    }

    @Test
    public void stackingAPackageIsConfirmedThenPaidFromTheBalance() throws Exception {
        PackageActivity screen = packages("89860000000000000001", 1);
        // For the device ending 01, paying opens a reminder dialog first, whose text names the
        // 30-day term.
        screen.findViewById(R.id.tvPayBottom).performClick();
        Dialog reminder = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) reminder.findViewById(R.id.tv_content_purchase_dialog)).getText().toString().contains("30天"));

        reminder.findViewById(R.id.tv_confirm).performClick();

        // Payment runs asynchronously, so the test waits for any launch before taking the result
        // intent.
        Servers.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getBooleanExtra("payStatus", false));
        // The header test shows 50.00 for this device; paying 29.90 from it leaves 50.00 - 29.90 =
        // 20.10.
        assertEquals("20.10", balance("89860000000000000001"));
        assertEquals("恭喜您已成功订购29.90元月卡", UserInfo.payDetail);
    }

    @Test
    public void aNewPackageWithoutEnoughBalanceGoesToTheUnpaidAlipayPage() throws Exception {
        PackageActivity screen = packages("89860000000000000005", 1);
        // The balance is lowered to 5.00 after loading, below the 29.90 price, so this payment
        // cannot come from the balance.
        StandIns.state().getAsJsonObject("devices").getAsJsonObject("89860000000000000005").addProperty("c_balance", "5.00");
        // For the device ending 05 this view is hidden once its status loads, and paying waits for
        // that.
        Servers.await(() -> screen.findViewById(R.id.llPackageState).getVisibility() == View.GONE);

        screen.findViewById(R.id.tvPayBottom).performClick();

        // This path uses startActivityForResult, so it is read from the for-result queue rather
        // than the plain one.
        Servers.await(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        Intent page = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(AuthenticationActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("支付宝支付", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("URL").contains("/pay/"));
        // The balance stays at 5.00, so nothing was taken from it on this path.
        assertEquals("5.00", balance("89860000000000000005"));
    }

    @Test
    public void aDefaultPackageWithoutEnoughBalanceOpensTheRechargeSheet() throws Exception {
        PackageActivity screen = packages("89860000000000000005", 2);
        StandIns.state().getAsJsonObject("devices").getAsJsonObject("89860000000000000005").addProperty("c_balance", "5.00");

        screen.findViewById(R.id.tvPayBottom).performClick();

        // The wait checks for radioGroup as well, so an earlier dialog without it does not end the
        // wait.
        Servers.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.radioGroup) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ViewGroup amounts = sheet.findViewById(R.id.radioGroup);
        assertEquals(4, amounts.getChildCount());
        // The fourth of four amounts is tapped; payDetail then names a 100 yuan recharge.
        amounts.getChildAt(3).performClick();
        sheet.findViewById(R.id.btnRecharge).performClick();
        Servers.await(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        assertTrue(shadowOf(screen).getNextStartedActivityForResult().intent.getStringExtra("URL").contains("/pay/"));
        assertEquals("恭喜您已成功充值100元", UserInfo.payDetail);
    }

    @Test
    public void theResultScreenShowsSuccessAndOpensTheRealNamePage() throws Exception {
        Servers.logIn(PHONE, "89860000000000000002");
        // The static fields are set before building, so the screen shows this detail and offers
        // the real-name step without a real payment.
        UserInfo.isAuth = 0;
        UserInfo.payDetail = "恭喜您已成功订购29.90元月卡";
        PayResultActivity paid = Robolectric.buildActivity(PayResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayResultActivity.class).putExtra("payStatus", true)).setup().get();
        assertEquals("支付成功", text(paid, R.id.tvPayResult));
        assertEquals("恭喜您已成功订购29.90元月卡", text(paid, R.id.tvPayDetail));

        paid.findViewById(R.id.btnToAuth).performClick();

        Servers.await(paid::isFinishing);
        assertTrue(shadowOf(paid).getNextStartedActivity().getDataString().contains("realname?iccid=89860000000000000002"));
    }

    @Test
    public void theResultScreenShowsAFailure() {
        // Built with no extras, payStatus is absent and the screen shows the failure with the
        // real-name row hidden.
        PayResultActivity failed = Robolectric.buildActivity(PayResultActivity.class).setup().get();

        assertEquals("支付失败", text(failed, R.id.tvPayResult));
        assertFalse(failed.findViewById(R.id.llAuth).isShown());
        failed.findViewById(R.id.btnToHome).performClick();
        assertTrue(failed.isFinishing());
    }

    @Test
    public void theDeviceListSwitchesTheDeviceOfThePackageScreen() throws Exception {
        PackageActivity screen = packages("89860000000000000001", 0);
        GridView devices = screen.findViewById(R.id.gridViewDevice);
        // The device list loads separately from the packages and is awaited on its own.
        Servers.await(() -> devices.getAdapter().getCount() == 3);

        // Opens the device list, then taps the third device, the one ending 05.
        screen.findViewById(R.id.llChangeDevice).performClick();
        devices.getAdapter().getView(2, null, devices).findViewById(R.id.clDevice).performClick();

        assertEquals("89860000000000000005", UserInfo.CurrentIccid);
        // The device ID changes at once, while the name on screen follows asynchronously and the
        // list closes.
        Servers.await(() -> "办公室WiFi".equals(text(screen, R.id.tv_iccid)));
        assertFalse(devices.isShown());
    }

    @Test
    public void aDeviceWithoutPackagesLeavesNothingToPay() throws Exception {
        PackageActivity screen = packages("89860000000000000001", 1);
        GridView devices = screen.findViewById(R.id.gridViewDevice);
        Servers.await(() -> devices.getAdapter().getCount() == 3);
        // Emptying the package list before switching means the newly picked device loads no
        // packages.
        StandIns.state().add("packages", new com.google.gson.JsonArray());

        screen.findViewById(R.id.llChangeDevice).performClick();
        devices.getAdapter().getView(2, null, devices).findViewById(R.id.clDevice).performClick();
        Servers.await(() -> "办公室WiFi".equals(text(screen, R.id.tv_iccid)));

        screen.findViewById(R.id.tvPayBottom).performClick();
        // With nothing selected, paying only shows the pick-a-package toast.
        assertEquals("请选择您想要购买的套餐", ShadowToast.getTextOfLatestToast());
    }
}
