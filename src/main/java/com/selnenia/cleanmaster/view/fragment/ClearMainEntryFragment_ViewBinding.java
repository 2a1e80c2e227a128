/*
 * Binds the RecyclerView of ClearMainEntryFragment and clears it in unbind. Construction throws if
 * either required id is missing, and a second unbind throws as well.
 */
package com.selnenia.cleanmaster.view.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lianta.clean.R;

public final class ClearMainEntryFragment_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind; a null value here is how a repeated unbind is detected.
   */
  public ClearMainEntryFragment target;

  public ClearMainEntryFragment_ViewBinding(ClearMainEntryFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRecyclerView'", RecyclerView.class);
    // Only looked up, which still requires it to be in the layout
    FrameLayout cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ClearMainEntryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
