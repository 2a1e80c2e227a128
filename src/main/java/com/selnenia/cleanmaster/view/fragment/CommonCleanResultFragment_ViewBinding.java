/*
 * Binds the clean result screen's recycler view, title and subtitle onto the fragment and clears
 * them in unbind. Lookups throw on a missing or mistyped view, so the layout passed in must hold
 * recycler_common, tv_subtitle and tv_title.
 */
package com.selnenia.cleanmaster.view.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lianta.clean.R;

public final class CommonCleanResultFragment_ViewBinding implements Unbinder {
    public CommonCleanResultFragment target;

    public CommonCleanResultFragment_ViewBinding(CommonCleanResultFragment commonCleanResultFragment, View view) {
        this.target = commonCleanResultFragment;
        commonCleanResultFragment.mRecyclerView = (RecyclerView) Utils.findRequiredViewAsType(view, R.id.recycler_common, "field 'mRecyclerView'", RecyclerView.class);
        commonCleanResultFragment.mTvSubTitle = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_subtitle, "field 'mTvSubTitle'", TextView.class);
        commonCleanResultFragment.mTvTitle = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        CommonCleanResultFragment commonCleanResultFragment = this.target;
        // Only the first unbind finds a target. It nulls the target before anything else, so a
        // repeated call reaches the exception below.
        if (commonCleanResultFragment != null) {
            this.target = null;
            commonCleanResultFragment.mRecyclerView = null;
            commonCleanResultFragment.mTvSubTitle = null;
            commonCleanResultFragment.mTvTitle = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
