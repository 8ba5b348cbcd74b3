/*
 * Stand-in for AndroidSlidingUpPanel (com.sothree.slidinguppanel), whose served 3.4.0 needs the
 * unserved support library. The first child is the main content; the second is the panel, laid at
 * the bottom: HIDDEN hides it, any other state shows it. It is not dragged.
 */
package com.sothree.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingUpPanelLayout extends FrameLayout {
    public enum PanelState { EXPANDED, COLLAPSED, ANCHORED, HIDDEN }

    private PanelState panelState = PanelState.COLLAPSED;
    private boolean touchEnabled = true;

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 1) {
            ((LayoutParams) getChildAt(1).getLayoutParams()).gravity = Gravity.BOTTOM;
        }
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public PanelState getPanelState() {
        return panelState;
    }

    public void setPanelState(PanelState state) {
        panelState = state;
        if (getChildCount() > 1) {
            getChildAt(1).setVisibility(state == PanelState.HIDDEN ? View.GONE : View.VISIBLE);
        }
    }
}
