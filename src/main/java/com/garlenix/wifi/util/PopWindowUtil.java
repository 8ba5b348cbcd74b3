/*
 * Shows a popup below an anchor view. On Android 7.0 and later it first sets the popup height to
 * the screen height minus the anchor's visible bottom, so the popup fills only the space beneath
 * the anchor.
 */
package com.garlenix.wifi.util;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 适配android7.0的pop弹窗
 */
public class PopWindowUtil {
    public static void showAsDropDown(PopupWindow mPopWindow, View anchor, int xOff, int yOff) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            mPopWindow.setHeight(height);
            mPopWindow.showAsDropDown(anchor, xOff, yOff);
        } else {
            mPopWindow.showAsDropDown(anchor, xOff, yOff);
        }
    }
}
