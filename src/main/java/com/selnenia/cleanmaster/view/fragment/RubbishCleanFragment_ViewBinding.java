/*
 * Binds the rubbish-clean screen's views into a RubbishCleanFragment and wires a delete button and
 * a check-all toggle. The delete handler builds a confirm dialog from string resources and gives
 * it a RubbishDetailCallback that holds both the dialog and the fragment. The toggle flips every
 * item's checked flag together, updates the check-all icon, refreshes the list adapter and asks
 * the fragment to update its count and delete button. unbind clears the fragment's view fields and
 * both listeners, and throws if called again.
 */
package com.selnenia.cleanmaster.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.lianta.clean.R;

import com.selnenia.cleanmaster.view.widget.CommonHeaderView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.bean.AppRubbishInfoBean;
import app.ui.clean.RubbishDetailCallback;

import java.util.ArrayList;

public final class RubbishCleanFragment_ViewBinding implements Unbinder {
  public RubbishCleanFragment fragment;

  public View deleteView;

  public View checkAllView;

  public RubbishCleanFragment_ViewBinding(final RubbishCleanFragment target, View source) {
    this.fragment = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", CommonHeaderView.class);
    // Bound as a plain View with no type check, unlike the other fields.
    target.mLayEmpty = Utils.findRequiredView(source, R.id.lay_empty, "field 'mLayEmpty'");
    target.mRcvDetail = Utils.findRequiredViewAsType(source, R.id.rcv_detail, "field 'mRcvDetail'", RecyclerView.class);
    target.mTvSelectedCount = Utils.findRequiredViewAsType(source, R.id.tv_selected_count, "field 'mTvSelectedCount'", TextView.class);
    View requiredView = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onClickDelete'");
    target.mTvDelete = Utils.castView(requiredView, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    deleteView = requiredView;
    // The debouncing listener drops a repeated tap that arrives before the first one has been
    // handled.
    requiredView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        String title = target.getString(R.string.cleaner_delete_confirm_title);
        String tips = target.getString(R.string.cleaner_delete_confirm_tips);
        // The size on the confirm button is read at click time from target.getSelectedSize().
        String positive = target.getString(R.string.cleaner_delete_size, target.getSelectedSize());
        String negative = target.getString(R.string.cancel);
        AlertDialogFragment dialog = new AlertDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tips", tips);
        bundle.putString("title", title);
        bundle.putString("positive", positive);
        bundle.putString("negative", negative);
        // The dialog's texts travel as arguments under the keys tips, title, positive and
        // negative.
        dialog.setArguments(bundle);
        dialog.setAlertDialogClickListener(new RubbishDetailCallback(dialog, target));
        FragmentManager manager = target.getParentFragmentManager();
        dialog.showIfNotShown(manager, true);
      }
    });
    target.mIvCheckAll = Utils.findRequiredViewAsType(source, R.id.iv_check_all, "field 'mIvCheckAll'", ImageView.class);
    // The check-all row is looked up only to attach the listener; the fragment keeps no field for
    // it.
    requiredView = Utils.findRequiredView(source, R.id.lay_check_all, "method 'onClickCheckAll'");
    checkAllView = requiredView;
    requiredView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        ArrayList<AppRubbishInfoBean> rubbishList = target.getItems();
        // true when every item is already checked (also for an empty list)
        boolean allChecked = true;
        for (AppRubbishInfoBean bean : rubbishList) {
          if (!bean.isChecked()) {
            allChecked = false;
            break;
          }
        }
        // Every item gets the inverse of the old state: with four items of which one is unchecked,
        // all four become checked; if all were checked, or the list is empty, all end unchecked.
        for (AppRubbishInfoBean bean : target.getItems()) {
          bean.setChecked(!allChecked);
        }
        if (!allChecked) {
          target.getMIvCheckAll().setImageResource(R.drawable.ic_fast_items_select_qlj);
        } else {
          target.getMIvCheckAll().setImageResource(R.drawable.ic_fast_items_unselect_qlj);
        }
        // notifyDataSetChanged redraws every row so the list shows the new flags; when there is no
        // adapter yet, the refresh is skipped.
        RecyclerView.Adapter<?> adapter = target.getAdapter();
        if (adapter != null) {
          adapter.notifyDataSetChanged();
        }
        // These calls run after the flags are written, so anything they read from the items
        // already sees the new selection.
        target.updateSelectedCount();
        target.updateDeleteButton();
      }
    });
  }

  @Override
  public void unbind() {
    RubbishCleanFragment target = this.fragment;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    target.mToolBar = null;
    target.mLayEmpty = null;
    target.mRcvDetail = null;
    target.mTvSelectedCount = null;
    target.mTvDelete = null;
    target.mIvCheckAll = null;

    deleteView.setOnClickListener(null);
    deleteView = null;
    checkAllView.setOnClickListener(null);
    checkAllView = null;
  }
}
