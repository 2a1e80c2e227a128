/*
 * Binds the main cleaner screen of ClearMainCleanerFragment and attaches three click actions, two
 * of which depend on the fragment's residualCleaned flag. The detail text opens
 * MainCleanDetailActivity only while the flag is set. When the flag is set, the one-key text
 * resets the size and detail texts, clears the flag, totalSize and the shared RubbishManager items
 * and group, then starts an AppCacheLoader on a new thread pool. The third text starts
 * CleanOutActivity with a file_type extra and does not check the flag. unbind clears six fields
 * and all three listeners.
 */
package com.selnenia.cleanmaster.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lianta.clean.R;

import com.selnenia.cleanmaster.view.activity.CleanOutActivity;
import com.selnenia.cleanmaster.view.activity.MainCleanDetailActivity;
import com.selnenia.cleanmaster.view.widget.CommonHeaderView;

import app.rubbish.RubbishManager;
import app.cleaner.files.AppCacheLoader;

import java.util.concurrent.Executors;

public final class ClearMainCleanerFragment_ViewBinding implements Unbinder {
  public ClearMainCleanerFragment target;

  /**
   * The three clickable views are held so that unbind can remove their listeners.
   */
  public View viewRubbishDetail;

  public View viewOneKeyClean;

  public View viewOneKeyCleanNotPermission;

  public ClearMainCleanerFragment_ViewBinding(final ClearMainCleanerFragment target,
      View source) {
    this.target = target;

    target.mCommonHeaderView = Utils.findRequiredViewAsType(source, R.id.main_tool_bar, "field 'mCommonHeaderView'", CommonHeaderView.class);
    View view;    view = Utils.findRequiredView(source, R.id.tv_rubbish_detail, "field 'mTvRubbishDetail' and method 'gotoMainDetail'");
    target.mTvRubbishDetail = Utils.castView(view, R.id.tv_rubbish_detail, "field 'mTvRubbishDetail'", TextView.class);
    viewRubbishDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The detail screen opens only once the scan has finished. Before that, the click is only
        // logged.
        if (target.residualCleaned) {
          // requireContext throws IllegalStateException when the fragment has no context, rather
          // than returning null.
          Context context = target.requireContext();
          context.startActivity(new Intent(context, MainCleanDetailActivity.class));
        } else {
          // This path writes only a log entry under the devuser tag and gives the user no visible
          // response.
          Log.i("devuser", "\u6570\u636e\u8fd8\u6ca1\u6709\u52a0\u8f7d\u5b8c\u6210");
        }
      }
    });
    target.mTvRubbishSize = Utils.findRequiredViewAsType(source, R.id.tv_rubbish_size, "field 'mTvRubbishSize'", TextView.class);
    // The ViewStub is only stored here, not inflated; inflating it later replaces the stub in the
    // hierarchy.
    target.viewStub = Utils.findRequiredViewAsType(source, R.id.vs_finger_guide, "field 'viewStub'", ViewStub.class);
    view = Utils.findRequiredView(source, R.id.tv_one_key_clean, "field 'mTvOneKeyClean' and method 'oneKeyReLoading'");
    target.mTvOneKeyClean = Utils.castView(view, R.id.tv_one_key_clean, "field 'mTvOneKeyClean'", TextView.class);
    viewOneKeyClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        Log.i("devuser", "\u91cd\u65b0\u626b\u63cf");
        // While the scan runs, the click only logs, so repeated taps start no second loader.
        if (!target.residualCleaned) {
          Log.i("devuser", "\u6b63\u5728\u626b\u63cf");
        } else {
          // The visible total resets to 0B, and the detail text is shown with an in-progress
          // message.
          target.mTvRubbishSize.setText("0B");
          target.mTvRubbishDetail.setVisibility(View.VISIBLE);
          target.mTvRubbishDetail.setText("\u5904\u7406\u4e2d...");
          // Cleared before the loader starts, which also blocks the detail button and further
          // rescans until the scan has finished again.
          target.residualCleaned = false;
          // totalSize restarts at zero, so sizes from the new scan are not added to the previous
          // total.
          target.totalSize = 0L;
          // These lists are static fields of RubbishManager, so clearing them also empties them
          // for any other code that reads them.
          RubbishManager.obsoleteItems.clear();
          RubbishManager.tempItems.clear();
          // The leftovers are looked up anew too, so folders of apps removed since are found.
          RubbishManager.rubbishGroup = null;
          // executeOnExecutor with its own cached pool runs the loader in parallel with other
          // AsyncTasks, instead of queuing it on the shared serial executor.
          new AppCacheLoader(target.getContext()).executeOnExecutor(Executors.newCachedThreadPool(), new Void[0]);
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_one_key_clean_not_permission, "field 'mTvOneKeyCleanNotPermission' and method 'oneKeyCleanCache'");
    target.mTvOneKeyCleanNotPermission = Utils.castView(view, R.id.tv_one_key_clean_not_permission, "field 'mTvOneKeyCleanNotPermission'", TextView.class);
    viewOneKeyCleanNotPermission = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        Log.i("devuser", "\u4e00\u952e\u6e05\u7406");
        Context context = target.requireActivity();
        Intent intent = new Intent(context, CleanOutActivity.class);
        // The int is passed under the file_type key for the started activity to read.
        intent.putExtra("file_type", 21);
        context.startActivity(intent);
      }
    });
  }

  @Override
  public void unbind() {
    ClearMainCleanerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonHeaderView = null;
    target.mTvRubbishDetail = null;
    target.mTvRubbishSize = null;
    target.viewStub = null;
    target.mTvOneKeyClean = null;
    target.mTvOneKeyCleanNotPermission = null;

    // All three listeners are removed because each anonymous listener holds the fragment.
    viewRubbishDetail.setOnClickListener(null);
    viewRubbishDetail = null;
    viewOneKeyClean.setOnClickListener(null);
    viewOneKeyClean = null;
    viewOneKeyCleanNotPermission.setOnClickListener(null);
    viewOneKeyCleanNotPermission = null;
  }
}
