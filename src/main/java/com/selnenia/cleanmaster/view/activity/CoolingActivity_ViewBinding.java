/*
 * Binds CoolingActivity's root layout, header, cancel text, banner image, two animation views,
 * result header and result frame from its layout, and clears them on unbind. The constructor looks
 * up each id in turn; a missing or mistyped view throws and leaves the later fields unset. unbind
 * releases exactly the eight fields set here and can be called once.
 */
package com.selnenia.cleanmaster.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lianta.clean.R;

import com.airbnb.lottie.LottieAnimationView;
import com.selnenia.cleanmaster.view.widget.CommonHeaderView;

public final class CoolingActivity_ViewBinding implements Unbinder {
    public CoolingActivity target;

    /**
     * Two LottieAnimationView fields are bound here, one from the scan id and one from the cooling
     * id. Both have the same type, so swapping the ids would bind the wrong animations without any
     * error.
     */
    public CoolingActivity_ViewBinding(CoolingActivity coolingActivity, View view) {
        this.target = coolingActivity;
        coolingActivity.mRootLay = Utils.findRequiredViewAsType(view, R.id.lay_root, "field 'mRootLay'", ConstraintLayout.class);
        coolingActivity.mCommonHeaderView = Utils.findRequiredViewAsType(view, R.id.tool_bar, "field 'mCommonHeaderView'", CommonHeaderView.class);
        coolingActivity.mTvCancel = Utils.findRequiredViewAsType(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        // The banner must be an ImageView; any other view type under that id makes binding throw.
        coolingActivity.mIvSnowBanner = Utils.findRequiredViewAsType(view, R.id.iv_snow_banner, "field 'mIvSnowBanner'", ImageView.class);
        coolingActivity.lottieCoolingScan = Utils.findRequiredViewAsType(view, R.id.lottie_cooling_scan, "field 'lottieCoolingScan'", LottieAnimationView.class);
        coolingActivity.lottieCooling = Utils.findRequiredViewAsType(view, R.id.lottie_cooling, "field 'lottieCooling'", LottieAnimationView.class);
        coolingActivity.layScanResultHead = Utils.findRequiredViewAsType(view, R.id.lay_scan_result_head, "field 'layScanResultHead'", LinearLayout.class);
        // Looked up only to make sure the view exists; the result is not kept.
        Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        coolingActivity.mFlScanResult = Utils.findRequiredViewAsType(view, R.id.fl_scan_result, "field 'mFlScanResult'", FrameLayout.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        CoolingActivity coolingActivity = this.target;
        // Target is cleared before the fields, so a second unbind hits the exception instead of
        // repeating the work.
        if (coolingActivity != null) {
            this.target = null;
            coolingActivity.mRootLay = null;
            coolingActivity.mCommonHeaderView = null;
            coolingActivity.mTvCancel = null;
            coolingActivity.mIvSnowBanner = null;
            coolingActivity.lottieCoolingScan = null;
            coolingActivity.lottieCooling = null;
            coolingActivity.layScanResultHead = null;
            coolingActivity.mFlScanResult = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
