/*
 * Binds SettingsActivity's header and list into its fields and clears them on unbind. A missing or
 * mistyped view throws during binding, and a second unbind throws because target is then null.
 */
package com.selnenia.cleanmaster.view.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lianta.clean.R;

import com.selnenia.cleanmaster.view.widget.CommonHeaderView;

public final class SettingsActivity_ViewBinding implements Unbinder {
    public SettingsActivity target;

    public SettingsActivity_ViewBinding(SettingsActivity settingsActivity, View view) {
        this.target = settingsActivity;
        settingsActivity.mCommonHeaderView = Utils.findRequiredViewAsType(view, R.id.tool_bar, "field 'mCommonHeaderView'", CommonHeaderView.class);
        // The list is bound after the header, so if the header lookup throws, the list field stays
        // unset.
        settingsActivity.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        SettingsActivity settingsActivity = this.target;
        // Only a non-null target lets unbind proceed.
        if (settingsActivity != null) {
            this.target = null;
            settingsActivity.mCommonHeaderView = null;
            settingsActivity.mRecyclerView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
