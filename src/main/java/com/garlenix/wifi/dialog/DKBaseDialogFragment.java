/*
 * Base DialogFragment that inflates a subclass layout, lets the subclass bind its views through
 * DKDialogViewHolder, and loads adUrl into the layout's showAd image. Fluent setters store margin,
 * size, dim, position, cancel and animation settings. onStart applies them to the dialog window
 * through initParams. Every setting is written to the saved-instance Bundle and read back in
 * onCreate, so the dialog keeps its look after recreation. show adds or reshows the fragment, and
 * dismiss drops any state-loss check.
 */
package com.garlenix.wifi.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.garlenix.wifi.R;

public abstract class DKBaseDialogFragment extends DialogFragment {

    /**
     * Bundle keys under which onSaveInstanceState stores each setting and onCreate reads it back.
     */
    private static final String MARGIN = "margin";
    private static final String WIDTH = "width";
    private static final String HEIGHT = "height";
    private static final String DIM = "dim_amount";
    private static final String BOTTOM = "show_bottom";
    private static final String CANCEL = "out_cancel";
    private static final String ANIM = "anim_style";
    private static final String LAYOUT = "layout_id";
    private static final String ADURL = "ad_url";

    /**
     * Used only when width is 0, where it is taken from both sides of the screen width.
     */
    private int margin;
    /**
     * 0 means screen width minus twice the margin, -1 means WRAP_CONTENT, and any other value is
     * written to the window unchanged.
     */
    private int width;
    private int height;
    private float dimAmount = 0.5f;
    private boolean showBottom;
    private boolean outCancel = true;
    private int animStyle;
    protected int layoutId;
    /**
     * Loaded by Glide into the layout's R.id.showAd view each time the view is created.
     */
    private String adUrl;

    public abstract int intLayoutId();


    public abstract void convertView(DKDialogViewHolder holder, DKBaseDialogFragment dialogFragment);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subclass id is read first, and a saved id then replaces it, so a restored fragment
        // inflates the layout it had before.
        layoutId = intLayoutId();
        if (savedInstanceState != null) {
            margin = savedInstanceState.getInt(MARGIN);
            width = savedInstanceState.getInt(WIDTH);
            height = savedInstanceState.getInt(HEIGHT);
            dimAmount = savedInstanceState.getFloat(DIM);
            showBottom = savedInstanceState.getBoolean(BOTTOM);
            outCancel = savedInstanceState.getBoolean(CANCEL);
            animStyle = savedInstanceState.getInt(ANIM);
            layoutId = savedInstanceState.getInt(LAYOUT);
            adUrl = savedInstanceState.getString(ADURL);
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with container as parent but not attached, so its root layout
        // params are kept.
        View view = inflater.inflate(layoutId, container, false);
        DKDialogViewHolder dialogViewHolder = DKDialogViewHolder.create(view);
        convertView(dialogViewHolder, this);

        // The layout is expected to contain an ImageView with id showAd, because the ad image is
        // always loaded into it.
        ImageView imageView = view.findViewById(R.id.showAd);
        Glide.with(this).load(adUrl).into(imageView);
        return view;
    }

    @Override
    public void onStart() {
        // super.onStart shows the dialog, so the window already exists when initParams changes it;
        // any exception, such as a missing dialog, is printed and not thrown.
        try {
            super.onStart();
            initParams();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(MARGIN, margin);
        outState.putInt(WIDTH, width);
        outState.putInt(HEIGHT, height);
        outState.putFloat(DIM, dimAmount);
        outState.putBoolean(BOTTOM, showBottom);
        outState.putBoolean(CANCEL, outCancel);
        outState.putInt(ANIM, animStyle);
        outState.putInt(LAYOUT, layoutId);
        outState.putString(ADURL, adUrl);

    }

    private void initParams() {
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = dimAmount;
            if (showBottom) {
                params.gravity = Gravity.BOTTOM;
                if (animStyle == 0) {
                    animStyle = R.style.DKDialogDefaultAnimation;
                }
                if (getView() != null) {
                    // Radii are in dp: 8 for the x and y of the top-left and top-right corners and
                    // 0 for the bottom corners, so only the top of a bottom sheet is rounded.
                    Drawable drawable = DKDialogUtil.get4SideCornerShape(getContext(), new float[]{8, 8, 8, 8, 0, 0, 0, 0}, Color.WHITE);
                    getView().setBackground(drawable);
                }
            }
            if (width == 0) {
                // For example, a 1080 px wide screen with margin 40 gives a 1000 px wide window.
                params.width = getScreenWidth(getContext()) - 2 * margin;
            } else if (width == -1) {
                params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            } else {
                params.width = width;
            }
            // A height of 0 means WRAP_CONTENT, and any other value is written to the window
            // unchanged.
            if (height == 0) {
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            } else {
                params.height = height;
            }
            // When nothing has set animStyle and showBottom is false, the value passed here is 0.
            window.setWindowAnimations(animStyle);
            window.setAttributes(params);
        }
        // Applied on every onStart, so a later setOutCancel call takes effect at the next start.
        setCancelable(outCancel);
    }


    public DKBaseDialogFragment setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    public DKBaseDialogFragment setWidth(int width) {
        this.width = width;
        return this;
    }

    public DKBaseDialogFragment setAdUrl(String adUrl) {
        this.adUrl = adUrl;
        return this;
    }

    public DKBaseDialogFragment setHeight(int height) {
        this.height = height;
        return this;
    }

    public DKBaseDialogFragment setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public DKBaseDialogFragment setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
        return this;
    }

    public DKBaseDialogFragment setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    public DKBaseDialogFragment setAnimStyle(int animStyle) {
        this.animStyle = animStyle;
        return this;
    }

    /**
     * A null manager is ignored; an added fragment is only shown again, and a new one is added
     * under a tag made from the current time.
     */
    public DKBaseDialogFragment show(FragmentManager manager) {
        if (manager == null) {
            return this;
        }
        FragmentTransaction transaction = manager.beginTransaction();

        if (this.isAdded()) {
            transaction.show(this);
        } else {
            transaction.add(this, String.valueOf(System.currentTimeMillis()));
        }
        // This commit does not throw when state has already been saved, but the transaction can be
        // lost if the host is then recreated.
        transaction.commitAllowingStateLoss();

        return this;
    }

    @Override
    public void dismiss() {
        // Always dismisses while allowing state loss, so calls made after state is saved do not
        // throw.
        dismissAllowingStateLoss();
    }


    public int getScreenWidth(Context mContext) {
        return mContext.getResources().getDisplayMetrics().widthPixels;
    }

}
