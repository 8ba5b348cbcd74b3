/*
 * Gives typed access to the views of the layout_self_inspection layout, so callers use fields
 * instead of ids. Either inflate overload builds the view tree and hands its root to bind, or a
 * caller passes bind a root inflated elsewhere. bind looks up each required child in a fixed order
 * and constructs the holder only when all are found. The first absent id stops the lookups and is
 * named in a NullPointerException. The root is exposed both through getRoot and as the
 * clSelfInspection field.
 */
package com.garlenix.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlenix.wifi.R;
import com.garlenix.wifi.view.SelfInspectionProgressBar;

/**
 * Every public field is final and set once by the private constructor, so a binding keeps pointing
 * at the same view objects for its whole life.
 */
public final class LayoutSelfInspectionBinding implements ViewBinding {
  /**
   * Holds the same object as clSelfInspection, because bind passes the root view for both; callers
   * reach it through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSelfInspection;

  @NonNull
  public final Guideline guideline18;

  @NonNull
  public final Guideline guideline19;

  @NonNull
  public final ImageView ivInspectionState;

  @NonNull
  public final ImageView ivOption1;

  @NonNull
  public final ImageView ivOption2;

  @NonNull
  public final ImageView ivOption3;

  @NonNull
  public final ImageView ivOption4;

  @NonNull
  public final ImageView ivSelfInspection;

  @NonNull
  public final LinearLayout llOption1;

  @NonNull
  public final LinearLayout llOption2;

  @NonNull
  public final LinearLayout llOption3;

  @NonNull
  public final LinearLayout llOption4;

  @NonNull
  public final LinearLayout llStates;

  /**
   * The view under this id must be an instance of this custom class, or bind fails with a
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final SelfInspectionProgressBar selfInspectionProgressBar;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView tvFlowInfo;

  @NonNull
  public final TextView tvFlowJump;

  @NonNull
  public final TextView tvOption1;

  @NonNull
  public final TextView tvOption2;

  @NonNull
  public final TextView tvOption3;

  @NonNull
  public final TextView tvOption4;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTipsDetail;

  /**
   * Private, so only bind creates instances, and it does so only after all 24 child lookups have
   * succeeded; this keeps every field non-null as annotated.
   */
  private LayoutSelfInspectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSelfInspection, @NonNull Guideline guideline18,
      @NonNull Guideline guideline19, @NonNull ImageView ivInspectionState,
      @NonNull ImageView ivOption1, @NonNull ImageView ivOption2, @NonNull ImageView ivOption3,
      @NonNull ImageView ivOption4, @NonNull ImageView ivSelfInspection,
      @NonNull LinearLayout llOption1, @NonNull LinearLayout llOption2,
      @NonNull LinearLayout llOption3, @NonNull LinearLayout llOption4,
      @NonNull LinearLayout llStates, @NonNull SelfInspectionProgressBar selfInspectionProgressBar,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView tvFlowInfo,
      @NonNull TextView tvFlowJump, @NonNull TextView tvOption1, @NonNull TextView tvOption2,
      @NonNull TextView tvOption3, @NonNull TextView tvOption4, @NonNull TextView tvTips,
      @NonNull TextView tvTipsDetail) {
    this.rootView = rootView;
    this.clSelfInspection = clSelfInspection;
    this.guideline18 = guideline18;
    this.guideline19 = guideline19;
    this.ivInspectionState = ivInspectionState;
    this.ivOption1 = ivOption1;
    this.ivOption2 = ivOption2;
    this.ivOption3 = ivOption3;
    this.ivOption4 = ivOption4;
    this.ivSelfInspection = ivSelfInspection;
    this.llOption1 = llOption1;
    this.llOption2 = llOption2;
    this.llOption3 = llOption3;
    this.llOption4 = llOption4;
    this.llStates = llStates;
    this.selfInspectionProgressBar = selfInspectionProgressBar;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.tvFlowInfo = tvFlowInfo;
    this.tvFlowJump = tvFlowJump;
    this.tvOption1 = tvOption1;
    this.tvOption2 = tvOption2;
    this.tvOption3 = tvOption3;
    this.tvOption4 = tvOption4;
    this.tvTips = tvTips;
    this.tvTipsDetail = tvTipsDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller gets a detached tree to place
   * itself.
   */
  @NonNull
  public static LayoutSelfInspectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelfInspectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching is wanted. The parent then only supplies
    // LayoutParams for the root, and the inflater returns the inflated root that bind needs; with
    // true it would return the parent instead.
    View root = inflater.inflate(R.layout.layout_self_inspection, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; a null parent here throws a
      // NullPointerException after the tree is inflated.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any root whose subtree holds the required ids. It neither inflates nor attaches
   * anything.
   */
  @NonNull
  public static LayoutSelfInspectionBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // The root itself serves as clSelfInspection, so this cast runs before any lookup; a root of
      // another type fails with a ClassCastException, not the missing-view error.
      ConstraintLayout clSelfInspection = (ConstraintLayout) rootView;

      // Lookups run in this order and stop at the first null, so only that id is reported. For
      // example, with both guideline19 and tvTips absent, the message names guideline19.
      id = R.id.guideline18;
      // findChildViewById is generic, so the view's type is checked at this assignment. A view
      // with this id but of another class throws ClassCastException here instead of taking the
      // null branch.
      Guideline guideline18 = ViewBindings.findChildViewById(rootView, id);
      if (guideline18 == null) {
        break missingId;
      }

      id = R.id.guideline19;
      Guideline guideline19 = ViewBindings.findChildViewById(rootView, id);
      if (guideline19 == null) {
        break missingId;
      }

      id = R.id.ivInspectionState;
      ImageView ivInspectionState = ViewBindings.findChildViewById(rootView, id);
      if (ivInspectionState == null) {
        break missingId;
      }

      id = R.id.ivOption1;
      ImageView ivOption1 = ViewBindings.findChildViewById(rootView, id);
      if (ivOption1 == null) {
        break missingId;
      }

      id = R.id.ivOption2;
      ImageView ivOption2 = ViewBindings.findChildViewById(rootView, id);
      if (ivOption2 == null) {
        break missingId;
      }

      id = R.id.ivOption3;
      ImageView ivOption3 = ViewBindings.findChildViewById(rootView, id);
      if (ivOption3 == null) {
        break missingId;
      }

      id = R.id.ivOption4;
      ImageView ivOption4 = ViewBindings.findChildViewById(rootView, id);
      if (ivOption4 == null) {
        break missingId;
      }

      id = R.id.ivSelfInspection;
      ImageView ivSelfInspection = ViewBindings.findChildViewById(rootView, id);
      if (ivSelfInspection == null) {
        break missingId;
      }

      id = R.id.llOption1;
      LinearLayout llOption1 = ViewBindings.findChildViewById(rootView, id);
      if (llOption1 == null) {
        break missingId;
      }

      id = R.id.llOption2;
      LinearLayout llOption2 = ViewBindings.findChildViewById(rootView, id);
      if (llOption2 == null) {
        break missingId;
      }

      id = R.id.llOption3;
      LinearLayout llOption3 = ViewBindings.findChildViewById(rootView, id);
      if (llOption3 == null) {
        break missingId;
      }

      id = R.id.llOption4;
      LinearLayout llOption4 = ViewBindings.findChildViewById(rootView, id);
      if (llOption4 == null) {
        break missingId;
      }

      id = R.id.llStates;
      LinearLayout llStates = ViewBindings.findChildViewById(rootView, id);
      if (llStates == null) {
        break missingId;
      }

      id = R.id.selfInspectionProgressBar;
      SelfInspectionProgressBar selfInspectionProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (selfInspectionProgressBar == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.tvFlowInfo;
      TextView tvFlowInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvFlowInfo == null) {
        break missingId;
      }

      id = R.id.tvFlowJump;
      TextView tvFlowJump = ViewBindings.findChildViewById(rootView, id);
      if (tvFlowJump == null) {
        break missingId;
      }

      id = R.id.tvOption1;
      TextView tvOption1 = ViewBindings.findChildViewById(rootView, id);
      if (tvOption1 == null) {
        break missingId;
      }

      id = R.id.tvOption2;
      TextView tvOption2 = ViewBindings.findChildViewById(rootView, id);
      if (tvOption2 == null) {
        break missingId;
      }

      id = R.id.tvOption3;
      TextView tvOption3 = ViewBindings.findChildViewById(rootView, id);
      if (tvOption3 == null) {
        break missingId;
      }

      id = R.id.tvOption4;
      TextView tvOption4 = ViewBindings.findChildViewById(rootView, id);
      if (tvOption4 == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvTipsDetail;
      TextView tvTipsDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsDetail == null) {
        break missingId;
      }

      // Reached only when every lookup above found a view. The root is passed twice: once as the
      // private root and once as clSelfInspection.
      return new LayoutSelfInspectionBinding((ConstraintLayout) rootView, clSelfInspection,
          guideline18, guideline19, ivInspectionState, ivOption1, ivOption2, ivOption3, ivOption4,
          ivSelfInspection, llOption1, llOption2, llOption3, llOption4, llStates,
          selfInspectionProgressBar, textView1, textView2, tvFlowInfo, tvFlowJump, tvOption1,
          tvOption2, tvOption3, tvOption4, tvTips, tvTipsDetail);
    }
    // getResourceName turns the saved int id into its package:type/entry name, so the message
    // reads like "Missing required view with ID: <package>:id/tvTips".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so no caller ever receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
