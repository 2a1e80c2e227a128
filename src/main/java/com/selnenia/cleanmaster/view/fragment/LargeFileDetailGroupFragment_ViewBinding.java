/*
 * Binds the detail list's RecyclerView from a root view into a LargeFileDetailGroupFragment and
 * clears that field on unbind; an absent id throws during binding, and so does a second unbind
 * call.
 */
package com.selnenia.cleanmaster.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.lianta.clean.R;

import butterknife.internal.Utils;

public final class LargeFileDetailGroupFragment_ViewBinding implements Unbinder {
  public LargeFileDetailGroupFragment fragment;

  public LargeFileDetailGroupFragment_ViewBinding(LargeFileDetailGroupFragment target,
      View source) {
    this.fragment = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_detail, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LargeFileDetailGroupFragment target = this.fragment;
    // A null fragment means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    target.mRecyclerView = null;
  }
}
