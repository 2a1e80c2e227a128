/*
 * Looks up the tools screen's list, card view and protect text in the inflated layout and stores
 * the list and text on the fragment. unbind later clears those references, and may run only once
 * per binding.
 */
package com.selnenia.cleanmaster.view.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lianta.clean.R;

public final class ClearMainToolsFragment_ViewBinding implements Unbinder {
    public ClearMainToolsFragment target;

    public ClearMainToolsFragment_ViewBinding(ClearMainToolsFragment clearMainToolsFragment, View view) {
        this.target = clearMainToolsFragment;
        clearMainToolsFragment.mRecyclerView = (RecyclerView) Utils.findRequiredViewAsType(view, R.id.rcv, "field 'mRecyclerView'", RecyclerView.class);
        // Only checks that card_view exists and is a FrameLayout; findRequiredViewAsType throws
        // otherwise.
        Utils.findRequiredViewAsType(view, R.id.card_view, "field 'cardView'", FrameLayout.class);
        clearMainToolsFragment.tvProtect = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_protect, "field 'tvProtect'", TextView.class);
    }

    @Override
    public void unbind() {
        ClearMainToolsFragment clearMainToolsFragment = this.target;
        // A null target means unbind already ran, and that is reported with an exception rather
        // than ignored.
        if (clearMainToolsFragment != null) {
            this.target = null;
            clearMainToolsFragment.mRecyclerView = null;
            clearMainToolsFragment.tvProtect = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
