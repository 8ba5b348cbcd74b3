/*
 * Gives typed access to the views of the fragment_speed_bottom layout, whose root is a
 * LinearLayout. The inflate overloads build the view tree and hand it to bind, which casts the
 * root, looks up each required child by ID in a fixed order and passes them all to the private
 * constructor. If any child is absent, bind throws a NullPointerException naming that ID, so an
 * instance exists only when every field holds a found view. All fields are final and set once in
 * the constructor.
 */
package com.garlenix.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlenix.wifi.R;
import com.garlenix.wifi.view.HProgressBar;

public final class FragmentSpeedBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind takes it from the cast root rather than from a child lookup, so
   * changing one changes the other.
   */
  @NonNull
  public final LinearLayout clSpeedMeasure;

  /**
   * Typed as HProgressBar, so the view with this ID in the layout must be that class or a
   * subclass, or bind fails with ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final HProgressBar hprogressBarRegister;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivYouhua4gSuccess;

  @NonNull
  public final ImageView ivYouhuaMtuSuccess;

  @NonNull
  public final LinearLayout llYouhua4g;

  @NonNull
  public final LinearLayout llYouhuaFinish;

  @NonNull
  public final LinearLayout llYouhuaMtu;

  /**
   * Fetched by ID only; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textView75;

  @NonNull
  public final TextView tvDeviceNum;

  @NonNull
  public final TextView tvGoTest;

  @NonNull
  public final TextView tvKefu;

  @NonNull
  public final TextView tvMtuTitle;

  @NonNull
  public final TextView tvParcent;

  @NonNull
  public final TextView tvRecordHistory;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvStartRecord;

  @NonNull
  public final TextView tvTestSpeed;

  @NonNull
  public final TextView tvXinhaoDesc;

  /**
   * Typed as ImageView, so the view with ID tv_xinhao_why must be an ImageView for bind to
   * succeed.
   */
  @NonNull
  public final ImageView tvXinhaoWhy;

  @NonNull
  public final TextView tvYouhua;

  @NonNull
  public final TextView tvYouhua4g;

  @NonNull
  public final TextView tvYouhuaMtu;

  @NonNull
  public final TextView tvYouhuaTitle;

  /**
   * Held as a plain View, so any view class with ID view_line satisfies bind.
   */
  @NonNull
  public final View viewLine;

  /**
   * Only bind calls this, after every lookup returned non-null; it stores the references as given
   * without checking them again.
   */
  private FragmentSpeedBottomBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout clSpeedMeasure, @NonNull HProgressBar hprogressBarRegister,
      @NonNull ImageView ivArrow, @NonNull ImageView ivYouhua4gSuccess,
      @NonNull ImageView ivYouhuaMtuSuccess, @NonNull LinearLayout llYouhua4g,
      @NonNull LinearLayout llYouhuaFinish, @NonNull LinearLayout llYouhuaMtu,
      @NonNull RecyclerView recyclerView, @NonNull ScrollView scrollView,
      @NonNull TextView textView75, @NonNull TextView tvDeviceNum, @NonNull TextView tvGoTest,
      @NonNull TextView tvKefu, @NonNull TextView tvMtuTitle, @NonNull TextView tvParcent,
      @NonNull TextView tvRecordHistory, @NonNull TextView tvSpeed, @NonNull TextView tvStartRecord,
      @NonNull TextView tvTestSpeed, @NonNull TextView tvXinhaoDesc, @NonNull ImageView tvXinhaoWhy,
      @NonNull TextView tvYouhua, @NonNull TextView tvYouhua4g, @NonNull TextView tvYouhuaMtu,
      @NonNull TextView tvYouhuaTitle, @NonNull View viewLine) {
    this.rootView = rootView;
    this.clSpeedMeasure = clSpeedMeasure;
    this.hprogressBarRegister = hprogressBarRegister;
    this.ivArrow = ivArrow;
    this.ivYouhua4gSuccess = ivYouhua4gSuccess;
    this.ivYouhuaMtuSuccess = ivYouhuaMtuSuccess;
    this.llYouhua4g = llYouhua4g;
    this.llYouhuaFinish = llYouhuaFinish;
    this.llYouhuaMtu = llYouhuaMtu;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.textView75 = textView75;
    this.tvDeviceNum = tvDeviceNum;
    this.tvGoTest = tvGoTest;
    this.tvKefu = tvKefu;
    this.tvMtuTitle = tvMtuTitle;
    this.tvParcent = tvParcent;
    this.tvRecordHistory = tvRecordHistory;
    this.tvSpeed = tvSpeed;
    this.tvStartRecord = tvStartRecord;
    this.tvTestSpeed = tvTestSpeed;
    this.tvXinhaoDesc = tvXinhaoDesc;
    this.tvXinhaoWhy = tvXinhaoWhy;
    this.tvYouhua = tvYouhua;
    this.tvYouhua4g = tvYouhua4g;
    this.tvYouhuaMtu = tvYouhuaMtu;
    this.tvYouhuaTitle = tvYouhuaTitle;
    this.viewLine = viewLine;
  }

  /**
   * Returns the LinearLayout root, the same instance as clSpeedMeasure.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpeedBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpeedBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so parent only supplies layout params, then adds the root
    // itself; parent must be non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.fragment_speed_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here, a root already added to parent stays attached.
    return bind(root);
  }

  /**
   * Accepts a root from either inflate overload or one inflated elsewhere; it does no inflation
   * itself.
   */
  @NonNull
  public static FragmentSpeedBottomBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first child view that is missing.
    int id;
    // The labeled block lets any failed lookup jump past the return to the error path with id
    // still holding the ID just tried. Example: if tv_kefu is absent but all earlier views exist,
    // id equals R.id.tv_kefu and the later IDs are never searched.
    missingId: {
      // This cast runs before any lookup, so a root of another class throws ClassCastException
      // rather than the missing-view error.
      LinearLayout clSpeedMeasure = (LinearLayout) rootView;

      id = R.id.hprogress_bar_register;
      // findChildViewById searches the views under rootView, and its result type comes from the
      // variable, so a found view of the wrong class throws ClassCastException at this assignment.
      HProgressBar hprogressBarRegister = ViewBindings.findChildViewById(rootView, id);
      if (hprogressBarRegister == null) {
        break missingId;
      }

      // The order of these checks decides which ID the error names when several views are missing;
      // reordering them changes the message, not whether bind throws.
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_youhua_4g_success;
      ImageView ivYouhua4gSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivYouhua4gSuccess == null) {
        break missingId;
      }

      id = R.id.iv_youhua_mtu_success;
      ImageView ivYouhuaMtuSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivYouhuaMtuSuccess == null) {
        break missingId;
      }

      id = R.id.ll_youhua_4g;
      LinearLayout llYouhua4g = ViewBindings.findChildViewById(rootView, id);
      if (llYouhua4g == null) {
        break missingId;
      }

      id = R.id.ll_youhua_finish;
      LinearLayout llYouhuaFinish = ViewBindings.findChildViewById(rootView, id);
      if (llYouhuaFinish == null) {
        break missingId;
      }

      id = R.id.ll_youhua_mtu;
      LinearLayout llYouhuaMtu = ViewBindings.findChildViewById(rootView, id);
      if (llYouhuaMtu == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textView75;
      TextView textView75 = ViewBindings.findChildViewById(rootView, id);
      if (textView75 == null) {
        break missingId;
      }

      id = R.id.tv_device_num;
      TextView tvDeviceNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceNum == null) {
        break missingId;
      }

      id = R.id.tv_goTest;
      TextView tvGoTest = ViewBindings.findChildViewById(rootView, id);
      if (tvGoTest == null) {
        break missingId;
      }

      id = R.id.tv_kefu;
      TextView tvKefu = ViewBindings.findChildViewById(rootView, id);
      if (tvKefu == null) {
        break missingId;
      }

      id = R.id.tv_mtu_title;
      TextView tvMtuTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMtuTitle == null) {
        break missingId;
      }

      id = R.id.tv_parcent;
      TextView tvParcent = ViewBindings.findChildViewById(rootView, id);
      if (tvParcent == null) {
        break missingId;
      }

      id = R.id.tv_record_history;
      TextView tvRecordHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordHistory == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_start_record;
      TextView tvStartRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvStartRecord == null) {
        break missingId;
      }

      id = R.id.tv_test_speed;
      TextView tvTestSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvTestSpeed == null) {
        break missingId;
      }

      id = R.id.tv_xinhao_desc;
      TextView tvXinhaoDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvXinhaoDesc == null) {
        break missingId;
      }

      id = R.id.tv_xinhao_why;
      ImageView tvXinhaoWhy = ViewBindings.findChildViewById(rootView, id);
      if (tvXinhaoWhy == null) {
        break missingId;
      }

      id = R.id.tv_youhua;
      TextView tvYouhua = ViewBindings.findChildViewById(rootView, id);
      if (tvYouhua == null) {
        break missingId;
      }

      id = R.id.tv_youhua_4g;
      TextView tvYouhua4g = ViewBindings.findChildViewById(rootView, id);
      if (tvYouhua4g == null) {
        break missingId;
      }

      id = R.id.tv_youhua_mtu;
      TextView tvYouhuaMtu = ViewBindings.findChildViewById(rootView, id);
      if (tvYouhuaMtu == null) {
        break missingId;
      }

      id = R.id.tv_youhua_title;
      TextView tvYouhuaTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvYouhuaTitle == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView is cast again, yielding the object
      // already held as clSpeedMeasure.
      return new FragmentSpeedBottomBinding((LinearLayout) rootView, clSpeedMeasure,
          hprogressBarRegister, ivArrow, ivYouhua4gSuccess, ivYouhuaMtuSuccess, llYouhua4g,
          llYouhuaFinish, llYouhuaMtu, recyclerView, scrollView, textView75, tvDeviceNum, tvGoTest,
          tvKefu, tvMtuTitle, tvParcent, tvRecordHistory, tvSpeed, tvStartRecord, tvTestSpeed,
          tvXinhaoDesc, tvXinhaoWhy, tvYouhua, tvYouhua4g, tvYouhuaMtu, tvYouhuaTitle, viewLine);
    }
    // getResourceName gives the full package:type/entry form, so a missing tv_kefu is reported as
    // package:id/tv_kefu.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get either a complete binding or this exception, never a partly filled one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
