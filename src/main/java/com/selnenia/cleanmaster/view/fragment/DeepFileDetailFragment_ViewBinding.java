/*
 * Binds the deep file detail screen: a header, an empty-state layout, the detail list, a
 * selected-count text, a delete button and a select-all icon. The delete button opens a confirm
 * dialog labelled with the selected size and routes its clicks to a DeepFileDetailCallback built
 * with both the dialog and the fragment. The select-all row rebuilds groups from the fragment's
 * file list and flips them and their files between checked and unchecked. It then swaps the icon,
 * redraws the list and updates the count and the delete button. unbind detaches both listeners and
 * clears six fields, and a second call throws.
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

import app.bean.CleanFileInfoBean;
import app.bean.CleanGroupDataBean;
import app.ui.clean.DeepFileDetailCallback;

import java.util.ArrayList;

public final class DeepFileDetailFragment_ViewBinding implements Unbinder {
    public DeepFileDetailFragment target;
    public View deleteButtonView;
    /**
     * The select-all row gets only a listener and no field on the fragment, so this reference is
     * the only way unbind can detach it.
     */
    public View checkAllView;

    public DeepFileDetailFragment_ViewBinding(DeepFileDetailFragment deepFileDetailFragment, View view) {
        this.target = deepFileDetailFragment;
        deepFileDetailFragment.mToolBar = (CommonHeaderView) Utils.findRequiredViewAsType(view, R.id.tool_bar, "field 'mToolBar'", CommonHeaderView.class);
        deepFileDetailFragment.mLayEmpty = Utils.findRequiredView(view, R.id.lay_empty, "field 'mLayEmpty'");
        deepFileDetailFragment.mRcvDetail = (RecyclerView) Utils.findRequiredViewAsType(view, R.id.rcv_detail, "field 'mRcvDetail'", RecyclerView.class);
        deepFileDetailFragment.mTvSelectedCount = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_selected_count, "field 'mTvSelectedCount'", TextView.class);
        View view2 = Utils.findRequiredView(view, R.id.tv_delete, "field 'mTvDelete' and method 'onClickDelete'");
        deepFileDetailFragment.mTvDelete = (TextView) Utils.castView(view2, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
        this.deleteButtonView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                String title = deepFileDetailFragment.getString(R.string.cleaner_delete_confirm_title);
                String tips = deepFileDetailFragment.getString(R.string.cleaner_delete_confirm_tips);
                // selectedSizeText is the format argument of cleaner_delete_size, so the confirm
                // button shows the size about to be deleted.
                String positive = deepFileDetailFragment.getString(R.string.cleaner_delete_size, deepFileDetailFragment.getSelectedSizeText());
                String negative = deepFileDetailFragment.getString(R.string.cancel);
                AlertDialogFragment dialogFragment = new AlertDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("tips", tips);
                bundle.putString("title", title);
                bundle.putString("positive", positive);
                bundle.putString("negative", negative);
                dialogFragment.setArguments(bundle);
                dialogFragment.setAlertDialogClickListener(new DeepFileDetailCallback(dialogFragment, deepFileDetailFragment));
                FragmentManager manager = deepFileDetailFragment.getParentFragmentManager();
                dialogFragment.showIfNotShown(manager, true);
            }
        });
        deepFileDetailFragment.mIvCheckAll = (ImageView) Utils.findRequiredViewAsType(view, R.id.iv_check_all, "field 'mIvCheckAll'", ImageView.class);
        // The message names only a method because lay_check_all has no field, but a missing id
        // still throws here.
        View view3 = Utils.findRequiredView(view, R.id.lay_check_all, "method 'onClickCheckAll'");
        this.checkAllView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Groups come from buildGroups on every click rather than from a stored list. The
                // toggle therefore depends on the isSelected flags that buildGroups gives them.
                ArrayList<CleanGroupDataBean> groups = deepFileDetailFragment.buildGroups(deepFileDetailFragment.getFileInfos());
                // toggles between "all checked" and "none checked"
                boolean allChecked = true;
                // Example: with three groups where the second is unchecked, this loop stops at the
                // second with allChecked false, and the next loop checks all three groups and
                // every file in them. An empty list leaves allChecked true, so the icon shows
                // unselected.
                for (CleanGroupDataBean group : groups) {
                    if (!group.isSelected()) {
                        allChecked = false;
                        break;
                    }
                }
                for (CleanGroupDataBean group : groups) {
                    group.setSelected(!allChecked);
                    for (CleanFileInfoBean file : group.getCleanFileInfos()) {
                        file.setSelected(!allChecked);
                    }
                }
                // The icon follows the new state: the select drawable after checking everything,
                // the unselect drawable after clearing it.
                if (!allChecked) {
                    deepFileDetailFragment.getMIvCheckAll().setImageResource(R.drawable.ic_fast_items_select_qlj);
                } else {
                    deepFileDetailFragment.getMIvCheckAll().setImageResource(R.drawable.ic_fast_items_unselect_qlj);
                }
                // The adapter is read from the fragment's adapter field. If it is null, the
                // redraw is skipped.
                RecyclerView.Adapter<?> adapter = deepFileDetailFragment.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // The count and the delete button are updated after the flags change, so they read
                // the new selection.
                deepFileDetailFragment.updateSelectedCount();
                deepFileDetailFragment.updateDeleteButton();
            }
        });
    }

    @Override
    public void unbind() {
        DeepFileDetailFragment deepFileDetailFragment = this.target;
        if (deepFileDetailFragment != null) {
            this.target = null;
            deepFileDetailFragment.mToolBar = null;
            deepFileDetailFragment.mLayEmpty = null;
            deepFileDetailFragment.mRcvDetail = null;
            deepFileDetailFragment.mTvSelectedCount = null;
            deepFileDetailFragment.mTvDelete = null;
            deepFileDetailFragment.mIvCheckAll = null;
            // Both click listeners are removed so the detached views no longer call into the
            // fragment.
            this.deleteButtonView.setOnClickListener(null);
            this.deleteButtonView = null;
            this.checkAllView.setOnClickListener(null);
            this.checkAllView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
