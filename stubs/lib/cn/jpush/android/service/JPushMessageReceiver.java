/*
 * Stand-in for the JPush push service (cn.jpush.android), which no registry serves and which is not
 * rebuilt: the base of the app's push receiver. No push server sends it anything here.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("JPush", "received " + intent.getAction());
    }
}
