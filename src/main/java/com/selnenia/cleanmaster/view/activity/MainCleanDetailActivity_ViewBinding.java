/*
 * Binds MainCleanDetailActivity's header and detail list, and turns a tap on the delete button
 * into a confirmation dialog. On a click the handler totals the sizes of the activity's
 * cleanGroups, formats the sum and stores it in deleteFileSize. It then puts that text in the
 * positive button label and shows an AlertDialogFragment whose answer goes to a
 * MainCleanDialogCallback holding the activity. unbind clears the two fields and the button
 * listener, and may run only once.
 */
package com.selnenia.cleanmaster.view.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lianta.clean.R;

import com.selnenia.cleanmaster.view.fragment.AlertDialogFragment;
import com.selnenia.cleanmaster.view.widget.CommonHeaderView;

import app.bean.CleanGroupDataBean;
import app.clean.callback.MainCleanDialogCallback;
import app.cleaner.files.FileUtils;

public final class MainCleanDetailActivity_ViewBinding implements Unbinder {
    public MainCleanDetailActivity target;
    /**
     * Kept so unbind can remove the click listener, which otherwise keeps the activity reachable.
     */
    public View deleteView;

    public MainCleanDetailActivity_ViewBinding(final MainCleanDetailActivity mainCleanDetailActivity, View view) {
        this.target = mainCleanDetailActivity;
        mainCleanDetailActivity.mToolBar = Utils.findRequiredViewAsType(view, R.id.tool_bar, "field 'mToolBar'", CommonHeaderView.class);
        mainCleanDetailActivity.mRcvDetail = Utils.findRequiredViewAsType(view, R.id.rcv_detail, "field 'mRcvDetail'", RecyclerView.class);
        // Looked up only to make sure the view exists; the result is not kept.
        Utils.findRequiredViewAsType(view, R.id.lay_empty, "field 'mLayEmpty'", LinearLayout.class);
        // The delete button is looked up untyped because only its click listener is needed.
        View requireView = Utils.findRequiredView(view, R.id.tv_delete, "method 'deleteCache'");
        this.deleteView = requireView;
        requireView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                MainCleanDetailActivity mainCleanDetailActivity2 = mainCleanDetailActivity;
                Log.i("devlog", "清除文件");
                // Sum up the size of all groups before asking for confirmation.
                long totalSize = 0;
                for (CleanGroupDataBean cleanGroupDataBean : mainCleanDetailActivity2.cleanGroups) {
                    // Each group reports its own size; for example, groups of 1,000 and 2,500
                    // bytes give 3,500, and an empty cleanGroups list gives 0.
                    totalSize += cleanGroupDataBean.getSizeByGroupType(cleanGroupDataBean);
                }
                String formatSize = FileUtils.INSTANCE.formatSize(totalSize);
                // Stored on the activity, so the label below reads the same formatted text that
                // the activity keeps.
                mainCleanDetailActivity2.deleteFileSize = formatSize;
                String string = mainCleanDetailActivity2.getString(R.string.cleaner_delete_confirm_title);
                String string2 = mainCleanDetailActivity2.getString(R.string.cleaner_delete_confirm_tips);
                Object[] objArr = new Object[1];
                objArr[0] = mainCleanDetailActivity2.deleteFileSize;
                // The formatted size fills the single format argument of the cleaner_delete_size
                // string, which becomes the positive button text.
                String string3 = mainCleanDetailActivity2.getString(R.string.cleaner_delete_size, objArr);
                String string4 = mainCleanDetailActivity2.getString(R.string.cancel);
                AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("tips", string2);
                bundle.putString("title", string);
                bundle.putString("positive", string3);
                bundle.putString("negative", string4);
                alertDialogFragment.setArguments(bundle);
                alertDialogFragment.setAlertDialogClickListener(new MainCleanDialogCallback(mainCleanDetailActivity2));
                FragmentManager supportFragmentManager = mainCleanDetailActivity2.getSupportFragmentManager();
                // Nothing is deleted in this handler; it only prepares and shows the dialog.
                alertDialogFragment.showIfNotShown(supportFragmentManager, true);
            }
        });
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        MainCleanDetailActivity mainCleanDetailActivity = this.target;
        if (mainCleanDetailActivity != null) {
            this.target = null;
            mainCleanDetailActivity.mToolBar = null;
            mainCleanDetailActivity.mRcvDetail = null;
            // Detaching the listener before dropping the reference stops a later tap from reaching
            // the released activity.
            this.deleteView.setOnClickListener(null);
            this.deleteView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
