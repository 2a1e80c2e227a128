/*
 * Binds the common clean screen's six views, two Lottie animations and four text views, onto
 * fields of the fragment and clears them in unbind. Each lookup throws if its id is missing from
 * the layout or holds a view of another type. A layout lacking any of these ids therefore fails at
 * bind time rather than later through a null field. After unbind every bound field is null, and
 * calling unbind again throws IllegalStateException.
 */
package com.selnenia.cleanmaster.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lianta.clean.R;

import com.airbnb.lottie.LottieAnimationView;

public class CommonCleanFragment_ViewBinding implements Unbinder {
    public CommonCleanFragment target;

    public CommonCleanFragment_ViewBinding(CommonCleanFragment commonCleanFragment, View view) {
        this.target = commonCleanFragment;
        commonCleanFragment.mLottieClean = (LottieAnimationView) Utils.findRequiredViewAsType(view, R.id.lottie_clean, "field 'mLottieClean'", LottieAnimationView.class);
        commonCleanFragment.mLottieFinish = (LottieAnimationView) Utils.findRequiredViewAsType(view, R.id.lottie_finish, "field 'mLottieFinish'", LottieAnimationView.class);
        commonCleanFragment.mTvRubbish = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_rubbish, "field 'mTvRubbish'", TextView.class);
        commonCleanFragment.mTvRubbishDetail = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_rubbish_detail, "field 'mTvRubbishDetail'", TextView.class);
        commonCleanFragment.mTvAllClean = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_all_clean, "field 'mTvAllClean'", TextView.class);
        commonCleanFragment.mTvAllCleanDesc = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_all_clean_desc, "field 'mTvAllCleanDesc'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        CommonCleanFragment commonCleanFragment = this.target;
        // The target doubles as the bound flag: the constructor sets it and the first unbind nulls
        // it.
        if (commonCleanFragment != null) {
            this.target = null;
            commonCleanFragment.mLottieClean = null;
            commonCleanFragment.mLottieFinish = null;
            commonCleanFragment.mTvRubbish = null;
            commonCleanFragment.mTvRubbishDetail = null;
            commonCleanFragment.mTvAllClean = null;
            commonCleanFragment.mTvAllCleanDesc = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
