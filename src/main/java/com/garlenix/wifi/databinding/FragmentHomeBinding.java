/*
 * Wraps the view tree of R.layout.fragment_home and exposes each required view below its root as a
 * public final field, so callers don't need their own findViewById calls. Callers get an instance
 * from inflate, which builds the tree and then hands it to bind, or from bind directly when the
 * tree already exists. bind looks up every id in a fixed order and returns an instance only when
 * all of them are found; otherwise it throws, so no instance ever holds a null field. The object
 * keeps no state besides these view references, and it never reassigns them after construction.
 */
package com.garlenix.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlenix.wifi.R;
import com.garlenix.wifi.view.MaxHeightGridView;
import com.garlenix.wifi.view.SemicircleProgressBar;

/**
 * Implements ViewBinding so code that accepts any binding can call getRoot. Every field is final
 * and set once, so a binding stays tied to the tree it was built from, and a new tree needs a new
 * bind call.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Private and returned only through getRoot. It is the same object passed to bind, cast to
   * ConstraintLayout, so the layout's root must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names follow their ids converted from snake case to camel case, so btn_refresh_date
   * becomes btnRefreshDate. Ids already in camel case, such as clAddDevice, keep their spelling.
   */
  @NonNull
  public final LinearLayout btnRefreshDate;

  @NonNull
  public final TextView btnScan;

  @NonNull
  public final ConstraintLayout clAddDevice;

  @NonNull
  public final ConstraintLayout clHasDevice;

  @NonNull
  public final MaxHeightGridView gridViewDevice;

  /**
   * The eight Guideline fields are ConstraintLayout helpers, yet bind still requires each one.
   * Removing one from the layout makes bind throw even when no caller reads that field.
   */
  @NonNull
  public final Guideline guideline10;

  @NonNull
  public final Guideline guideline11;

  @NonNull
  public final Guideline guideline12;

  @NonNull
  public final Guideline guideline14;

  @NonNull
  public final Guideline guideline25;

  @NonNull
  public final Guideline guideline27;

  @NonNull
  public final Guideline guideline28;

  @NonNull
  public final Guideline guideline29;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView34;

  @NonNull
  public final ImageView imageView35;

  @NonNull
  public final ImageView imageView37;

  @NonNull
  public final ImageView ivDeviceList;

  @NonNull
  public final ImageView ivEditName;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final ImageView ivToAuth;

  @NonNull
  public final ImageView ivTriangle;

  @NonNull
  public final ImageView ivTriangle1;

  /**
   * kefuGif, like every ImageView field here, is declared only as ImageView. Any narrower
   * behaviour needs a cast by the caller.
   */
  @NonNull
  public final ImageView kefuGif;

  @NonNull
  public final LinearLayout linearLayout10;

  @NonNull
  public final LinearLayout llAddDevice;

  @NonNull
  public final LinearLayout llBalanceRecharge;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final LinearLayout llBuy;

  @NonNull
  public final LinearLayout llChangeDevice;

  @NonNull
  public final LinearLayout llChangePackage;

  @NonNull
  public final LinearLayout llNoPackageDialog;

  @NonNull
  public final LinearLayout llPackageExpire;

  @NonNull
  public final LinearLayout llPackageHandling;

  @NonNull
  public final LinearLayout llShareFriend;

  @NonNull
  public final LinearLayout llYaoqingyouli;

  /**
   * maskView and maskView2 are declared as plain View, so their lookups accept any view class with
   * the matching id.
   */
  @NonNull
  public final View maskView;

  @NonNull
  public final View maskView2;

  /**
   * progressBar comes from R.id.progressBar, while progressBar1 comes from the differently spelled
   * R.id.progress_bar. Check which id a field maps to before renaming either one in the layout.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * Declared as SemicircleProgressBar. findChildViewById's result is cast to the type of the
   * variable it is assigned to, so a view with this id of another class makes bind fail with
   * ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final SemicircleProgressBar progressBar1;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView28;

  @NonNull
  public final TextView tvAccountBalance;

  @NonNull
  public final TextView tvBuyPackage;

  @NonNull
  public final TextView tvDaysRemaining;

  @NonNull
  public final TextView tvDeviceId;

  @NonNull
  public final TextView tvDeviceStateBottom;

  @NonNull
  public final TextView tvDeviceStateTop;

  @NonNull
  public final TextView tvDeviceStateTopNoRealName;

  @NonNull
  public final TextView tvManual;

  @NonNull
  public final TextView tvPackagePrice;

  @NonNull
  public final TextView tvRecharge;

  @NonNull
  public final TextView tvResidualFlow;

  @NonNull
  public final TextView tvText1;

  @NonNull
  public final TextView tvUsedFlow;

  @NonNull
  public final TextView tvUsedFlowPercent;

  /**
   * yaoqingGif and zhaokefu are the last two lookups in bind. A layout missing one of them passes
   * every earlier check before failing.
   */
  @NonNull
  public final ImageView yaoqingGif;

  @NonNull
  public final ImageView zhaokefu;

  /**
   * Private, so instances come only from bind, which passes non-null views. Parameters follow the
   * field order and the argument order of the call in bind, so adding a view means changing the
   * field, this parameter list, its assignment and that call together.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnRefreshDate, @NonNull TextView btnScan,
      @NonNull ConstraintLayout clAddDevice, @NonNull ConstraintLayout clHasDevice,
      @NonNull MaxHeightGridView gridViewDevice, @NonNull Guideline guideline10,
      @NonNull Guideline guideline11, @NonNull Guideline guideline12, @NonNull Guideline guideline14,
      @NonNull Guideline guideline25, @NonNull Guideline guideline27, @NonNull Guideline guideline28,
      @NonNull Guideline guideline29, @NonNull ImageView imageView3, @NonNull ImageView imageView34,
      @NonNull ImageView imageView35, @NonNull ImageView imageView37,
      @NonNull ImageView ivDeviceList, @NonNull ImageView ivEditName, @NonNull ImageView ivRefresh,
      @NonNull ImageView ivScan, @NonNull ImageView ivToAuth, @NonNull ImageView ivTriangle,
      @NonNull ImageView ivTriangle1, @NonNull ImageView kefuGif,
      @NonNull LinearLayout linearLayout10, @NonNull LinearLayout llAddDevice,
      @NonNull LinearLayout llBalanceRecharge, @NonNull LinearLayout llButtons,
      @NonNull LinearLayout llBuy, @NonNull LinearLayout llChangeDevice,
      @NonNull LinearLayout llChangePackage, @NonNull LinearLayout llNoPackageDialog,
      @NonNull LinearLayout llPackageExpire, @NonNull LinearLayout llPackageHandling,
      @NonNull LinearLayout llShareFriend, @NonNull LinearLayout llYaoqingyouli,
      @NonNull View maskView, @NonNull View maskView2, @NonNull ProgressBar progressBar,
      @NonNull SemicircleProgressBar progressBar1, @NonNull ProgressBar progressBar2,
      @NonNull TextView textView10, @NonNull TextView textView12, @NonNull TextView textView28,
      @NonNull TextView tvAccountBalance, @NonNull TextView tvBuyPackage,
      @NonNull TextView tvDaysRemaining, @NonNull TextView tvDeviceId,
      @NonNull TextView tvDeviceStateBottom, @NonNull TextView tvDeviceStateTop,
      @NonNull TextView tvDeviceStateTopNoRealName, @NonNull TextView tvManual,
      @NonNull TextView tvPackagePrice, @NonNull TextView tvRecharge,
      @NonNull TextView tvResidualFlow, @NonNull TextView tvText1, @NonNull TextView tvUsedFlow,
      @NonNull TextView tvUsedFlowPercent, @NonNull ImageView yaoqingGif,
      @NonNull ImageView zhaokefu) {
    // Each assignment stores the reference found in bind. The binding shares these views with the
    // tree, so changes made through a field show up on screen.
    this.rootView = rootView;
    this.btnRefreshDate = btnRefreshDate;
    this.btnScan = btnScan;
    this.clAddDevice = clAddDevice;
    this.clHasDevice = clHasDevice;
    this.gridViewDevice = gridViewDevice;
    this.guideline10 = guideline10;
    this.guideline11 = guideline11;
    this.guideline12 = guideline12;
    this.guideline14 = guideline14;
    this.guideline25 = guideline25;
    this.guideline27 = guideline27;
    this.guideline28 = guideline28;
    this.guideline29 = guideline29;
    this.imageView3 = imageView3;
    this.imageView34 = imageView34;
    this.imageView35 = imageView35;
    this.imageView37 = imageView37;
    this.ivDeviceList = ivDeviceList;
    this.ivEditName = ivEditName;
    this.ivRefresh = ivRefresh;
    this.ivScan = ivScan;
    this.ivToAuth = ivToAuth;
    this.ivTriangle = ivTriangle;
    this.ivTriangle1 = ivTriangle1;
    this.kefuGif = kefuGif;
    this.linearLayout10 = linearLayout10;
    this.llAddDevice = llAddDevice;
    this.llBalanceRecharge = llBalanceRecharge;
    this.llButtons = llButtons;
    this.llBuy = llBuy;
    this.llChangeDevice = llChangeDevice;
    this.llChangePackage = llChangePackage;
    this.llNoPackageDialog = llNoPackageDialog;
    this.llPackageExpire = llPackageExpire;
    this.llPackageHandling = llPackageHandling;
    this.llShareFriend = llShareFriend;
    this.llYaoqingyouli = llYaoqingyouli;
    this.maskView = maskView;
    this.maskView2 = maskView2;
    this.progressBar = progressBar;
    this.progressBar1 = progressBar1;
    this.progressBar2 = progressBar2;
    this.textView10 = textView10;
    this.textView12 = textView12;
    this.textView28 = textView28;
    this.tvAccountBalance = tvAccountBalance;
    this.tvBuyPackage = tvBuyPackage;
    this.tvDaysRemaining = tvDaysRemaining;
    this.tvDeviceId = tvDeviceId;
    this.tvDeviceStateBottom = tvDeviceStateBottom;
    this.tvDeviceStateTop = tvDeviceStateTop;
    this.tvDeviceStateTopNoRealName = tvDeviceStateTopNoRealName;
    this.tvManual = tvManual;
    this.tvPackagePrice = tvPackagePrice;
    this.tvRecharge = tvRecharge;
    this.tvResidualFlow = tvResidualFlow;
    this.tvText1 = tvText1;
    this.tvUsedFlow = tvUsedFlow;
    this.tvUsedFlowPercent = tvUsedFlowPercent;
    this.yaoqingGif = yaoqingGif;
    this.zhaokefu = zhaokefu;
  }

  /**
   * Returns the view given to bind. After inflate with attachToParent true, this is the same view
   * that was added to the parent, not the parent itself.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false). With no parent, the inflater has no container to
   * build layout params for the root, and nothing is attached, so the caller must place getRoot()
   * into a view hierarchy itself.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates, optionally attaches, then binds. Each call creates a new view tree and a new
   * binding, and no earlier binding is reused.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false as attachToRoot even when a parent is given. The parent is used only to build
    // layout params for the new root. Inflating with true would return the parent instead of the
    // inflated root, and bind needs the root itself.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // Precondition: when attachToParent is true, parent must not be null, otherwise parent.addView
    // throws NullPointerException. The @Nullable on parent holds only when attachToParent is
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching. Lookups start from root and search only below it, so attaching
    // to a parent does not change which views are found.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout with every listed id somewhere below it, as in the
   * inflated fragment_home tree. The result is either a fully filled binding or a
   * NullPointerException naming the first id that was not found.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    // The labeled block lets one break statement leave any check and jump straight to the error
    // path after the block. id is assigned before each lookup, so after a break it still holds the
    // id whose lookup returned null.
    missingId: {
      // Worked case: if btn_refresh_date is found but btn_scan is not, the second check breaks
      // with id equal to R.id.btn_scan. Every later lookup is skipped, and the thrown message
      // names btn_scan.
      id = R.id.btn_refresh_date;
      LinearLayout btnRefreshDate = ViewBindings.findChildViewById(rootView, id);
      if (btnRefreshDate == null) {
        break missingId;
      }

      id = R.id.btn_scan;
      TextView btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.clAddDevice;
      ConstraintLayout clAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (clAddDevice == null) {
        break missingId;
      }

      id = R.id.clHasDevice;
      ConstraintLayout clHasDevice = ViewBindings.findChildViewById(rootView, id);
      if (clHasDevice == null) {
        break missingId;
      }

      id = R.id.gridViewDevice;
      // gridViewDevice is assigned to a MaxHeightGridView variable, so a view with this id of
      // another class fails the cast here, before any later lookup runs.
      MaxHeightGridView gridViewDevice = ViewBindings.findChildViewById(rootView, id);
      if (gridViewDevice == null) {
        break missingId;
      }

      id = R.id.guideline10;
      Guideline guideline10 = ViewBindings.findChildViewById(rootView, id);
      if (guideline10 == null) {
        break missingId;
      }

      id = R.id.guideline11;
      Guideline guideline11 = ViewBindings.findChildViewById(rootView, id);
      if (guideline11 == null) {
        break missingId;
      }

      id = R.id.guideline12;
      Guideline guideline12 = ViewBindings.findChildViewById(rootView, id);
      if (guideline12 == null) {
        break missingId;
      }

      id = R.id.guideline14;
      Guideline guideline14 = ViewBindings.findChildViewById(rootView, id);
      if (guideline14 == null) {
        break missingId;
      }

      id = R.id.guideline25;
      Guideline guideline25 = ViewBindings.findChildViewById(rootView, id);
      if (guideline25 == null) {
        break missingId;
      }

      id = R.id.guideline27;
      Guideline guideline27 = ViewBindings.findChildViewById(rootView, id);
      if (guideline27 == null) {
        break missingId;
      }

      id = R.id.guideline28;
      Guideline guideline28 = ViewBindings.findChildViewById(rootView, id);
      if (guideline28 == null) {
        break missingId;
      }

      id = R.id.guideline29;
      Guideline guideline29 = ViewBindings.findChildViewById(rootView, id);
      if (guideline29 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView34;
      ImageView imageView34 = ViewBindings.findChildViewById(rootView, id);
      if (imageView34 == null) {
        break missingId;
      }

      id = R.id.imageView35;
      ImageView imageView35 = ViewBindings.findChildViewById(rootView, id);
      if (imageView35 == null) {
        break missingId;
      }

      id = R.id.imageView37;
      ImageView imageView37 = ViewBindings.findChildViewById(rootView, id);
      if (imageView37 == null) {
        break missingId;
      }

      id = R.id.ivDeviceList;
      ImageView ivDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceList == null) {
        break missingId;
      }

      id = R.id.ivEditName;
      ImageView ivEditName = ViewBindings.findChildViewById(rootView, id);
      if (ivEditName == null) {
        break missingId;
      }

      id = R.id.ivRefresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.ivScan;
      ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      // The id iv_to_auth maps to the field ivToAuth. Renaming the id in the layout requires
      // renaming it here, or bind stops at this check.
      id = R.id.iv_to_auth;
      ImageView ivToAuth = ViewBindings.findChildViewById(rootView, id);
      if (ivToAuth == null) {
        break missingId;
      }

      id = R.id.ivTriangle;
      ImageView ivTriangle = ViewBindings.findChildViewById(rootView, id);
      if (ivTriangle == null) {
        break missingId;
      }

      id = R.id.ivTriangle1;
      ImageView ivTriangle1 = ViewBindings.findChildViewById(rootView, id);
      if (ivTriangle1 == null) {
        break missingId;
      }

      id = R.id.kefu_gif;
      ImageView kefuGif = ViewBindings.findChildViewById(rootView, id);
      if (kefuGif == null) {
        break missingId;
      }

      id = R.id.linearLayout10;
      LinearLayout linearLayout10 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout10 == null) {
        break missingId;
      }

      id = R.id.ll_add_device;
      LinearLayout llAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (llAddDevice == null) {
        break missingId;
      }

      id = R.id.ll_balance_recharge;
      LinearLayout llBalanceRecharge = ViewBindings.findChildViewById(rootView, id);
      if (llBalanceRecharge == null) {
        break missingId;
      }

      id = R.id.ll_buttons;
      LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.ll_buy;
      LinearLayout llBuy = ViewBindings.findChildViewById(rootView, id);
      if (llBuy == null) {
        break missingId;
      }

      id = R.id.ll_change_device;
      LinearLayout llChangeDevice = ViewBindings.findChildViewById(rootView, id);
      if (llChangeDevice == null) {
        break missingId;
      }

      id = R.id.ll_change_package;
      LinearLayout llChangePackage = ViewBindings.findChildViewById(rootView, id);
      if (llChangePackage == null) {
        break missingId;
      }

      // llNoPackageDialog and llPackageExpire use camel-case ids, while the ll_ lookups around
      // them use snake case. Both spellings must match the layout exactly.
      id = R.id.llNoPackageDialog;
      LinearLayout llNoPackageDialog = ViewBindings.findChildViewById(rootView, id);
      if (llNoPackageDialog == null) {
        break missingId;
      }

      id = R.id.llPackageExpire;
      LinearLayout llPackageExpire = ViewBindings.findChildViewById(rootView, id);
      if (llPackageExpire == null) {
        break missingId;
      }

      id = R.id.ll_package_handling;
      LinearLayout llPackageHandling = ViewBindings.findChildViewById(rootView, id);
      if (llPackageHandling == null) {
        break missingId;
      }

      id = R.id.ll_share_friend;
      LinearLayout llShareFriend = ViewBindings.findChildViewById(rootView, id);
      if (llShareFriend == null) {
        break missingId;
      }

      id = R.id.ll_yaoqingyouli;
      LinearLayout llYaoqingyouli = ViewBindings.findChildViewById(rootView, id);
      if (llYaoqingyouli == null) {
        break missingId;
      }

      id = R.id.maskView;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.maskView2;
      View maskView2 = ViewBindings.findChildViewById(rootView, id);
      if (maskView2 == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The snake-case id progress_bar fills progressBar1, not progressBar. The local name carries
      // the suffix 1 because progressBar is already taken by the lookup of R.id.progressBar just
      // above.
      id = R.id.progress_bar;
      SemicircleProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView28;
      TextView textView28 = ViewBindings.findChildViewById(rootView, id);
      if (textView28 == null) {
        break missingId;
      }

      id = R.id.tv_account_balance;
      TextView tvAccountBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountBalance == null) {
        break missingId;
      }

      id = R.id.tvBuyPackage;
      TextView tvBuyPackage = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyPackage == null) {
        break missingId;
      }

      id = R.id.tv_days_remaining;
      TextView tvDaysRemaining = ViewBindings.findChildViewById(rootView, id);
      if (tvDaysRemaining == null) {
        break missingId;
      }

      id = R.id.tv_device_id;
      TextView tvDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceId == null) {
        break missingId;
      }

      id = R.id.tv_device_state_bottom;
      TextView tvDeviceStateBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceStateBottom == null) {
        break missingId;
      }

      id = R.id.tvDeviceStateTop;
      TextView tvDeviceStateTop = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceStateTop == null) {
        break missingId;
      }

      id = R.id.tvDeviceStateTopNoRealName;
      TextView tvDeviceStateTopNoRealName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceStateTopNoRealName == null) {
        break missingId;
      }

      id = R.id.tvManual;
      TextView tvManual = ViewBindings.findChildViewById(rootView, id);
      if (tvManual == null) {
        break missingId;
      }

      id = R.id.tvPackagePrice;
      TextView tvPackagePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPackagePrice == null) {
        break missingId;
      }

      id = R.id.tv_recharge;
      TextView tvRecharge = ViewBindings.findChildViewById(rootView, id);
      if (tvRecharge == null) {
        break missingId;
      }

      id = R.id.tv_residual_flow;
      TextView tvResidualFlow = ViewBindings.findChildViewById(rootView, id);
      if (tvResidualFlow == null) {
        break missingId;
      }

      id = R.id.tv_text1;
      TextView tvText1 = ViewBindings.findChildViewById(rootView, id);
      if (tvText1 == null) {
        break missingId;
      }

      id = R.id.tv_used_flow;
      TextView tvUsedFlow = ViewBindings.findChildViewById(rootView, id);
      if (tvUsedFlow == null) {
        break missingId;
      }

      id = R.id.tv_used_flow_percent;
      TextView tvUsedFlowPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvUsedFlowPercent == null) {
        break missingId;
      }

      id = R.id.yaoqing_gif;
      ImageView yaoqingGif = ViewBindings.findChildViewById(rootView, id);
      if (yaoqingGif == null) {
        break missingId;
      }

      // This is the final check. Only when it passes is every local above both assigned and
      // non-null, which is what allows the constructor call below.
      id = R.id.zhaokefu;
      ImageView zhaokefu = ViewBindings.findChildViewById(rootView, id);
      if (zhaokefu == null) {
        break missingId;
      }

      // The cast of rootView to ConstraintLayout happens only after every lookup succeeds. A root
      // of another type therefore throws ClassCastException here instead of the missing-view
      // error.
      return new FragmentHomeBinding((ConstraintLayout) rootView, btnRefreshDate, btnScan,
          clAddDevice, clHasDevice, gridViewDevice, guideline10, guideline11, guideline12,
          guideline14, guideline25, guideline27, guideline28, guideline29, imageView3, imageView34,
          imageView35, imageView37, ivDeviceList, ivEditName, ivRefresh, ivScan, ivToAuth,
          ivTriangle, ivTriangle1, kefuGif, linearLayout10, llAddDevice, llBalanceRecharge,
          llButtons, llBuy, llChangeDevice, llChangePackage, llNoPackageDialog, llPackageExpire,
          llPackageHandling, llShareFriend, llYaoqingyouli, maskView, maskView2, progressBar,
          progressBar1, progressBar2, textView10, textView12, textView28, tvAccountBalance,
          tvBuyPackage, tvDaysRemaining, tvDeviceId, tvDeviceStateBottom, tvDeviceStateTop,
          tvDeviceStateTopNoRealName, tvManual, tvPackagePrice, tvRecharge, tvResidualFlow, tvText1,
          tvUsedFlow, tvUsedFlowPercent, yaoqingGif, zhaokefu);
    }
    // Reached only through a break, with id holding the failed lookup. getResourceName returns the
    // full package:type/entry form, so the message ends in something like id/btn_scan rather than
    // a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException even though nothing null is dereferenced. Callers that want
    // to handle a layout missing a required view must catch that exception type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
