/*
 * Exposes four LinearLayout children of the include_me_tools_new layout, whose root is a
 * LinearLayout, as public final fields. inflate hands the detached root to bind. bind looks up
 * ll_bill_details, ll_online_service, ll_order_record and ll_setting in order, and throws a
 * NullPointerException naming the first one absent. Some of these are the same R.id constants used
 * by IncludeMeToolsBinding and IncludeMePackageBinding. Because lookups run under the root given
 * to bind, each binding picks up the views of whichever tree it is bound to.
 */
package com.garlenix.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlenix.wifi.R;

public final class IncludeMeToolsNewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llBillDetails;

    @NonNull
    public final LinearLayout llOnlineService;

    @NonNull
    public final LinearLayout llOrderRecord;

    @NonNull
    public final LinearLayout llSetting;

    private IncludeMeToolsNewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llBillDetails,
            @NonNull LinearLayout llOnlineService, @NonNull LinearLayout llOrderRecord,
            @NonNull LinearLayout llSetting) {
        this.rootView = rootView;
        this.llBillDetails = llBillDetails;
        this.llOnlineService = llOnlineService;
        this.llOrderRecord = llOrderRecord;
        this.llSetting = llSetting;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeMeToolsNewBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to passing a null parent and false; the caller must place the returned root
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeMeToolsNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Parent only supplies layout params here, so bind receives the layout root even when a
        // parent is given.
        View root = inflater.inflate(R.layout.include_me_tools_new, parent, false);
        // true needs a non-null parent, which receives the root through addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeMeToolsNewBinding bind(@NonNull View rootView) {
        int id;
        // If ll_setting is absent and the rest are present, three lookups succeed and the throw
        // reports ll_setting.
        missingId: {
            id = R.id.ll_bill_details;
            LinearLayout llBillDetails = ViewBindings.findChildViewById(rootView, id);
            if (llBillDetails == null) {
                break missingId;
            }

            id = R.id.ll_online_service;
            LinearLayout llOnlineService = ViewBindings.findChildViewById(rootView, id);
            if (llOnlineService == null) {
                break missingId;
            }

            id = R.id.ll_order_record;
            LinearLayout llOrderRecord = ViewBindings.findChildViewById(rootView, id);
            if (llOrderRecord == null) {
                break missingId;
            }

            id = R.id.ll_setting;
            LinearLayout llSetting = ViewBindings.findChildViewById(rootView, id);
            if (llSetting == null) {
                break missingId;
            }

            // Requires a LinearLayout root; the four same-typed arguments must stay in the
            // constructor's order.
            return new IncludeMeToolsNewBinding((LinearLayout) rootView, llBillDetails, llOnlineService, llOrderRecord,
                    llSetting);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
