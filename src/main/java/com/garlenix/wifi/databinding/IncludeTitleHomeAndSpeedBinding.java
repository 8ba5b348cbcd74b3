/*
 * Holds typed references to the views of include_title_home_and_speed. inflate builds the layout
 * and passes its root to bind. bind looks up each required view by id and throws with the resource
 * name of the first one missing. A binding is therefore only made when all four views are present,
 * and its fields are set once in the private constructor.
 */
package com.garlenix.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlenix.wifi.R;

/**
 * Binding for include_title_home_and_speed: the device title bar, a ConstraintLayout root with the
 * device list and rename icons, the device name and its state.
 */
public final class IncludeTitleHomeAndSpeedBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivDeviceList;

    @NonNull
    public final ImageView ivEditName;

    @NonNull
    public final TextView tvDeviceId;

    @NonNull
    public final TextView tvDeviceStateTop;

    /**
     * Private, so instances come only from bind, which has already found every view.
     */
    private IncludeTitleHomeAndSpeedBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivDeviceList,
            @NonNull ImageView ivEditName, @NonNull TextView tvDeviceId, @NonNull TextView tvDeviceStateTop) {
        this.rootView = rootView;
        this.ivDeviceList = ivDeviceList;
        this.ivEditName = ivEditName;
        this.tvDeviceId = tvDeviceId;
        this.tvDeviceStateTop = tvDeviceStateTop;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeTitleHomeAndSpeedBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root gets no parent layout params and is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeTitleHomeAndSpeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attach set to false and added by hand below, so bind always receives the
        // layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.include_title_home_and_speed, parent, false);
        if (attachToParent) {
            // Passing attachToParent as true with a null parent throws a NullPointerException
            // here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeTitleHomeAndSpeedBinding bind(@NonNull View rootView) {
        int id;
        // A labelled block: each lookup stores its id before searching, so a break leaves id
        // naming the view that was missing.
        missingId: {
            id = R.id.ivDeviceList;
            ImageView ivDeviceList = ViewBindings.findChildViewById(rootView, id);
            if (ivDeviceList == null) {
                break missingId;
            }

            id = R.id.ivEditName;
            ImageView ivEditName = ViewBindings.findChildViewById(rootView, id);
            if (ivEditName == null) {
                break missingId;
            }

            id = R.id.tv_device_id;
            TextView tvDeviceId = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceId == null) {
                break missingId;
            }

            id = R.id.tvDeviceStateTop;
            TextView tvDeviceStateTop = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceStateTop == null) {
                break missingId;
            }

            // The cast needs the layout's root to be a ConstraintLayout; any other root type
            // throws ClassCastException.
            return new IncludeTitleHomeAndSpeedBinding((ConstraintLayout) rootView, ivDeviceList, ivEditName,
                    tvDeviceId, tvDeviceStateTop);
        }
        // getResourceName gives the full name for the message, in the form package:id/entry, e.g.
        // "com.garlenix.wifi:id/ivEditName".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
