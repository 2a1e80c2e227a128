/*
 * Binds the header and RecyclerView of WifiAntiRubDeviceListFragment from a root view and sets
 * both to null on unbind. No click handlers are attached. An absent id throws during binding, and
 * a second unbind call throws IllegalStateException.
 */
package com.selnenia.cleanmaster.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.lianta.clean.R;

import com.selnenia.cleanmaster.view.widget.CommonHeaderView;

import butterknife.internal.Utils;

public final class WifiAntiRubDeviceListFragment_ViewBinding implements Unbinder {
  public WifiAntiRubDeviceListFragment fragment;

  public WifiAntiRubDeviceListFragment_ViewBinding(WifiAntiRubDeviceListFragment target,
      View source) {
    this.fragment = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", CommonHeaderView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WifiAntiRubDeviceListFragment target = this.fragment;
    // The bound fragment reference also serves as the guard against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    target.mToolBar = null;
    target.mRecyclerView = null;
  }
}
