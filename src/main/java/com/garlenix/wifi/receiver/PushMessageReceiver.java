package com.garlenix.wifi.receiver;

import cn.jpush.android.service.JPushMessageReceiver;

/**
 * Push消息接收
 */
public class PushMessageReceiver extends JPushMessageReceiver {
}
