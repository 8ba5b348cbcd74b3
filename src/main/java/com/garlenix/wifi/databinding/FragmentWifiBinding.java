/*
 * Holds typed references to the views of the fragment_wifi layout, so callers read fields instead
 * of repeating ID lookups. Both inflate overloads end in bind, and bind can also be called on a
 * tree inflated elsewhere. bind looks up fifteen child IDs in a fixed order and reaches the
 * private constructor only when all of them are found. The first absent ID ends the search with a
 * NullPointerException naming it. All fields are final and set once, so a binding stays tied to
 * the tree it was built from, and a fresh inflation needs a fresh binding.
 */
package com.garlenix.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlenix.wifi.R;

public final class FragmentWifiBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnConnect;

    @NonNull
    public final AppCompatButton btnJumpSetting;

    @NonNull
    public final ConstraintLayout clConnecting;

    @NonNull
    public final ConstraintLayout clError;

    @NonNull
    public final EditText etAddress;

    @NonNull
    public final ImageView ivWifiConnection;

    @NonNull
    public final ImageView ivWifiConnection0;

    @NonNull
    public final TextView textView65;

    @NonNull
    public final TextView textView650;

    @NonNull
    public final TextView textView66;

    @NonNull
    public final TextView textView660;

    @NonNull
    public final TextView textView68;

    @NonNull
    public final TextView textView69;

    @NonNull
    public final Toolbar toolbar5;

    @NonNull
    public final WebView webview;

    /**
     * Private, so within this class instances come only from bind, which has already checked that
     * none of these arguments is null.
     */
    private FragmentWifiBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnConnect,
            @NonNull AppCompatButton btnJumpSetting, @NonNull ConstraintLayout clConnecting,
            @NonNull ConstraintLayout clError, @NonNull EditText etAddress, @NonNull ImageView ivWifiConnection,
            @NonNull ImageView ivWifiConnection0, @NonNull TextView textView65, @NonNull TextView textView650,
            @NonNull TextView textView66, @NonNull TextView textView660, @NonNull TextView textView68,
            @NonNull TextView textView69, @NonNull Toolbar toolbar5, @NonNull WebView webview) {
        this.rootView = rootView;
        this.btnConnect = btnConnect;
        this.btnJumpSetting = btnJumpSetting;
        this.clConnecting = clConnecting;
        this.clError = clError;
        this.etAddress = etAddress;
        this.ivWifiConnection = ivWifiConnection;
        this.ivWifiConnection0 = ivWifiConnection0;
        this.textView65 = textView65;
        this.textView650 = textView650;
        this.textView66 = textView66;
        this.textView660 = textView660;
        this.textView68 = textView68;
        this.textView69 = textView69;
        this.toolbar5 = toolbar5;
        this.webview = webview;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWifiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWifiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent goes to the inflater only so the root's layout params are built from it.
        // Attachment is left false because an attaching inflate returns the parent, and bind must
        // receive the layout's own root.
        View root = inflater.inflate(R.layout.fragment_wifi, parent, false);
        // Passing true requires a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWifiBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so the code after it can read which ID was being
        // looked up when a break happened.
        int id;
        // Any failed lookup breaks out here. For example, if btnConnect and btnJumpSetting are
        // found but clConnecting is not, id holds R.id.clConnecting and the remaining twelve
        // lookups are never made.
        missingId: {
            id = R.id.btnConnect;
            // findChildViewById searches the views under rootView, and the assignment casts its
            // result. A view with this ID but of another class therefore throws ClassCastException
            // rather than taking the missing-view path.
            AppCompatButton btnConnect = ViewBindings.findChildViewById(rootView, id);
            if (btnConnect == null) {
                break missingId;
            }

            id = R.id.btnJumpSetting;
            AppCompatButton btnJumpSetting = ViewBindings.findChildViewById(rootView, id);
            if (btnJumpSetting == null) {
                break missingId;
            }

            id = R.id.clConnecting;
            ConstraintLayout clConnecting = ViewBindings.findChildViewById(rootView, id);
            if (clConnecting == null) {
                break missingId;
            }

            id = R.id.clError;
            ConstraintLayout clError = ViewBindings.findChildViewById(rootView, id);
            if (clError == null) {
                break missingId;
            }

            id = R.id.etAddress;
            EditText etAddress = ViewBindings.findChildViewById(rootView, id);
            if (etAddress == null) {
                break missingId;
            }

            id = R.id.ivWifiConnection;
            ImageView ivWifiConnection = ViewBindings.findChildViewById(rootView, id);
            if (ivWifiConnection == null) {
                break missingId;
            }

            id = R.id.ivWifiConnection0;
            ImageView ivWifiConnection0 = ViewBindings.findChildViewById(rootView, id);
            if (ivWifiConnection0 == null) {
                break missingId;
            }

            id = R.id.textView65;
            TextView textView65 = ViewBindings.findChildViewById(rootView, id);
            if (textView65 == null) {
                break missingId;
            }

            id = R.id.textView650;
            TextView textView650 = ViewBindings.findChildViewById(rootView, id);
            if (textView650 == null) {
                break missingId;
            }

            id = R.id.textView66;
            TextView textView66 = ViewBindings.findChildViewById(rootView, id);
            if (textView66 == null) {
                break missingId;
            }

            id = R.id.textView660;
            TextView textView660 = ViewBindings.findChildViewById(rootView, id);
            if (textView660 == null) {
                break missingId;
            }

            id = R.id.textView68;
            TextView textView68 = ViewBindings.findChildViewById(rootView, id);
            if (textView68 == null) {
                break missingId;
            }

            id = R.id.textView69;
            TextView textView69 = ViewBindings.findChildViewById(rootView, id);
            if (textView69 == null) {
                break missingId;
            }

            id = R.id.toolbar5;
            Toolbar toolbar5 = ViewBindings.findChildViewById(rootView, id);
            if (toolbar5 == null) {
                break missingId;
            }

            id = R.id.webview;
            WebView webview = ViewBindings.findChildViewById(rootView, id);
            if (webview == null) {
                break missingId;
            }

            // Needs the layout root to be a ConstraintLayout. Arguments must follow the
            // constructor's parameter order; with six TextView arguments in a row, a swap would
            // still compile and silently bind the wrong fields.
            return new FragmentWifiBinding((ConstraintLayout) rootView, btnConnect, btnJumpSetting, clConnecting,
                    clError, etAddress, ivWifiConnection, ivWifiConnection0, textView65, textView650, textView66,
                    textView660, textView68, textView69, toolbar5, webview);
        }
        // Reached only through a break. getResourceName gives the full name, e.g.
        // "com.garlenix.wifi:id/etAddress", so the message names the layout entry that is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
