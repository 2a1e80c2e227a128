/*
 * Binds the deep clean screen's views onto the fragment: two recycler views, a top background
 * view, three memory text views, a WaveView and a Lottie loading animation. The top background is
 * bound as a plain View with no type check, while the rest are checked against their declared
 * types. unbind nulls all eight fields once, and a repeated call throws.
 */
package com.selnenia.cleanmaster.view.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lianta.clean.R;

import com.airbnb.lottie.LottieAnimationView;
import com.selnenia.cleanmaster.view.widget.WaveView;

public final class DeepCleanFragment_ViewBinding implements Unbinder {
    public DeepCleanFragment target;

    public DeepCleanFragment_ViewBinding(DeepCleanFragment deepCleanFragment, View view) {
        this.target = deepCleanFragment;
        // recycler_view goes to mCleanRecyclerView and recycler_view2 goes to mRecyclerView, so
        // the field names do not follow the ids.
        deepCleanFragment.mCleanRecyclerView = (RecyclerView) Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mCleanRecyclerView'", RecyclerView.class);
        deepCleanFragment.mRecyclerView = (RecyclerView) Utils.findRequiredViewAsType(view, R.id.recycler_view2, "field 'mRecyclerView'", RecyclerView.class);
        // findRequiredView returns a View with no cast, so any view type under v_top_bg is
        // accepted.
        deepCleanFragment.mTopBg = Utils.findRequiredView(view, R.id.v_top_bg, "field 'mTopBg'");
        deepCleanFragment.mTvMemPercent = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_mem_percent, "field 'mTvMemPercent'", TextView.class);
        deepCleanFragment.mTvMemDesc = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_mem_desc, "field 'mTvMemDesc'", TextView.class);
        deepCleanFragment.mTvMemAvailable = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_mem_available, "field 'mTvMemAvailable'", TextView.class);
        deepCleanFragment.mWaveView = (WaveView) Utils.findRequiredViewAsType(view, R.id.wave_view, "field 'mWaveView'", WaveView.class);
        deepCleanFragment.mLottieLoading = (LottieAnimationView) Utils.findRequiredViewAsType(view, R.id.lottie_loading, "field 'mLottieLoading'", LottieAnimationView.class);
    }

    @Override
    public void unbind() {
        DeepCleanFragment deepCleanFragment = this.target;
        // Nulling the target first makes a second unbind throw instead of clearing the fields
        // twice.
        if (deepCleanFragment != null) {
            this.target = null;
            deepCleanFragment.mCleanRecyclerView = null;
            deepCleanFragment.mRecyclerView = null;
            deepCleanFragment.mTopBg = null;
            deepCleanFragment.mTvMemPercent = null;
            deepCleanFragment.mTvMemDesc = null;
            deepCleanFragment.mTvMemAvailable = null;
            deepCleanFragment.mWaveView = null;
            deepCleanFragment.mLottieLoading = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
