package com.garlenix.wifi;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.garlenix.wifi.util.UserInfo;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandIns;

/** Test helper: the stand-in servers, fresh for each test, and waiting for their replies. */
public final class Servers {

    /** Starts the stand-ins once per run, points the settings at them and drops earlier changes. */
    public static void start() throws Exception {
        StandIns.start(0);
        StandIns.reset();
    }

    /** Saves a login as LoginActivity does and as MyApplication restores it at start. */
    public static void logIn(String phone, String iccid) {
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("phone", phone).putString("iccid", iccid).putString("currentIccid", iccid)
                .putBoolean("isLogin", true).commit();
        UserInfo.phone = phone;
        UserInfo.iccid = iccid;
        UserInfo.CurrentIccid = iccid;
    }

    /** Runs the main looper, its clock going on, until the condition holds, as replies arrive on it. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
