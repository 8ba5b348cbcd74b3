/*
 * Static helpers for dialog drawing and checks: a rounded rectangle drawable with radii given in
 * dp, screen width, dp-to-pixel conversion and an activity-usability test.
 */
package com.garlenix.wifi.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class DKDialogUtil {
    private DKDialogUtil() {
    }

    /**
     * Only an array of exactly eight values is used, and it is converted to pixels in place, so
     * the caller's array is changed; any other array becomes null and no per-corner radii are set.
     */
    public static Drawable get4SideCornerShape(Context context, float[] borderRadi, int color) {
        if (borderRadi == null || borderRadi.length != 8) {
            borderRadi = null;
        } else
            for (int i = 0, len = borderRadi.length; i < len; i++) {
                borderRadi[i] = dp2px(context, borderRadi[i]);
            }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(borderRadi);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * 获取屏幕宽度
     *
     * @param mContext 上下文对象
     */

    public static int getScreenWidth(Context mContext) {

        return mContext.getResources().getDisplayMetrics().widthPixels;

    }

    /**
     * dp转px
     *
     * @param context 上下文对象
     * @param dpV     参数
     */
    public static int dp2px(Context context, float dpV) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel; for example, 8
        // dp at density 2 gives 16.5, which becomes 16.
        return (int) (dpV * scale + 0.5f);
    }

    /**
     * 验证Activity是否可用
     *
     * @param context 上下文对象
     */
    public static boolean isActivityFinishingOrDestroy(Activity context) {
        // A null activity counts as finishing, so callers can skip showing a dialog with a single
        // check.
        return context == null || context.isFinishing() || context.isDestroyed();

    }

}
