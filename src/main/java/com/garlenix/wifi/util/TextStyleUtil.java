/*
 * Builds styled text by attaching spans to ranges of a string: a size change in dip over one or
 * two ranges, or a red foreground over one range.
 */
package com.garlenix.wifi.util;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * 文字工具类
 */
public class TextStyleUtil {

    /**
     * 改变字体大小：部分字符串
     */
    public static Spannable changeSize(String text, int start, int end, int size) {
        Spannable builder = new SpannableString(text); //要使用Spannable，不能用StringBuilder，要不然不能setSpan
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(size, true); //true表示前面的字体大小单位为dip，false为px
        Object what = absoluteSizeSpan;
        // start and end are character offsets with end exclusive. With SPAN_INCLUSIVE_EXCLUSIVE,
        // text inserted at the range start takes the size, but text inserted at the end does not.
        builder.setSpan(what, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * 改变字体颜色：部分字符串
     */
    public static SpannableStringBuilder changeColor(String text, int start, int end) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
        // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the range stays
        // uncoloured.
        builder.setSpan(redSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * 改变字体：部分字符串
     */
    public static Spannable changeSize(String text, int start1, int end1, int start2, int end2, int size) {
        Spannable builder = new SpannableString(text); //要使用Spannable，不能用StringBuilder，要不然不能setSpan
        AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(size, true); //true表示前面的字体大小单位为dip，false为px
        Object what = absoluteSizeSpan1;
        builder.setSpan(what, start1, end1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // The second range needs its own span object. Setting the same object again would move the
        // first span rather than add a second one.
        AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(size, true);
        builder.setSpan(absoluteSizeSpan2, start2, end2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return builder;
    }


}
