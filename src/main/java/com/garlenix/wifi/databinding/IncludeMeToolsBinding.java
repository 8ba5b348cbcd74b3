/*
 * Exposes four LinearLayout children of the include_me_tools layout, whose root is itself a
 * LinearLayout, as public final fields. Both inflate overloads inflate without attaching through
 * the inflater and pass the root to bind. bind searches for ll_about_us, ll_bill_details,
 * ll_feedback and ll_online_service in that order. It builds the binding only once all four are
 * found, and otherwise throws a NullPointerException with the name of the first missing ID.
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

public final class IncludeMeToolsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llAboutUs;

    @NonNull
    public final LinearLayout llBillDetails;

    @NonNull
    public final LinearLayout llFeedback;

    @NonNull
    public final LinearLayout llOnlineService;

    private IncludeMeToolsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llAboutUs,
            @NonNull LinearLayout llBillDetails, @NonNull LinearLayout llFeedback,
            @NonNull LinearLayout llOnlineService) {
        this.rootView = rootView;
        this.llAboutUs = llAboutUs;
        this.llBillDetails = llBillDetails;
        this.llFeedback = llFeedback;
        this.llOnlineService = llOnlineService;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeMeToolsBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attachment: the root comes back detached, with no layout params from
        // a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeMeToolsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attachment is done by hand below so that bind receives the inflated root, not the parent
        // an attaching inflate would return.
        View root = inflater.inflate(R.layout.include_me_tools, parent, false);
        // true requires a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeMeToolsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Order decides the error message: if both ll_about_us and ll_feedback are absent, the
            // search stops here and reports ll_about_us.
            id = R.id.ll_about_us;
            LinearLayout llAboutUs = ViewBindings.findChildViewById(rootView, id);
            if (llAboutUs == null) {
                break missingId;
            }

            id = R.id.ll_bill_details;
            LinearLayout llBillDetails = ViewBindings.findChildViewById(rootView, id);
            if (llBillDetails == null) {
                break missingId;
            }

            id = R.id.ll_feedback;
            LinearLayout llFeedback = ViewBindings.findChildViewById(rootView, id);
            if (llFeedback == null) {
                break missingId;
            }

            id = R.id.ll_online_service;
            LinearLayout llOnlineService = ViewBindings.findChildViewById(rootView, id);
            if (llOnlineService == null) {
                break missingId;
            }

            // Argument order must track the constructor's, since a swap between these same-typed
            // children would compile unnoticed. A root that is not a LinearLayout fails the cast
            // with ClassCastException.
            return new IncludeMeToolsBinding((LinearLayout) rootView, llAboutUs, llBillDetails, llFeedback,
                    llOnlineService);
        }
        // Reached only via break. The message carries the full resource name, such as
        // "com.garlenix.wifi:id/ll_feedback".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
