/*
 * Binds the title and list of AccelerateScanResultFragment and makes the accelerate button play an
 * exit animation. On a click, each list row that currently has a view slides to the left by the
 * width of the layout manager. The slides are staggered inside one AnimatorSet, and a
 * ScanResultAnimListener built with the fragment is attached to the set. The fragment's
 * installed-app list sets how many positions are tried, but only rows that are laid out get
 * animated. unbind detaches the click listener and clears the fields.
 */
package com.selnenia.cleanmaster.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lianta.clean.R;

import app.ui.clean.ScanResultAnimListener;

import java.util.ArrayList;

public final class AccelerateScanResultFragment_ViewBinding implements Unbinder {
  public AccelerateScanResultFragment target;

  /**
   * Kept so that unbind can remove the click listener, whose anonymous class holds the fragment.
   */
  public View viewBtnAcc;

  public AccelerateScanResultFragment_ViewBinding(final AccelerateScanResultFragment target,
      View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // Only looked up, which still requires it to be in the layout
    TextView tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'mTvSubtitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.btn_acc, "method 'onClickAccelerate'");
    viewBtnAcc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AnimatorSet set = new AnimatorSet();
        ArrayList<Animator> animators = new ArrayList<>();
        int size = target.getInstalledApps().size();
        long delay = 0L;
        // Slide the items out one after another, each starting 50 ms later
        for (int i = 0; i <= size; i++) {
          // findViewByPosition returns null for positions that are not laid out, such as rows
          // scrolled away. Those rows are skipped and do not advance the delay.
          View child = target.getRecyclerView().getLayoutManager().findViewByPosition(i);
          if (child != null) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(child, View.TRANSLATION_X, 0.0F,
                -target.getRecyclerView().getLayoutManager().getWidth());
            animator.setDuration(250L);
            // For example, with three visible rows the delays are 0, 50 and 100 ms, so the last
            // slide ends at 350 ms.
            animator.setStartDelay(delay);
            delay += 50L;
            animators.add(animator);
          }
        }
        // playTogether starts every animator at once, so only the per-animator start delays create
        // the cascade.
        set.playTogether(animators);
        set.addListener(new ScanResultAnimListener(target));
        set.start();
      }
    });
  }

  @Override
  public void unbind() {
    AccelerateScanResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRecyclerView = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    viewBtnAcc.setOnClickListener(null);
    viewBtnAcc = null;
  }
}
