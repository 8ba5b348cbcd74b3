/*
 * Base for centred or bottom-anchored dialogs built on AppCompatDialog. onCreate sets the
 * subclass's layout and then calls init and doBusiness, in that order. The fluent setters only
 * store size, dim, position and animation; each show applies them to the window after super.show.
 */
package com.garlenix.wifi.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.garlenix.wifi.R;

/**
 * T should be the concrete subclass so the setters can return it for chaining; each unchecked cast
 * holds only when a subclass passes itself as T.
 */
public abstract class DKBaseDialog<T extends DKBaseDialog> extends AppCompatDialog implements IDKDialog {


    private int width;
    private int height;
    private float dimAmount = 0.5f;
    private boolean showBottom;
    private int windowAnim;

    public DKBaseDialog(Context context) {
        super(context);
    }

    public DKBaseDialog(Context context, int theme) {
        super(context, theme);
    }

    protected DKBaseDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * The framework calls onCreate once, before the dialog is first shown, so init and doBusiness
     * see the content view already set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout id of 0 means no content is set here.
        int layoutId = getContentViewLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        init();
        doBusiness();
    }

    /**
     * 设置宽 <br/>
     * 大于 0 的具体数值（单位：px）；其他值时为 WRAP_CONTENT
     *
     * @param w 传入Px值宽度
     * @return if 实例对象本身
     */
    @SuppressWarnings("unchecked")
    public T width(int w) {
        width = w;
        return (T) this;
    }

    /**
     * 设置高 <br/>
     * 大于 0 的具体数值（单位：px）；其他值时为 WRAP_CONTENT
     *
     * @param h 传入Px值高度
     * @return if 实例对象本身
     */
    @SuppressWarnings("unchecked")
    public T height(int h) {
        height = h;
        return (T) this;
    }

    /**
     * 设置 灰度 <br/>
     * 当窗口在前，alpha 从 0.0 (完全透明) 到 1.0 (在黑暗中完全模糊<换言之，就变成黑色> )
     *
     * @param dim alpha 从 0.0 to 1.0.
     * @return if 实例对象本身
     */
    @SuppressWarnings("unchecked")
    public T dimAmount(float dim) {

        dimAmount = dim;
        return (T) this;
    }

    /**
     * 是否底部显示
     *
     * @param showBottom 是否底部显示
     * @return if 实例对象本身
     */
    @SuppressWarnings("unchecked")
    public T showBottom(boolean showBottom) {
        this.showBottom = showBottom;
        return (T) this;
    }

    /**
     * 传入动画资源ID
     *
     * @param windowAnim 动画资源ID
     * @return if 实例对象本身
     */
    @SuppressWarnings("unchecked")
    public T windowAnimations(int windowAnim) {
        this.windowAnim = windowAnim;
        return (T) this;
    }

    @Override
    public void show() {
        // Attributes are applied after super.show, when the window exists, and again on every
        // show.
        super.show();
        setWindowAttributes();
    }

    private void setWindowAttributes() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.dimAmount = dimAmount;
        if (showBottom) {
            attributes.gravity = Gravity.BOTTOM;
            // The default animation is written back into windowAnim, so it stays in use even if
            // showBottom is later turned off.
            if (windowAnim == 0) {
                windowAnim = R.style.DKDialogDefaultAnimation;
            }
        }
        // For example, width(600) gives a 600 px window, while 0 or a negative value gives
        // WRAP_CONTENT.
        if (width > 0) {
            attributes.width = width;
        } else {
            attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        if (height > 0) {
            attributes.height = height;
        } else {
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        if (windowAnim != 0) {
            window.setWindowAnimations(windowAnim);
        }

        window.setAttributes(attributes);
    }

    /**
     * Dismisses only when showing, so it can be called at any time.
     */
    public void destroy() {
        if (isShowing()) {
            dismiss();
        }
    }

}
