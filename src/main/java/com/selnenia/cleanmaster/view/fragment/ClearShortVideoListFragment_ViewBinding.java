/*
 * Wires the short-video clean list: it stores the recycler view, clean button and select-all
 * checkbox on the fragment and attaches two click handlers. The clean button opens a confirm
 * dialog whose positive text carries the selected size. The checkbox flips the selection of every
 * folder group and file in the shared RubbishManager data, then redraws the list and recomputes
 * the selected size. unbind detaches both listeners and drops the view references, and a second
 * unbind throws.
 */
package com.selnenia.cleanmaster.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lianta.clean.R;

import app.rubbish.RubbishManager;
import app.bean.CleanFileInfoBean;
import app.bean.CleanGroupDataBean;
import app.ui.clean.FragmentReplaceDialogListener;

public final class ClearShortVideoListFragment_ViewBinding implements Unbinder {
    public ClearShortVideoListFragment target;
    /**
     * Kept so unbind can remove the delete button's listener.
     */
    public View clearButtonView;
    public View checkBoxView;

    /**
     * Each lookup throws if its id is absent or holds a view of another type, so the layout must
     * contain rcv, tv_clean and checkbox.
     */
    public ClearShortVideoListFragment_ViewBinding(ClearShortVideoListFragment clearShortVideoListFragment, View view) {
        this.target = clearShortVideoListFragment;
        clearShortVideoListFragment.mRcv = (RecyclerView) Utils.findRequiredViewAsType(view, R.id.rcv, "field 'mRcv'", RecyclerView.class);
        View view2 = Utils.findRequiredView(view, R.id.tv_clean, "field 'mTvClean' and method 'onClickDelete'");
        clearShortVideoListFragment.mTvClean = (TextView) Utils.castView(view2, R.id.tv_clean, "field 'mTvClean'", TextView.class);
        this.clearButtonView = view2;
        // After a handled click, further clicks are ignored until a re-enable posted to the main
        // thread runs, so a fast double tap does not open a second dialog.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                String title = clearShortVideoListFragment.getString(R.string.cleaner_delete_confirm_title);
                String tips = clearShortVideoListFragment.getString(R.string.cleaner_delete_confirm_tips);
                // selectedSize is the format argument of cleaner_delete_size, so the confirm
                // button shows the size about to be deleted.
                String positive = clearShortVideoListFragment.getString(R.string.cleaner_delete_size, clearShortVideoListFragment.getSelectedSize());
                String negative = clearShortVideoListFragment.getString(R.string.cancel);
                AlertDialogFragment dialogFragment = new AlertDialogFragment();
                // The four dialog texts are passed as fragment arguments under these keys.
                Bundle bundle = new Bundle();
                bundle.putString("tips", tips);
                bundle.putString("title", title);
                bundle.putString("positive", positive);
                bundle.putString("negative", negative);
                dialogFragment.setArguments(bundle);
                // Button clicks in the dialog go to FragmentReplaceDialogListener; this handler
                // deletes nothing itself.
                dialogFragment.setAlertDialogClickListener(new FragmentReplaceDialogListener(dialogFragment));
                FragmentManager manager = clearShortVideoListFragment.getParentFragmentManager();
                // The dialog is shown through the parent fragment manager, not this fragment's
                // child manager.
                dialogFragment.showIfNotShown(manager, true);
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.checkbox, "field 'mCheckBox' and method 'onClickCheckAll'");
        clearShortVideoListFragment.mCheckBox = (CheckBox) Utils.castView(view3, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
        this.checkBoxView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // toggles between "all checked" and "none checked"
                boolean allChecked = true;
                // If any group is unchecked, the click checks everything. Only when every group is
                // already checked does it uncheck everything. An empty group list counts as all
                // checked, so the box ends up unchecked.
                for (CleanGroupDataBean group : RubbishManager.INSTANCE.getFolderItems()) {
                    if (!group.isSelected()) {
                        allChecked = false;
                        break;
                    }
                }
                // Groups and their files are both set, so group headers and file rows agree with
                // the master box. Example: group A checked and group B unchecked leaves allChecked
                // false, so both groups and all their files become checked.
                for (CleanGroupDataBean group : RubbishManager.INSTANCE.getFolderItems()) {
                    group.setSelected(!allChecked);
                    for (CleanFileInfoBean file : group.getCleanFileInfos()) {
                        file.setSelected(!allChecked);
                    }
                }
                // CheckBox toggles itself on click before this listener runs, so setting the state
                // explicitly makes the box match the data regardless of that toggle.
                clearShortVideoListFragment.mCheckBox.setChecked(!allChecked);
                // With no adapter set yet, only the selection flags change.
                RecyclerView.Adapter<?> adapter = clearShortVideoListFragment.getMRcv().getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // This runs after the flags and rows are updated, so updateSelectedSize sees the new
                // state.
                clearShortVideoListFragment.updateSelectedSize();
            }
        });
    }

    @Override
    public void unbind() {
        ClearShortVideoListFragment clearShortVideoListFragment = this.target;
        if (clearShortVideoListFragment != null) {
            this.target = null;
            clearShortVideoListFragment.mRcv = null;
            clearShortVideoListFragment.mTvClean = null;
            clearShortVideoListFragment.mCheckBox = null;
            // Each listener is removed before its reference is dropped, so the detached views no
            // longer call into the fragment.
            this.clearButtonView.setOnClickListener(null);
            this.clearButtonView = null;
            this.checkBoxView.setOnClickListener(null);
            this.checkBoxView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
