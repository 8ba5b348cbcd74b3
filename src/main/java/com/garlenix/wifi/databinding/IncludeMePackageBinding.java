/*
 * Exposes the four LinearLayout children of the include_me_package layout, under its LinearLayout
 * root, as public final fields. inflate builds the tree detached and passes the root to bind. bind
 * looks the IDs up in the order ll_balance_recharge, ll_deviece_change, ll_order_record,
 * ll_package_handling, and throws a NullPointerException naming the first one it cannot find. Only
 * a full set of successful lookups reaches the private constructor.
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

public final class IncludeMePackageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llBalanceRecharge;

    @NonNull
    public final LinearLayout llDevieceChange;

    @NonNull
    public final LinearLayout llOrderRecord;

    @NonNull
    public final LinearLayout llPackageHandling;

    private IncludeMePackageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llBalanceRecharge,
            @NonNull LinearLayout llDevieceChange, @NonNull LinearLayout llOrderRecord,
            @NonNull LinearLayout llPackageHandling) {
        this.rootView = rootView;
        this.llBalanceRecharge = llBalanceRecharge;
        this.llDevieceChange = llDevieceChange;
        this.llOrderRecord = llOrderRecord;
        this.llPackageHandling = llPackageHandling;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeMePackageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeMePackageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching is done by hand below so that bind gets the inflated root, not the parent an
        // attaching inflate would return.
        View root = inflater.inflate(R.layout.include_me_package, parent, false);
        // Needs a non-null parent when true; addView is invoked on it without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeMePackageBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves id at the failing lookup and skips to the throw below; for example, it
        // holds R.id.ll_order_record when the first two lookups succeed.
        missingId: {
            id = R.id.ll_balance_recharge;
            LinearLayout llBalanceRecharge = ViewBindings.findChildViewById(rootView, id);
            if (llBalanceRecharge == null) {
                break missingId;
            }

            id = R.id.ll_deviece_change;
            LinearLayout llDevieceChange = ViewBindings.findChildViewById(rootView, id);
            if (llDevieceChange == null) {
                break missingId;
            }

            id = R.id.ll_order_record;
            LinearLayout llOrderRecord = ViewBindings.findChildViewById(rootView, id);
            if (llOrderRecord == null) {
                break missingId;
            }

            id = R.id.ll_package_handling;
            LinearLayout llPackageHandling = ViewBindings.findChildViewById(rootView, id);
            if (llPackageHandling == null) {
                break missingId;
            }

            // All four children share one type, so argument order is what keeps each field matched
            // to its ID. The root cast fails with ClassCastException if the layout root is not a
            // LinearLayout.
            return new IncludeMePackageBinding((LinearLayout) rootView, llBalanceRecharge, llDevieceChange,
                    llOrderRecord, llPackageHandling);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
