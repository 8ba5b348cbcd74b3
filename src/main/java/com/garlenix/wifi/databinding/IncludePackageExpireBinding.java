/*
 * Gives typed access to the include_package_expire layout: its ConstraintLayout root, three
 * ImageViews and two TextViews. inflate hands the detached root to bind. bind casts the root into
 * clPackageExpire and then looks up imageView36, imageView39, imageView6, textView74 and
 * textView79 in that order. The binding is built only when all five lookups succeed; the first
 * miss throws a NullPointerException naming that ID.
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

public final class IncludePackageExpireBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Refers to the root view itself, so it is the same object getRoot returns.
     */
    @NonNull
    public final ConstraintLayout clPackageExpire;

    @NonNull
    public final ImageView imageView36;

    @NonNull
    public final ImageView imageView39;

    @NonNull
    public final ImageView imageView6;

    @NonNull
    public final TextView textView74;

    @NonNull
    public final TextView textView79;

    private IncludePackageExpireBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clPackageExpire, @NonNull ImageView imageView36,
            @NonNull ImageView imageView39, @NonNull ImageView imageView6,
            @NonNull TextView textView74, @NonNull TextView textView79) {
        this.rootView = rootView;
        this.clPackageExpire = clPackageExpire;
        this.imageView36 = imageView36;
        this.imageView39 = imageView39;
        this.imageView6 = imageView6;
        this.textView74 = textView74;
        this.textView79 = textView79;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludePackageExpireBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflate with no parent; the root has no container layout params until the
        // caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludePackageExpireBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes layout params; attaching happens below so that bind gets the
        // layout root.
        View root = inflater.inflate(R.layout.include_package_expire, parent, false);
        // true requires a non-null parent for addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludePackageExpireBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Taken from the root by cast, not by lookup, so it never triggers the missing-view
            // path. A root of another class throws ClassCastException here, before any ID is
            // checked.
            ConstraintLayout clPackageExpire = (ConstraintLayout) rootView;

            id = R.id.imageView36;
            ImageView imageView36 = ViewBindings.findChildViewById(rootView, id);
            if (imageView36 == null) {
                break missingId;
            }

            id = R.id.imageView39;
            ImageView imageView39 = ViewBindings.findChildViewById(rootView, id);
            if (imageView39 == null) {
                break missingId;
            }

            // Checked third despite its lower number; if imageView39 is also absent, the error
            // names imageView39 instead.
            id = R.id.imageView6;
            ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
            if (imageView6 == null) {
                break missingId;
            }

            id = R.id.textView74;
            TextView textView74 = ViewBindings.findChildViewById(rootView, id);
            if (textView74 == null) {
                break missingId;
            }

            id = R.id.textView79;
            TextView textView79 = ViewBindings.findChildViewById(rootView, id);
            if (textView79 == null) {
                break missingId;
            }

            // The three ImageView arguments share a type and must stay in the constructor's order.
            return new IncludePackageExpireBinding((ConstraintLayout) rootView, clPackageExpire, imageView36,
                    imageView39, imageView6, textView74, textView79);
        }
        // id names the failed lookup, e.g. com.garlenix.wifi:id/textView74 after the three images
        // were found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
