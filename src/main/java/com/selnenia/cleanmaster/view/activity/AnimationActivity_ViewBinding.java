/*
 * Binds an AnimationActivity's header, animation view, cancel text and result frame from its
 * layout into the activity's fields, and clears them again on unbind. The constructor needs the
 * inflated root view and throws if any of the four ids is absent or of another type. unbind works
 * once; calling it again throws because target is already null.
 */
package com.selnenia.cleanmaster.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lianta.clean.R;

import com.airbnb.lottie.LottieAnimationView;
import com.selnenia.cleanmaster.view.widget.CommonHeaderView;

public final class AnimationActivity_ViewBinding implements Unbinder {
    public AnimationActivity target;

    public AnimationActivity_ViewBinding(AnimationActivity animationActivity, View view) {
        this.target = animationActivity;
        animationActivity.mCommonHeaderView = Utils.findRequiredViewAsType(view, R.id.tool_bar, "field 'mCommonHeaderView'", CommonHeaderView.class);
        animationActivity.lottieAcc = Utils.findRequiredViewAsType(view, R.id.lottie_acc, "field 'lottieAcc'", LottieAnimationView.class);
        animationActivity.mTvCancel = Utils.findRequiredViewAsType(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        animationActivity.mFlResult = Utils.findRequiredViewAsType(view, R.id.fl_result, "field 'mFlResult'", FrameLayout.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        AnimationActivity animationActivity = this.target;
        // Clearing target first is what makes a repeated unbind fall through to the exception
        // below.
        if (animationActivity != null) {
            this.target = null;
            animationActivity.mCommonHeaderView = null;
            animationActivity.lottieAcc = null;
            animationActivity.mTvCancel = null;
            animationActivity.mFlResult = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
