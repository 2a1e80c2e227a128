/*
 * Connects an AboutActivity to views in its inflated layout. The constructor looks up each
 * required id, casts the view and stores it in the activity's fields, and unbind later clears
 * them. Construction must come after the layout is in place, because a missing or wrongly typed
 * view makes the lookup throw. unbind may run once; a second call throws.
 */
package com.selnenia.cleanmaster.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lianta.clean.R;

import com.selnenia.cleanmaster.view.widget.CommonHeaderView;

public final class AboutActivity_ViewBinding implements Unbinder {
    public AboutActivity target;

    /**
     * Runs all lookups in order, so the first missing id stops binding with an exception and
     * leaves the later fields unset.
     */
    public AboutActivity_ViewBinding(AboutActivity aboutActivity, View view) {
        this.target = aboutActivity;
        aboutActivity.mCommonHeaderView = Utils.findRequiredViewAsType(view, R.id.tool_bar, "field 'mCommonHeaderView'", CommonHeaderView.class);
        // Looked up only to make sure the view exists; the result is not kept.
        Utils.findRequiredViewAsType(view, R.id.tv_app_channel, "field 'mTvAppChannel'", TextView.class);
        aboutActivity.mTvVersionName = Utils.findRequiredViewAsType(view, R.id.tv_version_name, "field 'mTvVersionName'", TextView.class);
        aboutActivity.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        AboutActivity aboutActivity = this.target;
        if (aboutActivity != null) {
            this.target = null;
            aboutActivity.mCommonHeaderView = null;
            aboutActivity.mTvVersionName = null;
            aboutActivity.mRecyclerView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
