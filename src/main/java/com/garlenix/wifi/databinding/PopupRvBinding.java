/*
 * Wraps the popup_rv layout, whose LinearLayout root holds a MaxHeightGridView and a second
 * LinearLayout. inflate builds the tree and passes it to bind, which finds gridViewDevice and
 * pop_bottom. If either is absent, bind throws a NullPointerException naming the first one
 * missing.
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
import com.garlenix.wifi.view.MaxHeightGridView;

public final class PopupRvBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaxHeightGridView gridViewDevice;

  /**
   * Refers to the root itself, the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout llOrderqueryFilter;

  @NonNull
  public final LinearLayout popBottom;

  private PopupRvBinding(@NonNull LinearLayout rootView,
      @NonNull MaxHeightGridView gridViewDevice, @NonNull LinearLayout llOrderqueryFilter,
      @NonNull LinearLayout popBottom) {
    this.rootView = rootView;
    this.gridViewDevice = gridViewDevice;
    this.llOrderqueryFilter = llOrderqueryFilter;
    this.popBottom = popBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupRvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so bind gets the layout's root; attaching follows
    // only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.popup_rv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupRvBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.gridViewDevice;
      MaxHeightGridView gridViewDevice = ViewBindings.findChildViewById(rootView, id);
      if (gridViewDevice == null) {
        break missingId;
      }

      // The root is cast here, between the two lookups. A missing gridViewDevice is reported
      // before the cast runs, while a root of another type that has gridViewDevice fails with
      // ClassCastException before pop_bottom is checked.
      LinearLayout llOrderqueryFilter = (LinearLayout) rootView;

      // Field popBottom comes from resource id pop_bottom, the name that appears in the error.
      id = R.id.pop_bottom;
      LinearLayout popBottom = ViewBindings.findChildViewById(rootView, id);
      if (popBottom == null) {
        break missingId;
      }

      return new PopupRvBinding((LinearLayout) rootView, gridViewDevice, llOrderqueryFilter,
          popBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
