/*
 * Binds ChatCleanActivity's header, cleaner list, scan result text and animation view from its
 * layout into the activity's fields, and clears them on unbind. Each lookup throws if its id is
 * missing or of another type, so the constructor must run on this activity's inflated layout.
 * unbind releases the views once and throws if called again.
 */
package com.selnenia.cleanmaster.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lianta.clean.R;

import com.airbnb.lottie.LottieAnimationView;
import com.selnenia.cleanmaster.view.widget.CommonHeaderView;

public final class ChatCleanActivity_ViewBinding implements Unbinder {
    public ChatCleanActivity target;

    public ChatCleanActivity_ViewBinding(ChatCleanActivity chatCleanActivity, View view) {
        this.target = chatCleanActivity;
        chatCleanActivity.mCommonHeaderView = Utils.findRequiredViewAsType(view, R.id.tool_bar, "field 'mCommonHeaderView'", CommonHeaderView.class);
        chatCleanActivity.mCleanerRcv = Utils.findRequiredViewAsType(view, R.id.rcv_cleaner, "field 'mCleanerRcv'", RecyclerView.class);
        chatCleanActivity.tvScanResult = Utils.findRequiredViewAsType(view, R.id.tv_scan_result, "field 'tvScanResult'", TextView.class);
        chatCleanActivity.lottieAnimation = Utils.findRequiredViewAsType(view, R.id.lottie_animation, "field 'lottieAnimation'", LottieAnimationView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        ChatCleanActivity chatCleanActivity = this.target;
        // A null target means the bindings were already cleared, so only this branch can succeed.
        if (chatCleanActivity != null) {
            this.target = null;
            chatCleanActivity.mCommonHeaderView = null;
            chatCleanActivity.mCleanerRcv = null;
            chatCleanActivity.tvScanResult = null;
            chatCleanActivity.lottieAnimation = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
