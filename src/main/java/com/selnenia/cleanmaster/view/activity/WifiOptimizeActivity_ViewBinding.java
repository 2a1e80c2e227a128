/*
 * Binds the views of the Wi-Fi optimize screen into fields of WifiOptimizeActivity, starting from
 * the inflated root view, and clears them again in unbind. Construction must happen after the
 * layout is set, because each lookup throws IllegalStateException if its id is missing or the view
 * has another type. Eight views are stored on the activity and three more are only looked up.
 * unbind can succeed once per instance; a second call throws.
 */
package com.selnenia.cleanmaster.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lianta.clean.R;

import com.airbnb.lottie.LottieAnimationView;
import com.selnenia.cleanmaster.view.widget.CommonHeaderView;
import com.selnenia.cleanmaster.view.widget.RoundConstraintLayout;

public final class WifiOptimizeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect that the bindings were
   * already cleared.
   */
  public WifiOptimizeActivity target;

  public WifiOptimizeActivity_ViewBinding(WifiOptimizeActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the exception raised when this id is missing or holds a
    // view of another type.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", CommonHeaderView.class);
    target.mLottieWifiOpt = Utils.findRequiredViewAsType(source, R.id.lottie_wifi_opt, "field 'mLottieWifiOpt'", LottieAnimationView.class);
    target.mLayTips = Utils.findRequiredViewAsType(source, R.id.lay_tips, "field 'mLayTips'", RoundConstraintLayout.class);
    // Some views are only looked up, which still requires them to be in the layout
    TextView tvWifiOptimizing = Utils.findRequiredViewAsType(source, R.id.tv_wifi_optimizing, "field 'mTvWifiOptimizing'", TextView.class);
    target.mTvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'mTvWifiName'", TextView.class);
    target.mIvStatus1 = Utils.findRequiredViewAsType(source, R.id.iv_status_1, "field 'mIvStatus1'", ImageView.class);
    target.mIvStatus2 = Utils.findRequiredViewAsType(source, R.id.iv_status_2, "field 'mIvStatus2'", ImageView.class);
    target.mLayFinish = Utils.findRequiredViewAsType(source, R.id.lay_finish, "field 'mLayFinish'", ConstraintLayout.class);
    target.mLottieFinish = Utils.findRequiredViewAsType(source, R.id.lottie_finish, "field 'mLottieFinish'", LottieAnimationView.class);
    TextView tvBestStatus = Utils.findRequiredViewAsType(source, R.id.tv_best_status, "field 'mTvBestStatus'", TextView.class);
    FrameLayout flResult = Utils.findRequiredViewAsType(source, R.id.fl_result, "field 'mFlResult'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // The reference is read and cleared before any field is touched, so a repeated unbind throws
    // without changing the activity.
    WifiOptimizeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity let go of its views after unbinding; the three
    // looked-up views were never stored, so they need no clearing here.
    target.mToolBar = null;
    target.mLottieWifiOpt = null;
    target.mLayTips = null;
    target.mTvWifiName = null;
    target.mIvStatus1 = null;
    target.mIvStatus2 = null;
    target.mLayFinish = null;
    target.mLottieFinish = null;
  }
}
