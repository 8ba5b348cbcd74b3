/*
 * Holds typed references to the views of the layout_speed_measure layout, built by bind from an
 * inflated root. The inflate overloads create the tree and hand its root to bind, which checks
 * each required child in turn and throws on the first absent id, naming it. One child, include2,
 * is the root of an included layout and gets wrapped in its own IncludeTitleHomeAndSpeedBinding.
 * Its inner views are therefore reached through that nested binding rather than as fields here.
 * The root doubles as clSpeedMeasure.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlenix.wifi.R;
import com.garlenix.wifi.view.DashboardView1;
import com.garlenix.wifi.view.MaxHeightGridView;

public final class LayoutSpeedMeasureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSpeedMeasure;

  @NonNull
  public final DashboardView1 dashboardView;

  @NonNull
  public final MaxHeightGridView gridViewDevice;

  /**
   * Holds the nested binding built from the included layout's root, not a view; the included views
   * are reached as fields of this object.
   */
  @NonNull
  public final IncludeTitleHomeAndSpeedBinding include2;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivGif;

  @NonNull
  public final ImageView ivUpload;

  /**
   * maskView and view11 are typed as plain View, so bind accepts a view of any class under those
   * ids.
   */
  @NonNull
  public final View maskView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView textView75;

  @NonNull
  public final TextView textView76;

  @NonNull
  public final TextView textView77;

  @NonNull
  public final TextView textView78;

  @NonNull
  public final TextView tvDelayed;

  @NonNull
  public final TextView tvDownloadSpeed;

  @NonNull
  public final TextView tvOperatorAndSignal;

  @NonNull
  public final TextView tvShakeAndPacketLoss;

  @NonNull
  public final TextView tvSpeedTest;

  @NonNull
  public final TextView tvUploadSpeed;

  @NonNull
  public final TextView tvWifiAdress;

  @NonNull
  public final TextView tvWifiName;

  @NonNull
  public final View view11;

  /**
   * Private and called only by bind after all 21 child lookups succeed, so no field is ever left
   * null.
   */
  private LayoutSpeedMeasureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSpeedMeasure, @NonNull DashboardView1 dashboardView,
      @NonNull MaxHeightGridView gridViewDevice,
      @NonNull IncludeTitleHomeAndSpeedBinding include2, @NonNull ImageView ivDownload,
      @NonNull ImageView ivGif, @NonNull ImageView ivUpload, @NonNull View maskView,
      @NonNull NestedScrollView scrollView, @NonNull TextView textView75,
      @NonNull TextView textView76, @NonNull TextView textView77, @NonNull TextView textView78,
      @NonNull TextView tvDelayed, @NonNull TextView tvDownloadSpeed,
      @NonNull TextView tvOperatorAndSignal, @NonNull TextView tvShakeAndPacketLoss,
      @NonNull TextView tvSpeedTest, @NonNull TextView tvUploadSpeed,
      @NonNull TextView tvWifiAdress, @NonNull TextView tvWifiName, @NonNull View view11) {
    this.rootView = rootView;
    this.clSpeedMeasure = clSpeedMeasure;
    this.dashboardView = dashboardView;
    this.gridViewDevice = gridViewDevice;
    this.include2 = include2;
    this.ivDownload = ivDownload;
    this.ivGif = ivGif;
    this.ivUpload = ivUpload;
    this.maskView = maskView;
    this.scrollView = scrollView;
    this.textView75 = textView75;
    this.textView76 = textView76;
    this.textView77 = textView77;
    this.textView78 = textView78;
    this.tvDelayed = tvDelayed;
    this.tvDownloadSpeed = tvDownloadSpeed;
    this.tvOperatorAndSignal = tvOperatorAndSignal;
    this.tvShakeAndPacketLoss = tvShakeAndPacketLoss;
    this.tvSpeedTest = tvSpeedTest;
    this.tvUploadSpeed = tvUploadSpeed;
    this.tvWifiAdress = tvWifiAdress;
    this.tvWifiName = tvWifiName;
    this.view11 = view11;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object stored in clSpeedMeasure, the one view bind casts rather than looks
    // up.
    return rootView;
  }

  @NonNull
  public static LayoutSpeedMeasureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSpeedMeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without letting the inflater attach, so bind receives the layout's
    // own root. Attaching, when asked, happens next.
    View root = inflater.inflate(R.layout.layout_speed_measure, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSpeedMeasureBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // The cast comes before every lookup, so a root of the wrong type throws ClassCastException
      // even if children are also missing.
      ConstraintLayout clSpeedMeasure = (ConstraintLayout) rootView;

      // Lookups stop at the first null in this order. With both dashboardView and tvWifiName
      // absent, only dashboardView is reported.
      id = R.id.dashboardView;
      DashboardView1 dashboardView = ViewBindings.findChildViewById(rootView, id);
      if (dashboardView == null) {
        break missingId;
      }

      id = R.id.gridViewDevice;
      MaxHeightGridView gridViewDevice = ViewBindings.findChildViewById(rootView, id);
      if (gridViewDevice == null) {
        break missingId;
      }

      id = R.id.include2;
      // Looked up as a plain View because the id marks an included layout. The null check runs
      // before the nested bind, so a missing include is reported as include2.
      View include2 = ViewBindings.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }
      // The nested bind runs here, with include2 as its root, in the middle of this method's
      // lookups; ivDownload and the later ids are checked only after it returns.
      IncludeTitleHomeAndSpeedBinding binding_include2 = IncludeTitleHomeAndSpeedBinding.bind(include2);

      id = R.id.ivDownload;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      // The resource id is iv_gif while the field is ivGif; a missing view is reported under the
      // resource name iv_gif.
      id = R.id.iv_gif;
      ImageView ivGif = ViewBindings.findChildViewById(rootView, id);
      if (ivGif == null) {
        break missingId;
      }

      id = R.id.ivUpload;
      ImageView ivUpload = ViewBindings.findChildViewById(rootView, id);
      if (ivUpload == null) {
        break missingId;
      }

      id = R.id.maskView;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textView75;
      TextView textView75 = ViewBindings.findChildViewById(rootView, id);
      if (textView75 == null) {
        break missingId;
      }

      id = R.id.textView76;
      TextView textView76 = ViewBindings.findChildViewById(rootView, id);
      if (textView76 == null) {
        break missingId;
      }

      id = R.id.textView77;
      TextView textView77 = ViewBindings.findChildViewById(rootView, id);
      if (textView77 == null) {
        break missingId;
      }

      id = R.id.textView78;
      TextView textView78 = ViewBindings.findChildViewById(rootView, id);
      if (textView78 == null) {
        break missingId;
      }

      id = R.id.tvDelayed;
      TextView tvDelayed = ViewBindings.findChildViewById(rootView, id);
      if (tvDelayed == null) {
        break missingId;
      }

      id = R.id.tvDownloadSpeed;
      TextView tvDownloadSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadSpeed == null) {
        break missingId;
      }

      id = R.id.tvOperatorAndSignal;
      TextView tvOperatorAndSignal = ViewBindings.findChildViewById(rootView, id);
      if (tvOperatorAndSignal == null) {
        break missingId;
      }

      id = R.id.tvShakeAndPacketLoss;
      TextView tvShakeAndPacketLoss = ViewBindings.findChildViewById(rootView, id);
      if (tvShakeAndPacketLoss == null) {
        break missingId;
      }

      id = R.id.tvSpeedTest;
      TextView tvSpeedTest = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedTest == null) {
        break missingId;
      }

      id = R.id.tvUploadSpeed;
      TextView tvUploadSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadSpeed == null) {
        break missingId;
      }

      id = R.id.tvWifiAdress;
      TextView tvWifiAdress = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiAdress == null) {
        break missingId;
      }

      id = R.id.tvWifiName;
      TextView tvWifiName = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiName == null) {
        break missingId;
      }

      id = R.id.view11;
      View view11 = ViewBindings.findChildViewById(rootView, id);
      if (view11 == null) {
        break missingId;
      }

      // binding_include2, not the include2 View, is what goes into the include2 field.
      return new LayoutSpeedMeasureBinding((ConstraintLayout) rootView, clSpeedMeasure,
          dashboardView, gridViewDevice, binding_include2, ivDownload, ivGif, ivUpload, maskView,
          scrollView, textView75, textView76, textView77, textView78, tvDelayed, tvDownloadSpeed,
          tvOperatorAndSignal, tvShakeAndPacketLoss, tvSpeedTest, tvUploadSpeed, tvWifiAdress,
          tvWifiName, view11);
    }
    // Converts the id from the failed lookup into its package:type/entry resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
