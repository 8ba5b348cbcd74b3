/*
 * Base for bottom-sheet dialogs that inflates a subclass-supplied layout on the first show,
 * resizes and clears the background of the sheet container around it, and sets its drag behaviour.
 * The fluent setters only store values; show applies them. On the first show, handleFirstShow
 * inflates the layout, calls handleBottomSheet, then runs init and doBusiness. Every show then
 * expands the sheet when expandDefault is set and reapplies the transparent window background and
 * dim amount.
 */
package com.garlenix.wifi.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * T should be the concrete subclass, so the setters can return it for chaining; each unchecked
 * cast is only correct when a subclass passes itself as T.
 */
public abstract class DKBaseBottomSheetDialog<T extends DKBaseBottomSheetDialog> extends BottomSheetDialog implements IDKDialog {



    private static final String TAG = "DKBaseBottomSheetDialog";
    private int width;
    private int height;
    private float dimAmount = 0.5f;
    private int peekHeight;
    private boolean skipCollapsed = true;
    /**
     * Stays null when no layout is given or handleBottomSheet fails early, and show then skips
     * expanding the sheet.
     */
    private BottomSheetBehavior bottomSheetBehavior;
    private boolean expandDefault = true;
    /**
     * Ensures layout inflation, init and doBusiness run once per instance, not once per show.
     */
    private boolean firstShow = true;

    public DKBaseBottomSheetDialog(Context context) {
        super(context);
    }

    public DKBaseBottomSheetDialog(Context context, int theme) {
        super(context, theme);
    }

    protected DKBaseBottomSheetDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Width, height, peek height and skip-collapsed are read only during the first show, so
     * changing them afterwards has no effect; dim amount and expandDefault are read on every show.
     */
    @SuppressWarnings("unchecked")
    public T width(int w) {
        this.width = w;
        return (T) this;

    }

    @SuppressWarnings("unchecked")
    public T height(int h) {
        this.height = h;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T peekHeight(int peekHeight) {
        this.peekHeight = peekHeight;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setSkipCollapsed(boolean skipCollapsed) {
        this.skipCollapsed = skipCollapsed;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setExpandDefault(boolean expandDefault) {
        this.expandDefault = expandDefault;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T dimAmount(float dim) {
        this.dimAmount = dim;
        return (T) this;
    }

    @Override
    public void show() {

        // The content and sheet behaviour are set up before super.show, so the sheet is configured
        // before the dialog first appears.
        if (firstShow) {
            handleFirstShow();
        }

        super.show();
        // Cleared only after super.show, so any later show reuses the content already set.
        firstShow = false;

        if (bottomSheetBehavior != null && expandDefault) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }

        // Called after super.show on every show, so the dim amount set through dimAmount is
        // applied each time.
        setWindowAttributes();
    }

    private void handleFirstShow() {

        // With 0 no content is set and bottomSheetBehavior stays null, but init and doBusiness
        // still run.
        int layoutId = getContentViewLayoutId();
        if (layoutId != 0) {
            View contentView = getLayoutInflater().inflate(layoutId, null);
            setContentView(contentView);
            handleBottomSheet(contentView);
        }
        init();
        doBusiness();
    }

    private void handleBottomSheet(View contentView) {

        try {
            // After setContentView the content's parent is the container that
            // BottomSheetBehavior.from is then given; if it is not a FrameLayout, the outer catch
            // stops all further sizing and behaviour setup.
            FrameLayout parentView = (FrameLayout) contentView.getParent();
            try {
                parentView.setBackgroundColor(Color.TRANSPARENT);
                // A single empty state set matches every state, so the tint is transparent in all
                // states and only the content's own background shows.
                int[] tintColors = new int[]{Color.TRANSPARENT};
                int[][] states = new int[][]{new int[]{}};
                ColorStateList bgTint = new ColorStateList(states, tintColors);
                parentView.setBackgroundTintList(bgTint);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Width, height and peek height change only when positive. With 0 the layout's own size
            // and the default peek stay.
            if (width > 0) {
                parentView.getLayoutParams().width = width;
            }
            if (height > 0) {
                // The cast assumes the container sits in a CoordinatorLayout; if it does not, the
                // outer catch skips the peek height and skip-collapsed setup.
                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) parentView.getLayoutParams();
                layoutParams.height = height;
            }
            BottomSheetBehavior behavior = BottomSheetBehavior.from(parentView);
            bottomSheetBehavior = behavior;
            if (peekHeight > 0) {
                bottomSheetBehavior.setPeekHeight(peekHeight);
            }
            // With the default true, a hidden-bound drag from expanded goes straight to hidden
            // rather than stopping at the peek height.
            bottomSheetBehavior.setSkipCollapsed(skipCollapsed);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setWindowAttributes() {

        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        params.dimAmount = this.dimAmount;
        window.setAttributes(params);
    }

    /**
     * Dismisses only when showing, so it can be called at any time without effect on a hidden
     * dialog.
     */
    public void destroy() {
        if (isShowing()) {
            dismiss();
        }
    }

}
