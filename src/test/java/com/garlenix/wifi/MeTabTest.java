/*
 * Exercises the Me tab of the home screen and the screens its rows open, under Robolectric, after
 * Servers.start runs before each test. Most tests log in through Servers.logIn with a phone and
 * device ID, build an activity through setup, then poll with Servers.await until the asynchronous
 * loads reach the views before asserting. Launches are checked by taking the next started intent
 * from the activity's shadow, toasts and dialogs through Robolectric's shadows, and the saved
 * login through shared preferences and the static UserInfo fields. Because UserInfo is static, a
 * test that logs in twice sees only the latest login.
 */
package com.garlenix.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.garlenix.wifi.util.UserInfo;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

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
public class MeTabTest {
    /**
     * Used both to log in and as the text the header, feedback and settings screens are expected
     * to show back.
     */
    private static final String PHONE = "13800000001";
    /**
     * Default device ID; other tests log in with the IDs ending 02 and 05, whose server data gives
     * different balances, orders and verification results.
     */
    private static final String DEVICE = "89860000000000000001";
    /**
     * Application context, used to read the shared preferences that cancellation clears.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Servers.start();
    }

    /** The Me tab of the home screen, selected. */
    private MainActivity me(String phone, String iccid) throws Exception {
        // The login happens before the activity is built, because setup runs create, start and
        // resume straight away and the screen reads the account then.
        Servers.logIn(phone, iccid);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        androidx.viewpager.widget.ViewPager pager = main.findViewById(R.id.viewPager);
        // The Me tab is the pager's last page, so count minus one selects it whatever the number
        // of tabs.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        // Drains the main looper so the page change and its fragment work have run before the
        // caller looks up views.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The Me page's view: the home page has views with the same ids. */
    private static View page(MainActivity main) {
        // Looks the page up through the fragment manager because a plain findViewById on the
        // activity could hit the home page's view with the same id. findFirst().get() throws
        // NoSuchElementException if no MeFragment is attached.
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.garlenix.wifi.fragment.MeFragment).findFirst().get().getView();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Runs the refresh layout's animation to its listener. */
    private static void pull(Activity activity, boolean more) {
        // The layout is found on the whole activity, so each screen passed in must have exactly
        // one refreshLayout for this to reach the right one.
        RefreshLayout layout = activity.findViewById(R.id.refreshLayout);
        if (more) {
            // true means load the next page, as the order and bill tests use it to go from 10 to
            // 12 items.
            layout.autoLoadMore();
        } else {
            // false means reload from the first page, which brings the order list back to 10
            // items.
            layout.autoRefresh();
        }
        // Advances the looper clock ten seconds so the delayed animation callbacks reach the
        // listener; the reply itself is still awaited by the caller.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
    }

    private static Intent next(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so successive calls see successive
        // launches; it returns null when nothing was started, which makes the callers'
        // getComponent throw.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void headerShowsTheAccountOnceLoggedIn() throws Exception {
        View me = page(me(PHONE, DEVICE));
        // Header data arrives asynchronously, so the test waits until the phone number view is
        // shown before reading the header.
        Servers.await(() -> me.findViewById(R.id.tv_phone_number).isShown());

        assertEquals(PHONE, text(me, R.id.tv_phone_number));
        assertEquals("50.00元", text(me, R.id.tv_account_balance));
        assertEquals("3台", text(me, R.id.tv_number_of_devices));
        assertFalse(me.findViewById(R.id.tv_login).isShown());
        // For this logged-in device the auth icon is not clickable; the auth icon test shows it
        // becoming clickable for the device ending 02.
        assertFalse(me.findViewById(R.id.ivAuthState).isClickable());
    }

    @Test
    public void headerAsksToLogInWhenLoggedOut() throws Exception {
        // Empty phone and device ID log nothing in, so the header falls back to "--" and the login
        // link.
        MainActivity main = me("", "");
        View me = page(main);

        assertEquals("--", text(me, R.id.tv_account_balance));
        me.findViewById(R.id.tv_login).performClick();
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
        // When logged out the device list button shows a toast instead of opening the list.
        me.findViewById(R.id.ivShowDialog).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void authIconOpensThePackagesWithoutAPackageAndTheRealNamePageUnverified() throws Exception {
        // For the device ending 05 the auth icon opens the package screen rather than a web page.
        MainActivity main = me(PHONE, "89860000000000000005");
        View auth = page(main).findViewById(R.id.ivAuthState);
        Servers.await(auth::isShown);
        auth.performClick();
        assertEquals(PackageActivity.class.getName(), next(main).getComponent().getClassName());

        // A second home screen in the same test, built after logging in again with the device
        // ending 02.
        MainActivity unverified = me(PHONE, "89860000000000000002");
        View icon = page(unverified).findViewById(R.id.ivAuthState);
        // Clickability is awaited as well as visibility, since the icon can be shown before its
        // click handler is enabled.
        Servers.await(() -> icon.isShown() && icon.isClickable());
        icon.performClick();
        Intent page = next(unverified);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The real-name page is opened as a VIEW intent whose URL carries the device ID as the
        // iccid query parameter.
        assertTrue(page.getDataString().contains("realname?iccid=89860000000000000002"));
    }

    @Test
    public void deviceListShowsTheDevicesSwitchesToOneAndTheMaskClosesIt() throws Exception {
        View me = page(me(PHONE, DEVICE));
        View grid = me.findViewById(R.id.gridViewDevice);
        View mask = me.findViewById(R.id.maskView);
        // The grid is filled asynchronously, so the three devices are awaited before the list is
        // opened.
        Servers.await(() -> ((android.widget.GridView) grid).getAdapter().getCount() == 3);

        me.findViewById(R.id.ivShowDialog).performClick();
        assertTrue(grid.isShown());
        assertEquals(3, ((android.widget.GridView) grid).getAdapter().getCount());
        // The item view is built straight from the adapter with no recycled view, rather than from
        // the grid's laid-out children.
        View selector = ((android.widget.GridView) grid).getAdapter().getView(1, null, (ViewGroup) grid).findViewById(R.id.ivSelector);
        assertEquals(View.VISIBLE, selector.getVisibility());
        selector.performClick();
        // Picking a device sets the static CurrentIccid at once, while the balance for the new
        // device is reloaded asynchronously and so is awaited.
        assertEquals("89860000000000000002", UserInfo.CurrentIccid);
        Servers.await(() -> "5.00元".equals(text(me, R.id.tv_account_balance)));
        mask.performClick();
        assertFalse(grid.isShown());
    }

    @Test
    public void everyMenuRowOpensItsScreen() throws Exception {
        MainActivity main = me(PHONE, DEVICE);
        View me = page(main);
        // rows and screens are paired by index, so both arrays must keep the same length and
        // order.
        int[] rows = {R.id.ll_order_record, R.id.ll_bill_details, R.id.ll_setting, R.id.ll_feedback, R.id.ll_about_us, R.id.ivEdit};
        Class<?>[] screens = {OrderActivity.class, BillDetailsActivity.class, SettingActivity.class, FeedbackActivity.class, AboutUsActivity.class, PersonalDataActivity.class};
        for (int i = 0; i < rows.length; i++) {
            me.findViewById(rows[i]).performClick();
            // Each next() call consumes one intent, so each pass checks only the launch its own
            // click caused.
            assertEquals(screens[i].getName(), next(main).getComponent().getClassName());
        }
    }

    @Test
    public void ordersArePagedAndRefreshed() throws Exception {
        Servers.logIn(PHONE, DEVICE);
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        RecyclerView list = orders.findViewById(R.id.recyclerView);
        // The first page holds 10 orders; one load-more brings a second page of two, giving 12,
        // and a refresh goes back to the first page's 10.
        Servers.await(() -> list.getAdapter().getItemCount() == 10);

        pull(orders, true);
        Servers.await(() -> list.getAdapter().getItemCount() == 12);

        pull(orders, false);
        Servers.await(() -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void ordersShowTheEmptyTextForADeviceWithoutOrders() throws Exception {
        Servers.logIn(PHONE, "89860000000000000002");
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();

        // For the device ending 02 the list loads nothing, so the empty text is shown and the list
        // hidden.
        Servers.await(() -> orders.findViewById(R.id.tvEmpty).isShown());
        assertFalse(orders.findViewById(R.id.recyclerView).isShown());
    }

    @Test
    public void billsArePagedLikeOrders() throws Exception {
        Servers.logIn(PHONE, DEVICE);
        BillDetailsActivity bills = Robolectric.buildActivity(BillDetailsActivity.class).setup().get();
        RecyclerView list = bills.findViewById(R.id.recyclerView);
        Servers.await(() -> list.getAdapter().getItemCount() == 10);

        pull(bills, true);
        Servers.await(() -> list.getAdapter().getItemCount() == 12);

        // A fresh activity is built after logging in again, since the existing one keeps the
        // device it loaded.
        Servers.logIn(PHONE, "89860000000000000002");
        BillDetailsActivity none = Robolectric.buildActivity(BillDetailsActivity.class).setup().get();
        Servers.await(() -> none.findViewById(R.id.tvEmpty).isShown());
    }

    @Test
    public void feedbackChecksItsFieldsThenSubmits() throws Exception {
        Servers.logIn(PHONE, DEVICE);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ViewGroup tags = feedback.findViewById(R.id.radioGroup);
        // The eight problem tags load asynchronously, while the phone field is filled from the
        // login straight away.
        Servers.await(() -> tags.getChildCount() == 8);
        assertEquals(PHONE, text(feedback, R.id.etPhone));

        // Submit validates the tag first, then the phone, then the description, showing one toast
        // per missing field, so the steps below must keep this order.
        feedback.findViewById(R.id.btn_submit_feedback).performClick();
        assertEquals("请选择问题种类", ShadowToast.getTextOfLatestToast());
        tags.getChildAt(0).performClick();
        ((EditText) feedback.findViewById(R.id.etPhone)).setText("");
        feedback.findViewById(R.id.btn_submit_feedback).performClick();
        assertEquals("请填写您的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.etPhone)).setText(PHONE);
        feedback.findViewById(R.id.btn_submit_feedback).performClick();
        assertEquals("描述不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.etDesc)).setText("网速很慢");
        feedback.findViewById(R.id.btn_submit_feedback).performClick();
        // A successful submit finishes the screen, and only then is the thanks toast checked.
        Servers.await(feedback::isFinishing);
        assertEquals("提交成功,感谢您的宝贵建议。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateCheckOffersANewerVersionOnly() throws Exception {
        Servers.logIn(PHONE, DEVICE);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The version label comes from the app itself, not from the server.
        assertEquals("V2.2", text(settings, R.id.tvVersionCode));
        assertEquals(PHONE, text(settings, R.id.tvPhone));

        settings.findViewById(R.id.tvCheckUpdate).performClick();
        // The server offers a newer version here, so the check opens a dialog whose positive
        // button launches the download URL.
        Servers.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(next(settings).getDataString().endsWith("/download"));

        // With the state's version set to 22 the same check only shows the up-to-date toast.
        StandIns.state().addProperty("version", 22);
        settings.findViewById(R.id.tvCheckUpdate).performClick();
        Servers.await(() -> "您的应用已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void cancellationClearsTheSavedLogin() throws Exception {
        Servers.logIn(PHONE, DEVICE);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        settings.findViewById(R.id.tv_cancellation).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Cancellation removes the saved phone and resets both static fields to empty strings, not
        // null, and finishes the screen.
        assertNull(app.getSharedPreferences("user", Context.MODE_PRIVATE).getString("phone", null));
        assertEquals("", UserInfo.phone);
        assertEquals("", UserInfo.CurrentIccid);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aboutUsShowsTheVersionAndOpensTheAgreements() {
        // No login is needed; the version and agreement links do not depend on the account.
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("当前版本：V2.2", text(about, R.id.tvVersionCode));

        about.findViewById(R.id.tvUserAgreement).performClick();
        // Both agreement links pass their address in the URL extra, taken from string resources.
        assertEquals(app.getString(R.string.user_agreement_url), next(about).getStringExtra("URL"));
        about.findViewById(R.id.tvPrivacyPolicy).performClick();
        assertEquals(app.getString(R.string.privacy_policy_url), next(about).getStringExtra("URL"));
    }

    @Test
    public void personalDataShowsThePhoneAndAvatar() throws Exception {
        Servers.logIn(PHONE, DEVICE);
        PersonalDataActivity data = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();

        assertEquals(PHONE, text(data, R.id.tvPhone));
        // The avatar loads asynchronously, so the drawable is awaited before the assertion.
        Servers.await(() -> ((ImageView) data.findViewById(R.id.ivHead)).getDrawable() != null);
        assertNotNull(((ImageView) data.findViewById(R.id.ivHead)).getDrawable());
    }
}
