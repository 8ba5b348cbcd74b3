/*
 * Makes a caller's view float over an activity and move with the finger. build() adds the view
 * hidden to the activity's content container, sized square and placed by margins, and makes this
 * object its touch listener; show() and hide() only toggle its visibility. On DOWN, onTouch
 * records the raw pointer position and the margins. On MOVE, past the touch slop, it shifts the
 * margins by the pointer offset, kept inside the parent. On UP, it either reports a click or, if
 * asked to, snaps the view to the nearer side.
 */
package com.garlenix.wifi.view;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A view that floats over an activity: it can be dragged, snaps to the nearer side edge when let go
 * (if asked to), and passes taps on to the view's own click listener.
 */
public class SonnyJackDragView implements View.OnTouchListener {
    private final View view;
    private final FrameLayout.LayoutParams params;
    private final ViewGroup parent;
    private final boolean needNearEdge;
    private final int touchSlop;
    private float downX, downY;
    private int downLeft, downTop;
    private boolean dragged;

    private SonnyJackDragView(Builder builder) {
        view = builder.view;
        needNearEdge = builder.needNearEdge;
        parent = builder.activity.findViewById(android.R.id.content);
        params = new FrameLayout.LayoutParams(builder.size, builder.size);
        params.leftMargin = builder.defaultLeft;
        params.topMargin = builder.defaultTop;
        // The touch slop is in pixels for this display, and moves within it still count as a tap.
        touchSlop = ViewConfiguration.get(builder.activity).getScaledTouchSlop();
        view.setOnTouchListener(this);
        // The view is added hidden, so nothing appears until show() is called. build() needs both
        // setActivity and setView to have been called.
        view.setVisibility(View.GONE);
        parent.addView(view, params);
    }

    public void show() {
        view.setVisibility(View.VISIBLE);
    }

    public void hide() {
        view.setVisibility(View.GONE);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used so that the offset stays correct while the view
                // moves under the finger.
                downX = event.getRawX();
                downY = event.getRawY();
                downLeft = params.leftMargin;
                downTop = params.topMargin;
                dragged = false;
                // Consuming DOWN claims the whole gesture, so the click listener fires only
                // through the performClick on UP.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // Once over the slop, dragged stays true for the rest of the gesture, even if the
                // finger comes back.
                dragged |= Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop;
                if (dragged) {
                    // Example: in a parent 1080 px wide with a view 150 px wide, a drag of dx 1000
                    // from left 100 gives min(1100, 930) = 930.
                    params.leftMargin = clamp(downLeft + (int) dx, parent.getWidth() - v.getWidth());
                    params.topMargin = clamp(downTop + (int) dy, parent.getHeight() - v.getHeight());
                    v.setLayoutParams(params);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    v.performClick();
                } else if (needNearEdge) {
                    // Compares the view centre with the parent centre. Left 400 and width 150 in a
                    // 1080 px parent give 475 < 540, so the view snaps to 0.
                    boolean left = params.leftMargin + v.getWidth() / 2 < parent.getWidth() / 2;
                    params.leftMargin = left ? 0 : parent.getWidth() - v.getWidth();
                    v.setLayoutParams(params);
                }
                return true;
            default:
                // Other actions, such as CANCEL, are not consumed and leave the margins where the
                // last MOVE put them.
                return false;
        }
    }

    private static int clamp(int value, int max) {
        // The inner max pins the view at 0 when the parent is smaller than it, instead of giving a
        // negative margin.
        return Math.max(0, Math.min(value, Math.max(0, max)));
    }

    public static class Builder {
        private Activity activity;
        private View view;
        private int defaultLeft;
        private int defaultTop;
        private int size;
        private boolean needNearEdge;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setDefaultLeft(int defaultLeft) {
            this.defaultLeft = defaultLeft;
            return this;
        }

        public Builder setDefaultTop(int defaultTop) {
            this.defaultTop = defaultTop;
            return this;
        }

        public Builder setNeedNearEdge(boolean needNearEdge) {
            this.needNearEdge = needNearEdge;
            return this;
        }

        public Builder setSize(int size) {
            this.size = size;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public SonnyJackDragView build() {
            return new SonnyJackDragView(this);
        }
    }
}
