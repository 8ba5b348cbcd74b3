/*
 * Gives typed access to the fragment_speed_top layout: ten ImageViews, four RelativeLayouts and
 * eleven TextViews held under a LinearLayout root. The inflate overloads build the view tree and
 * pass it to bind, which looks up every child by ID in a fixed order and then constructs the
 * binding in one call. A missing child makes bind throw a NullPointerException naming the first
 * absent ID, so an instance never holds a null field.
 */
package com.garlenix.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlenix.wifi.R;

public final class FragmentSpeedTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The iv, rl, tvDesc and tvTitle fields form sets named connect, liuliang, shiming and wifi;
   * bind looks up each one on its own and nothing in this class ties a set together.
   */
  @NonNull
  public final ImageView ivConnect;

  @NonNull
  public final ImageView ivConnectError;

  @NonNull
  public final ImageView ivConnectState;

  @NonNull
  public final ImageView ivLiuliang;

  /**
   * The ivOut fields are separate views from the iv fields with the same name part and need their
   * own IDs in the layout.
   */
  @NonNull
  public final ImageView ivOutConnect;

  @NonNull
  public final ImageView ivOutLiuliang;

  @NonNull
  public final ImageView ivOutShiming;

  @NonNull
  public final ImageView ivOutWifi;

  @NonNull
  public final ImageView ivShiming;

  @NonNull
  public final ImageView ivWifi;

  /**
   * RelativeLayout fields need a RelativeLayout or subclass in the layout, otherwise bind fails
   * with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final RelativeLayout rlConnect;

  @NonNull
  public final RelativeLayout rlLiuliang;

  @NonNull
  public final RelativeLayout rlShiming;

  @NonNull
  public final RelativeLayout rlWifi;

  /**
   * tvConnectAgain and tvConnectAgain2 are distinct views with IDs tv_connect_again and
   * tv_connect_again2.
   */
  @NonNull
  public final TextView tvConnectAgain;

  @NonNull
  public final TextView tvConnectAgain2;

  @NonNull
  public final TextView tvConnectDesc;

  @NonNull
  public final TextView tvDescConnect;

  @NonNull
  public final TextView tvDescLiuliang;

  @NonNull
  public final TextView tvDescShiming;

  @NonNull
  public final TextView tvDescWifi;

  @NonNull
  public final TextView tvTitleConnect;

  @NonNull
  public final TextView tvTitleLiuliang;

  @NonNull
  public final TextView tvTitleShiming;

  @NonNull
  public final TextView tvTitleWifi;

  /**
   * Only bind calls this, once all lookups have returned non-null; unlike the bottom binding, no
   * field aliases the root.
   */
  private FragmentSpeedTopBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivConnect,
      @NonNull ImageView ivConnectError, @NonNull ImageView ivConnectState,
      @NonNull ImageView ivLiuliang, @NonNull ImageView ivOutConnect,
      @NonNull ImageView ivOutLiuliang, @NonNull ImageView ivOutShiming,
      @NonNull ImageView ivOutWifi, @NonNull ImageView ivShiming, @NonNull ImageView ivWifi,
      @NonNull RelativeLayout rlConnect, @NonNull RelativeLayout rlLiuliang,
      @NonNull RelativeLayout rlShiming, @NonNull RelativeLayout rlWifi,
      @NonNull TextView tvConnectAgain, @NonNull TextView tvConnectAgain2,
      @NonNull TextView tvConnectDesc, @NonNull TextView tvDescConnect,
      @NonNull TextView tvDescLiuliang, @NonNull TextView tvDescShiming,
      @NonNull TextView tvDescWifi, @NonNull TextView tvTitleConnect,
      @NonNull TextView tvTitleLiuliang, @NonNull TextView tvTitleShiming,
      @NonNull TextView tvTitleWifi) {
    this.rootView = rootView;
    this.ivConnect = ivConnect;
    this.ivConnectError = ivConnectError;
    this.ivConnectState = ivConnectState;
    this.ivLiuliang = ivLiuliang;
    this.ivOutConnect = ivOutConnect;
    this.ivOutLiuliang = ivOutLiuliang;
    this.ivOutShiming = ivOutShiming;
    this.ivOutWifi = ivOutWifi;
    this.ivShiming = ivShiming;
    this.ivWifi = ivWifi;
    this.rlConnect = rlConnect;
    this.rlLiuliang = rlLiuliang;
    this.rlShiming = rlShiming;
    this.rlWifi = rlWifi;
    this.tvConnectAgain = tvConnectAgain;
    this.tvConnectAgain2 = tvConnectAgain2;
    this.tvConnectDesc = tvConnectDesc;
    this.tvDescConnect = tvDescConnect;
    this.tvDescLiuliang = tvDescLiuliang;
    this.tvDescShiming = tvDescShiming;
    this.tvDescWifi = tvDescWifi;
    this.tvTitleConnect = tvTitleConnect;
    this.tvTitleLiuliang = tvTitleLiuliang;
    this.tvTitleShiming = tvTitleShiming;
    this.tvTitleWifi = tvTitleWifi;
  }

  /**
   * Returns the LinearLayout root, which is not among the public fields.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpeedTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is neither attached nor given layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpeedTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so parent only supplies layout params, then adds the root itself; parent
    // must be non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.fragment_speed_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here, a root already added to parent stays attached.
    return bind(root);
  }

  /**
   * Accepts any root view; its class is checked only at the final cast, after all children are
   * found.
   */
  @NonNull
  public static FragmentSpeedTopBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first child view that is missing.
    int id;
    // The labeled block lets each failed lookup skip the return with id still set to the ID just
    // tried. Example: if rl_shiming is absent and every earlier view exists, id equals
    // R.id.rl_shiming, rl_wifi and later IDs are never searched, and the message names rl_shiming.
    missingId: {
      id = R.id.iv_connect;
      // findChildViewById searches the views under rootView and its result type comes from the
      // variable, so a found view of another class throws ClassCastException here.
      ImageView ivConnect = ViewBindings.findChildViewById(rootView, id);
      if (ivConnect == null) {
        break missingId;
      }

      // The order of these checks decides which ID the error names when several views are missing.
      id = R.id.iv_connect_error;
      ImageView ivConnectError = ViewBindings.findChildViewById(rootView, id);
      if (ivConnectError == null) {
        break missingId;
      }

      id = R.id.iv_connect_state;
      ImageView ivConnectState = ViewBindings.findChildViewById(rootView, id);
      if (ivConnectState == null) {
        break missingId;
      }

      id = R.id.iv_liuliang;
      ImageView ivLiuliang = ViewBindings.findChildViewById(rootView, id);
      if (ivLiuliang == null) {
        break missingId;
      }

      id = R.id.iv_out_connect;
      ImageView ivOutConnect = ViewBindings.findChildViewById(rootView, id);
      if (ivOutConnect == null) {
        break missingId;
      }

      id = R.id.iv_out_liuliang;
      ImageView ivOutLiuliang = ViewBindings.findChildViewById(rootView, id);
      if (ivOutLiuliang == null) {
        break missingId;
      }

      id = R.id.iv_out_shiming;
      ImageView ivOutShiming = ViewBindings.findChildViewById(rootView, id);
      if (ivOutShiming == null) {
        break missingId;
      }

      id = R.id.iv_out_wifi;
      ImageView ivOutWifi = ViewBindings.findChildViewById(rootView, id);
      if (ivOutWifi == null) {
        break missingId;
      }

      id = R.id.iv_shiming;
      ImageView ivShiming = ViewBindings.findChildViewById(rootView, id);
      if (ivShiming == null) {
        break missingId;
      }

      id = R.id.iv_wifi;
      ImageView ivWifi = ViewBindings.findChildViewById(rootView, id);
      if (ivWifi == null) {
        break missingId;
      }

      id = R.id.rl_connect;
      RelativeLayout rlConnect = ViewBindings.findChildViewById(rootView, id);
      if (rlConnect == null) {
        break missingId;
      }

      id = R.id.rl_liuliang;
      RelativeLayout rlLiuliang = ViewBindings.findChildViewById(rootView, id);
      if (rlLiuliang == null) {
        break missingId;
      }

      id = R.id.rl_shiming;
      RelativeLayout rlShiming = ViewBindings.findChildViewById(rootView, id);
      if (rlShiming == null) {
        break missingId;
      }

      id = R.id.rl_wifi;
      RelativeLayout rlWifi = ViewBindings.findChildViewById(rootView, id);
      if (rlWifi == null) {
        break missingId;
      }

      id = R.id.tv_connect_again;
      TextView tvConnectAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectAgain == null) {
        break missingId;
      }

      id = R.id.tv_connect_again2;
      TextView tvConnectAgain2 = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectAgain2 == null) {
        break missingId;
      }

      id = R.id.tv_connect_desc;
      TextView tvConnectDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectDesc == null) {
        break missingId;
      }

      id = R.id.tv_desc_connect;
      TextView tvDescConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvDescConnect == null) {
        break missingId;
      }

      id = R.id.tv_desc_liuliang;
      TextView tvDescLiuliang = ViewBindings.findChildViewById(rootView, id);
      if (tvDescLiuliang == null) {
        break missingId;
      }

      id = R.id.tv_desc_shiming;
      TextView tvDescShiming = ViewBindings.findChildViewById(rootView, id);
      if (tvDescShiming == null) {
        break missingId;
      }

      id = R.id.tv_desc_wifi;
      TextView tvDescWifi = ViewBindings.findChildViewById(rootView, id);
      if (tvDescWifi == null) {
        break missingId;
      }

      id = R.id.tv_title_connect;
      TextView tvTitleConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleConnect == null) {
        break missingId;
      }

      id = R.id.tv_title_liuliang;
      TextView tvTitleLiuliang = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLiuliang == null) {
        break missingId;
      }

      id = R.id.tv_title_shiming;
      TextView tvTitleShiming = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleShiming == null) {
        break missingId;
      }

      id = R.id.tv_title_wifi;
      TextView tvTitleWifi = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleWifi == null) {
        break missingId;
      }

      // The cast to LinearLayout comes only after every lookup, so a root of another class that
      // holds all children fails here with ClassCastException.
      return new FragmentSpeedTopBinding((LinearLayout) rootView, ivConnect, ivConnectError,
          ivConnectState, ivLiuliang, ivOutConnect, ivOutLiuliang, ivOutShiming, ivOutWifi,
          ivShiming, ivWifi, rlConnect, rlLiuliang, rlShiming, rlWifi, tvConnectAgain,
          tvConnectAgain2, tvConnectDesc, tvDescConnect, tvDescLiuliang, tvDescShiming, tvDescWifi,
          tvTitleConnect, tvTitleLiuliang, tvTitleShiming, tvTitleWifi);
    }
    // getResourceName gives the full package:type/entry form, for example package:id/rl_shiming
    // for the case above.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get a complete binding or this exception, never a partly filled one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
