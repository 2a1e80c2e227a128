/*
 * Binds the title, tips and both answer texts of AlertDialogFragment, and makes each answer call
 * the fragment's click listener and then dismiss the dialog. The listener is read from the
 * fragment at click time, so a listener set after binding still takes effect. A null listener
 * skips straight to dismissal. unbind clears the four fields and detaches both click listeners.
 */
package com.selnenia.cleanmaster.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lianta.clean.R;

public final class AlertDialogFragment_ViewBinding implements Unbinder {
  public AlertDialogFragment target;

  /**
   * The no and yes views are kept apart from the fields so that unbind can remove their click
   * listeners.
   */
  public View viewTvNo;

  public View viewTvYes;

  public AlertDialogFragment_ViewBinding(final AlertDialogFragment target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_no, "field 'mTvNo' and method 'onClickNegative'");
    // castView checks that the view already found is a TextView and throws with the quoted field
    // name if it is not.
    target.mTvNo = Utils.castView(view, R.id.tv_no, "field 'mTvNo'", TextView.class);
    viewTvNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AlertDialogFragment.AlertDialogClickListener listener = target.getClickListener();
        if (listener != null) {
          // Runs before the dismissal below, so the callback happens while the dialog is still
          // showing.
          listener.onNegativeClick();
        }
        // dismiss the dialog
        target.dismissAllowingStateLoss();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yes, "field 'mTvYes' and method 'onClickPositive'");
    target.mTvYes = Utils.castView(view, R.id.tv_yes, "field 'mTvYes'", TextView.class);
    viewTvYes = view;
    // Same flow as the negative answer but calls onPositiveClick. dismissAllowingStateLoss
    // dismisses even after the host has saved its state, instead of throwing.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AlertDialogFragment.AlertDialogClickListener listener = target.getClickListener();
        if (listener != null) {
          listener.onPositiveClick();
        }
        // dismiss the dialog
        target.dismissAllowingStateLoss();
      }
    });
  }

  @Override
  public void unbind() {
    AlertDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvTips = null;
    target.mTvNo = null;
    target.mTvYes = null;

    // Both views were stored in the constructor, so they are non-null on the first unbind.
    viewTvNo.setOnClickListener(null);
    viewTvNo = null;
    viewTvYes.setOnClickListener(null);
    viewTvYes = null;
  }
}
