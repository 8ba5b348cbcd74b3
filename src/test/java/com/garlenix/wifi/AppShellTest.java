/*
 * Robolectric tests of the app's entry flow: splash countdown and ad, session restore, push
 * components, tab bar, web page and login. setUp calls Servers.start() and resets the static
 * UserInfo login, because static fields outlive a single test. Tests that depend on replies poll
 * with Servers.await, while countdown tests move the main looper clock with idleFor. The login
 * helper fills in and submits the real form, reading the code sent to the phone through
 * StandIns.smsCode.
 */
package com.garlenix.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.garlenix.wifi.util.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class AppShellTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences user = app.getSharedPreferences("user", Context.MODE_PRIVATE);

    @Before
    public void setUp() throws Exception {
        Servers.start();
        // UserInfo is static state shared by every test in the process, so it is cleared before
        // each one.
        UserInfo.phone = UserInfo.iccid = UserInfo.CurrentIccid = "";
        UserInfo.is_sl = 0;
    }

    @Test
    public void splashCountsDownThenOpensTheHomeScreen() throws Exception {
        SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class).setup().get();
        // Two seconds into the countdown, the skip button shows its label and nothing has started
        // yet; four more seconds pass the end of the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(((TextView) splash.findViewById(R.id.button2)).getText().toString().endsWith(" 跳过"));
        assertNull(shadowOf(splash).peekNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        // getNextStartedActivity consumes the intent, unlike the peek above.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Start-up is also expected to set the push init flag and, once the background fetch
        // completes, to save the event filter.
        assertTrue(app.getSharedPreferences("jpush", Context.MODE_PRIVATE).getBoolean("initialised", false));
        SharedPreferences filter = app.getSharedPreferences("janalytics_filter", Context.MODE_PRIVATE);
        Servers.await(() -> filter.contains("filter"));
        assertEquals("{\"events\":[\"page_view\",\"app_crash\"]}", filter.getString("filter", null));
    }

    @Test
    public void withASavedLoginTheSplashShowsItsAdAndATapOpensItsPage() throws Exception {
        // With a saved login, the splash loads an ad image, so the test waits for the drawable
        // before tapping it.
        Servers.logIn("13800000001", "89860000000000000001");
        SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class).setup().get();
        ImageView ad = splash.findViewById(R.id.imageView10);
        Servers.await(() -> ad.getDrawable() != null);

        ad.performClick();

        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(AuthenticationActivity.class.getName(), page.getComponent().getClassName());
        // The page opened from the ad carries the logged-in phone as a query parameter.
        assertTrue(page.getStringExtra("URL").endsWith("/invite?phone=13800000001"));
    }

    @Test
    public void tappingTheAdOpensTheHomeScreenAndTheJumpPage() {
        // The ad image and jump addresses are passed as extras here instead of being fetched.
        Intent intent = new Intent(app, SplashAdActivity.class).putExtra("adUrl", "http://127.0.0.1/ad.png").putExtra("jumpUrl", "http://127.0.0.1/invite");
        SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class, intent).setup().get();

        splash.findViewById(R.id.imageView10).performClick();

        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(AuthenticationActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/invite", page.getStringExtra("URL"));
        // Tapping the ad starts two activities in order, the page and then the home screen. After
        // six more seconds the countdown must have started nothing more.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void theSavedLoginIsRestoredAtStart() {
        // commit() writes synchronously, so onCreate reads the values at once.
        user.edit().putString("phone", "13800000001").putString("iccid", "89860000000000000001")
                .putString("currentIccid", "89860000000000000002").putInt("is_sl", 1).commit();

        ((MyApplication) app).onCreate();

        assertEquals("13800000001", UserInfo.phone);
        assertEquals("89860000000000000001", UserInfo.iccid);
        assertEquals("89860000000000000002", UserInfo.CurrentIccid);
        assertEquals(1, UserInfo.is_sl);
    }

    @Test
    public void thePushReceiverAndServiceAreRegistered() {
        android.content.pm.PackageManager pm = app.getPackageManager();
        // Both lookups are limited to the app package, so only its own manifest entries match.
        // get(0) errors the test if no receiver is found.
        assertEquals(com.garlenix.wifi.receiver.PushMessageReceiver.class.getName(), pm.queryBroadcastReceivers(
                new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").setPackage(app.getPackageName()), 0).get(0).activityInfo.name);
        assertEquals(com.garlenix.wifi.service.PushService.class.getName(), pm.resolveService(
                new Intent("cn.jiguang.user.service.action").setPackage(app.getPackageName()), 0).serviceInfo.name);
    }

    @Test
    public void theTabBarSwitchesThePages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        android.view.ViewGroup tabs = main.findViewById(R.id.tabBar);
        String[] titles = {"首页", "测速", "自检", "WiFi", "我的"};
        assertEquals(titles.length, tabs.getChildCount());
        // Going from the last tab to the first makes every click, the first tab's included, change
        // the page from the previous one.
        for (int i = titles.length - 1; i >= 0; i--) {
            assertEquals(titles[i], ((TextView) tabs.getChildAt(i)).getText().toString());
            tabs.getChildAt(i).performClick();
            assertEquals(i, ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        }
    }

    @Test
    public void loginAuthOpensTheLoginScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // With no saved login, this call is expected to start the login screen.
        main.loginAuth(false);

        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theWebPageLoadsItsUrlUnderItsTitle() {
        Intent intent = new Intent(app, AuthenticationActivity.class).putExtra("URL", "http://127.0.0.1/page").putExtra("title", "用户协议");
        AuthenticationActivity page = Robolectric.buildActivity(AuthenticationActivity.class, intent).setup().get();

        assertEquals("http://127.0.0.1/page", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("用户协议", ((Toolbar) page.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void loginFormChecksItsInputsBeforeAsking() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.tv_phone_num)).setText("1380000");
        // A seven-digit number is refused before any code is requested.
        login.findViewById(R.id.tv_send_verify_code).performClick();
        assertEquals("请输入有效手机号", ShadowToast.getTextOfLatestToast());

        // With the agreement box unchecked, the agreement message is expected even though the
        // phone is still invalid.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请先勾选底部用户协议", ShadowToast.getTextOfLatestToast());

        ((CheckBox) login.findViewById(R.id.cb_accord)).setChecked(true);
        ((TextView) login.findViewById(R.id.tv_code)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // With the box checked and a code typed, the short number still fails the local check.
        assertEquals("手机号或验证码不正确", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agreementAndPrivacyLinksOpenTheirPages() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        login.findViewById(R.id.textView5).performClick();
        login.findViewById(R.id.textView91).performClick();

        // Started intents are read in launch order: the privacy link was clicked first and the
        // agreement second.
        assertEquals(app.getString(R.string.privacy_policy_url), shadowOf(login).getNextStartedActivity().getStringExtra("URL"));
        assertEquals(app.getString(R.string.user_agreement_url), shadowOf(login).getNextStartedActivity().getStringExtra("URL"));
    }

    /** Sends a code to the phone and logs in with the given code, or the one sent when null. */
    private LoginActivity login(String phone, String code) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.tv_phone_num)).setText(phone);
        login.findViewById(R.id.tv_send_verify_code).performClick();
        // Also waits until the send button is disabled, so the code request has been handled
        // before the code is typed.
        Servers.await(() -> StandIns.smsCode(phone) != null && !login.findViewById(R.id.tv_send_verify_code).isEnabled());
        ((TextView) login.findViewById(R.id.tv_code)).setText(code == null ? StandIns.smsCode(phone) : code);
        ((CheckBox) login.findViewById(R.id.cb_accord)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void aWrongCodeIsRefusedWithTheServersMessage() throws Exception {
        // Picks a code that differs from the one sent: 111111 if the sent code happens to be
        // 000000.
        LoginActivity login = login("13800000001", "000000".equals(StandIns.smsCode("13800000001")) ? "111111" : "000000");
        Servers.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertNull(shadowOf(login).peekNextStartedActivity());
        // A refused login saves no phone.
        assertEquals("", user.getString("phone", ""));
    }

    @Test
    public void aPhoneWithADeviceIsLoggedInAndTheSessionSaved() throws Exception {
        LoginActivity login = login("13800000002", null);
        // The login reply is handled asynchronously, so the test waits until an activity has been
        // started.
        Servers.await(() -> shadowOf(login).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13800000002", user.getString("phone", null));
        assertEquals("89860000000000000003", user.getString("currentIccid", null));
        assertEquals(1, user.getInt("is_sl", 0));
        assertEquals("89860000000000000003", UserInfo.CurrentIccid);
        assertEquals("13800000002", UserInfo.phone);
        // Login is also expected to set the push alias to the phone.
        assertEquals("13800000002", app.getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", null));
        // This preference is filled by a later reply, so it gets its own wait.
        Servers.await(() -> "达人小王".equals(user.getString("daren", null)));
    }

    @Test
    public void aPhoneWithoutADeviceIsSentToAddOne() throws Exception {
        LoginActivity login = login("13900000009", null);
        Servers.await(() -> shadowOf(login).peekNextStartedActivity() != null);

        assertEquals(AddDeviceActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, user.getInt("state", 0));
        assertEquals("13900000009", user.getString("phone", null));
        assertTrue(login.isFinishing());
    }

    @Test
    public void backLeavesTheSplashWithoutTheHomeScreen() {
        ActivityController<SplashAdActivity> controller = Robolectric.buildActivity(SplashAdActivity.class).setup();
        // Backs out and destroys the splash before the countdown ends. Six seconds later nothing
        // may have started, so the countdown must not outlive the activity.
        controller.get().getOnBackPressedDispatcher().onBackPressed();
        controller.pause().stop().destroy();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(controller.get()).peekNextStartedActivity());
    }
}
