/*
 * Stand-in for the JPush push service (cn.jpush.android), which no registry serves and which is not
 * rebuilt: the base of the app's push service, which binds to nothing.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
