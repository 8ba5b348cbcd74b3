/*
 * Stand-in for the JPush push service (cn.jpush.android), which no registry serves and which is not
 * rebuilt: init only marks the service started, and setAlias keeps the alias in the "jpush"
 * preferences, where the push server would have it.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static boolean debugMode;

    public static void setDebugMode(boolean enabled) {
        debugMode = enabled;
    }

    public static void init(Context context) {
        context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit().putBoolean("initialised", true).apply();
        if (debugMode) {
            Log.d("JPush", "init");
        }
    }

    public static void setAlias(Context context, int sequence, String alias) {
        context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit().putString("alias", alias).apply();
        if (debugMode) {
            Log.d("JPush", "setAlias " + sequence + ": " + alias);
        }
    }
}
