/*
 * Binds the header, tab strip and ViewPager2 of ClearChatCleanDetailFragment from its inflated
 * view and nulls them in unbind. All three ids are required, so a missing one throws during
 * construction. A second unbind also throws.
 */
package com.selnenia.cleanmaster.view.fragment;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lianta.clean.R;

import com.selnenia.cleanmaster.view.widget.CommonHeaderView;
import com.google.android.material.tabs.TabLayout;

public final class ClearChatCleanDetailFragment_ViewBinding implements Unbinder {
  public ClearChatCleanDetailFragment target;

  public ClearChatCleanDetailFragment_ViewBinding(ClearChatCleanDetailFragment target,
      View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", CommonHeaderView.class);
    target.mTabHead = Utils.findRequiredViewAsType(source, R.id.tab_head, "field 'mTabHead'", TabLayout.class);
    target.mVp2Content = Utils.findRequiredViewAsType(source, R.id.vp2_content, "field 'mVp2Content'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    ClearChatCleanDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a later unbind fail at once instead of writing to a released
    // fragment.
    this.target = null;

    target.mToolBar = null;
    target.mTabHead = null;
    target.mVp2Content = null;
  }
}
