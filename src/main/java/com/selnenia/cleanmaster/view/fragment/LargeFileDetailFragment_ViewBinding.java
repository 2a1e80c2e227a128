/*
 * Binds the large-file detail screen's views from a root view into fields of a
 * LargeFileDetailFragment and wires two click handlers, a check-all toggle and a delete button.
 * The constructor looks up each view by resource id and fails at once if one is absent. It keeps
 * the two clickable views so that unbind can detach their listeners. The toggle flips the
 * selection of every file the fragment returns, swaps the check-all icon, posts a LargeUpdateEvent
 * and asks the fragment to refresh its count and delete button. The delete handler builds a
 * confirm dialog and shows it. unbind may run once; a second call throws.
 */
package com.selnenia.cleanmaster.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;

import cn.lianta.clean.R;

import com.selnenia.cleanmaster.view.widget.CommonHeaderView;
import com.google.android.material.tabs.TabLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.greenrobot.eventbus.EventBus;

import app.bean.CleanFileInfoBean;
import app.event.LargeUpdateEvent;
import app.ui.clean.LargeFileDetailCallback;

import java.util.ArrayList;

public final class LargeFileDetailFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment, set by the constructor and cleared by unbind, which treats null as a sign
   * that it already ran.
   */
  public LargeFileDetailFragment fragment;

  /**
   * Kept only so unbind can remove the check-all listener.
   */
  public View checkAllView;

  public View deleteView;

  public LargeFileDetailFragment_ViewBinding(final LargeFileDetailFragment target, View source) {
    this.fragment = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", CommonHeaderView.class);
    // findRequiredView throws IllegalStateException with this description when the id is absent
    // from the layout, so a layout without the check-all row fails during binding rather than at
    // click time.
    View requiredView = Utils.findRequiredView(source, R.id.lay_check_all, "field 'mLayCheckAll' and method 'onClickCheckAll'");
    LinearLayout checkAllLayout = Utils.castView(requiredView, R.id.lay_check_all, "field 'mLayCheckAll'", LinearLayout.class);
    checkAllView = requiredView;
    requiredView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        ArrayList<CleanFileInfoBean> fileList = target.getFiles();
        // true when every file is already checked (also for an empty list)
        boolean allChecked = true;
        for (CleanFileInfoBean bean : fileList) {
          if (!bean.isSelected()) {
            allChecked = false;
            break;
          }
        }
        // Sets every file to the opposite of the old state: with three files of which two are
        // selected, allChecked is false and all three become selected; if every file was selected,
        // or the list is empty, all end unselected.
        for (CleanFileInfoBean bean : target.getFiles()) {
          bean.setSelected(!allChecked);
        }
        if (!allChecked) {
          target.getMIvCheckAll().setImageResource(R.drawable.ic_fast_items_select_qlj);
        } else {
          target.getMIvCheckAll().setImageResource(R.drawable.ic_fast_items_unselect_qlj);
        }
        // The event carries allChecked as it was before the toggle, so in the three-file example
        // it is posted with false.
        EventBus.getDefault().post(new LargeUpdateEvent(allChecked));
        target.updateSelectedCount();
        target.updateDeleteButton();
      }
    });
    // The check-all handler above looks the icon up through the fragment only when clicked, by
    // which time this line has run.
    target.mIvCheckAll = Utils.findRequiredViewAsType(source, R.id.iv_check_all, "field 'mIvCheckAll'", ImageView.class);
    target.mTabHead = Utils.findRequiredViewAsType(source, R.id.tab_head, "field 'mTabHead'", TabLayout.class);
    target.mTvSelectedCount = Utils.findRequiredViewAsType(source, R.id.tv_selected_count, "field 'mTvSelectedCount'", TextView.class);
    target.mVp2Content = Utils.findRequiredViewAsType(source, R.id.vp2_content, "field 'mVp2Content'", ViewPager2.class);
    target.mLayEmpty = Utils.findRequiredViewAsType(source, R.id.lay_empty, "field 'mLayEmpty'", LinearLayout.class);
    View view2 = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onClickDelete'");
    target.mTvDelete = Utils.castView(view2, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    deleteView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        String title = target.getString(R.string.cleaner_delete_confirm_title);
        String tips = target.getString(R.string.cleaner_delete_confirm_tips);
        // The confirm button text is formatted at click time with the fragment's current
        // selected-size text.
        String positive = target.getString(R.string.cleaner_delete_size, target.getSelectedSizeText());
        String negative = target.getString(R.string.cancel);
        AlertDialogFragment dialog = new AlertDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tips", tips);
        bundle.putString("title", title);
        bundle.putString("positive", positive);
        bundle.putString("negative", negative);
        dialog.setArguments(bundle);
        dialog.setAlertDialogClickListener(new LargeFileDetailCallback(dialog, target));
        FragmentManager manager = target.getParentFragmentManager();
        dialog.showIfNotShown(manager, true);
      }
    });
  }

  @Override
  public void unbind() {
    LargeFileDetailFragment target = this.fragment;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    target.mToolBar = null;
    target.mIvCheckAll = null;
    target.mTabHead = null;
    target.mTvSelectedCount = null;
    target.mVp2Content = null;
    target.mLayEmpty = null;
    target.mTvDelete = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // handlers that capture the fragment.
    checkAllView.setOnClickListener(null);
    checkAllView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
