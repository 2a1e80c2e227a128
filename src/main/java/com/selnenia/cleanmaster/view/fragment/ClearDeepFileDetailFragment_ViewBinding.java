/*
 * Binds the deep-file detail screen of ClearDeepFileDetailFragment and gives it two click actions.
 * The delete text opens an AlertDialogFragment to confirm; its texts go in as arguments and a
 * ChatCleanDialogListener handles the answer. The check-all row flips the selection of every group
 * and file in the current category, then refreshes the icon, the list, the selected count and the
 * delete button. Both handlers read the fragment's state at click time. unbind clears seven fields
 * and both listeners.
 */
package com.selnenia.cleanmaster.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lianta.clean.R;

import com.selnenia.cleanmaster.view.widget.CommonHeaderView;
import com.google.android.material.tabs.TabLayout;

import app.bean.CleanFileInfoBean;
import app.bean.CleanGroupDataBean;
import app.ui.clean.ChatCleanDialogListener;

import java.util.ArrayList;

public final class ClearDeepFileDetailFragment_ViewBinding implements Unbinder {
  public ClearDeepFileDetailFragment target;

  /**
   * Both clickable views are held so that unbind can remove their listeners.
   */
  public View viewTvDelete;

  public View viewLayCheckAll;

  public ClearDeepFileDetailFragment_ViewBinding(final ClearDeepFileDetailFragment target,
      View source) {
    this.target = target;

    target.mTabHead = Utils.findRequiredViewAsType(source, R.id.tab_head, "field 'mTabHead'", TabLayout.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", CommonHeaderView.class);
    // Bound as a plain View, so no type check applies to the empty-state layout.
    target.mLayEmpty = Utils.findRequiredView(source, R.id.lay_empty, "field 'mLayEmpty'");
    target.mRcvDetail = Utils.findRequiredViewAsType(source, R.id.rcv_detail, "field 'mRcvDetail'", RecyclerView.class);
    target.mTvSelectedCount = Utils.findRequiredViewAsType(source, R.id.tv_selected_count, "field 'mTvSelectedCount'", TextView.class);
    View view;    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onClickDelete'");
    target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    viewTvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        String title = target.getString(R.string.cleaner_delete_confirm_title);
        String tips = target.getString(R.string.cleaner_delete_confirm_tips);
        // The positive label is formatted with deleteSizeText as it stands at click time.
        String positive = target.getString(R.string.cleaner_delete_size, target.getDeleteSizeText());
        String negative = target.getString(R.string.cancel);
        AlertDialogFragment dialog = new AlertDialogFragment();
        // The four texts travel in the arguments Bundle, and fragment arguments are kept when the
        // fragment is recreated.
        Bundle bundle = new Bundle();
        bundle.putString("tips", tips);
        bundle.putString("title", title);
        bundle.putString("positive", positive);
        bundle.putString("negative", negative);
        dialog.setArguments(bundle);
        // The listener is built with both the dialog and this fragment.
        dialog.setAlertDialogClickListener(new ChatCleanDialogListener(dialog, target));
        // The dialog is shown through the fragment manager this fragment is attached to.
        FragmentManager manager = target.getParentFragmentManager();
        dialog.showIfNotShown(manager, true);
      }
    });
    target.mIvCheckAll = Utils.findRequiredViewAsType(source, R.id.iv_check_all, "field 'mIvCheckAll'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lay_check_all, "method 'onClickCheckAll'");
    viewLayCheckAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The first loop decides whether every group is selected and stops at the first one that
        // is not. An empty category leaves allChecked true, so nothing changes except the icon,
        // which shows unselected.
        ArrayList<CleanGroupDataBean> groups = target.getGroupsOf(target.getCurrentCategory());
        boolean allChecked = true;
        for (CleanGroupDataBean group : groups) {
          if (!group.isSelected()) {
            allChecked = false;
            break;
          }
        }
        // Uncheck everything when all groups are checked, otherwise check everything
        for (CleanGroupDataBean group : groups) {
          // For example, with group A selected and group B not, allChecked is false, so both
          // groups and all their files become selected. The next click finds every group selected
          // and clears them all.
          boolean checked = !allChecked;
          group.setSelected(checked);
          // Files follow their group, so any earlier per-file choices in a group are overwritten.
          for (CleanFileInfoBean file : group.getCleanFileInfos()) {
            file.setSelected(checked);
          }
        }
        if (!allChecked) {
          target.mIvCheckAll.setImageResource(R.drawable.ic_fast_items_select_qlj);
        } else {
          target.mIvCheckAll.setImageResource(R.drawable.ic_fast_items_unselect_qlj);
        }
        // notifyDataSetChanged redraws every row, since any of them may have changed. A null
        // adapter is skipped, but the count and the button below are still updated.
        RecyclerView.Adapter adapter = target.adapter;
        if (adapter != null) {
          adapter.notifyDataSetChanged();
        }
        target.updateSelectedCount();
        target.updateDeleteButton();
      }
    });
  }

  @Override
  public void unbind() {
    ClearDeepFileDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabHead = null;
    target.mToolBar = null;
    target.mLayEmpty = null;
    target.mRcvDetail = null;
    target.mTvSelectedCount = null;
    target.mTvDelete = null;
    target.mIvCheckAll = null;

    // Each anonymous listener holds the fragment, so both are removed along with the stored views.
    viewTvDelete.setOnClickListener(null);
    viewTvDelete = null;
    viewLayCheckAll.setOnClickListener(null);
    viewLayCheckAll = null;
  }
}
