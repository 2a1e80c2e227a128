/*
 * Fills twelve view fields of WifiSpeedTestActivity from the inflated layout and nulls the same
 * twelve in unbind. Every lookup is required, so a missing id or a view of another type throws
 * IllegalStateException while the binding is being constructed, before the activity can use any
 * field. The binding keeps the activity until unbind, which can succeed once.
 */
package com.selnenia.cleanmaster.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lianta.clean.R;

import com.airbnb.lottie.LottieAnimationView;
import com.selnenia.cleanmaster.view.widget.CommonHeaderView;
import com.selnenia.cleanmaster.view.widget.WifiSpeedLayout;

public final class WifiSpeedTestActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; a null value here makes a second unbind throw.
   */
  public WifiSpeedTestActivity target;

  public WifiSpeedTestActivity_ViewBinding(WifiSpeedTestActivity target, View source) {
    this.target = target;

    target.mRootLay = Utils.findRequiredViewAsType(source, R.id.lay_root, "field 'mRootLay'", ConstraintLayout.class);
    // The field name differs from the id, and the quoted field name is the one an error message
    // will show.
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mHeaderView'", CommonHeaderView.class);
    target.mTestingLay = Utils.findRequiredViewAsType(source, R.id.lay_testing, "field 'mTestingLay'", ConstraintLayout.class);
    target.mTvSpeedTesting = Utils.findRequiredViewAsType(source, R.id.tv_speed_testing, "field 'mTvSpeedTesting'", TextView.class);
    // Delay, download and upload are each bound as a value text followed by its own animation
    // view.
    target.mTvDelayV = Utils.findRequiredViewAsType(source, R.id.tv_delay_v, "field 'mTvDelayV'", TextView.class);
    target.mLottieDelay = Utils.findRequiredViewAsType(source, R.id.lottie_delay, "field 'mLottieDelay'", LottieAnimationView.class);
    target.mTvDownloadV = Utils.findRequiredViewAsType(source, R.id.tv_download_v, "field 'mTvDownloadV'", TextView.class);
    target.mLottieDownload = Utils.findRequiredViewAsType(source, R.id.lottie_download, "field 'mLottieDownload'", LottieAnimationView.class);
    target.mTvUploadV = Utils.findRequiredViewAsType(source, R.id.tv_upload_v, "field 'mTvUploadV'", TextView.class);
    target.mLottieUpload = Utils.findRequiredViewAsType(source, R.id.lottie_upload, "field 'mLottieUpload'", LottieAnimationView.class);
    target.mSpeedLayout = Utils.findRequiredViewAsType(source, R.id.speed_layout, "field 'mSpeedLayout'", WifiSpeedLayout.class);
    target.mBtnOperate = Utils.findRequiredViewAsType(source, R.id.btn_operate, "field 'mBtnOperate'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clearing the stored reference first makes a repeated call throw instead of nulling the
    // fields twice.
    WifiSpeedTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is cleared here. A field added above also needs a line
    // here, or the activity keeps that view after unbind.
    target.mRootLay = null;
    target.mHeaderView = null;
    target.mTestingLay = null;
    target.mTvSpeedTesting = null;
    target.mTvDelayV = null;
    target.mLottieDelay = null;
    target.mTvDownloadV = null;
    target.mLottieDownload = null;
    target.mTvUploadV = null;
    target.mLottieUpload = null;
    target.mSpeedLayout = null;
    target.mBtnOperate = null;
  }
}
