/*
 * Binds ShortVideoCleanActivity's header and animation view from its layout into the activity's
 * fields, and clears both on unbind. Each lookup throws if its id is missing or has another type,
 * and unbind throws if it is called after the bindings are cleared.
 */
package com.selnenia.cleanmaster.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lianta.clean.R;

import com.airbnb.lottie.LottieAnimationView;
import com.selnenia.cleanmaster.view.widget.CommonHeaderView;

public final class ShortVideoCleanActivity_ViewBinding implements Unbinder {
    public ShortVideoCleanActivity target;

    public ShortVideoCleanActivity_ViewBinding(ShortVideoCleanActivity shortVideoCleanActivity, View view) {
        this.target = shortVideoCleanActivity;
        shortVideoCleanActivity.mCommonHeaderView = Utils.findRequiredViewAsType(view, R.id.tool_bar, "field 'mCommonHeaderView'", CommonHeaderView.class);
        shortVideoCleanActivity.lottieAnimation = Utils.findRequiredViewAsType(view, R.id.lottie_animation, "field 'lottieAnimation'", LottieAnimationView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        ShortVideoCleanActivity shortVideoCleanActivity = this.target;
        // Setting target to null first makes a second call fail rather than repeat the work.
        if (shortVideoCleanActivity != null) {
            this.target = null;
            shortVideoCleanActivity.mCommonHeaderView = null;
            shortVideoCleanActivity.lottieAnimation = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
