/*
 * Gives typed access to seven children of the include_package_bottom layout under a
 * ConstraintLayout root: two ImageViews, four TextViews and one plain View. inflate produces the
 * root without attaching it through the inflater and hands it to bind. bind finds the seven IDs in
 * field order and builds the binding only when none is missing; otherwise it throws a
 * NullPointerException that names the first absent ID. Because the fields are final, a re-inflated
 * layout needs a new binding from bind.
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

public final class IncludePackageBottomBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageView16;

    @NonNull
    public final ImageView ivConsult;

    @NonNull
    public final TextView textView48;

    @NonNull
    public final TextView tvConsult;

    @NonNull
    public final TextView tvPayBottom;

    @NonNull
    public final TextView tvPriceBottom;

    @NonNull
    public final View view6;

    private IncludePackageBottomBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView16,
            @NonNull ImageView ivConsult, @NonNull TextView textView48, @NonNull TextView tvConsult,
            @NonNull TextView tvPayBottom, @NonNull TextView tvPriceBottom, @NonNull View view6) {
        this.rootView = rootView;
        this.imageView16 = imageView16;
        this.ivConsult = ivConsult;
        this.textView48 = textView48;
        this.tvConsult = tvConsult;
        this.tvPayBottom = tvPayBottom;
        this.tvPriceBottom = tvPriceBottom;
        this.view6 = view6;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludePackageBottomBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflate with no parent; the root carries no container layout params until the
        // caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludePackageBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Parent only supplies layout params here; attaching is done below so that bind gets the
        // layout root.
        View root = inflater.inflate(R.layout.include_package_bottom, parent, false);
        // true with a null parent fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludePackageBottomBinding bind(@NonNull View rootView) {
        int id;
        // Lookups stop at the first null. For example, if only tvPayBottom is absent, four lookups
        // succeed, the message names tvPayBottom, and tvPriceBottom and view6 are never checked.
        missingId: {
            id = R.id.imageView16;
            ImageView imageView16 = ViewBindings.findChildViewById(rootView, id);
            if (imageView16 == null) {
                break missingId;
            }

            id = R.id.ivConsult;
            ImageView ivConsult = ViewBindings.findChildViewById(rootView, id);
            if (ivConsult == null) {
                break missingId;
            }

            id = R.id.textView48;
            TextView textView48 = ViewBindings.findChildViewById(rootView, id);
            if (textView48 == null) {
                break missingId;
            }

            id = R.id.tvConsult;
            TextView tvConsult = ViewBindings.findChildViewById(rootView, id);
            if (tvConsult == null) {
                break missingId;
            }

            id = R.id.tvPayBottom;
            TextView tvPayBottom = ViewBindings.findChildViewById(rootView, id);
            if (tvPayBottom == null) {
                break missingId;
            }

            id = R.id.tvPriceBottom;
            TextView tvPriceBottom = ViewBindings.findChildViewById(rootView, id);
            if (tvPriceBottom == null) {
                break missingId;
            }

            id = R.id.view6;
            // The target type is View, so this lookup cannot fail with ClassCastException; only
            // absence sends it to the throw.
            View view6 = ViewBindings.findChildViewById(rootView, id);
            if (view6 == null) {
                break missingId;
            }

            // Requires a ConstraintLayout root. The four TextView arguments must stay in parameter
            // order, because swapping them would still compile.
            return new IncludePackageBottomBinding((ConstraintLayout) rootView, imageView16, ivConsult, textView48,
                    tvConsult, tvPayBottom, tvPriceBottom, view6);
        }
        // getResourceName yields the package-qualified name for the message, e.g.
        // com.garlenix.wifi:id/tvPayBottom.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
