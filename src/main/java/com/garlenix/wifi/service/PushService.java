package com.garlenix.wifi.service;

import cn.jpush.android.service.JCommonService;

/**
 * 后台进程唤起
 */
public class PushService extends JCommonService {
}
