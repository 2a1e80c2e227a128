/*
 * Binds the cooling scan result screen's title and app list, and gives its cooling button a click
 * handler that animates the list away. On click, each laid-out row slides left by the layout
 * manager's width, with rows starting 50 ms apart, all inside one AnimatorSet.
 * CoolingResultAnimListener is added to that set as its listener. unbind removes the click handler
 * and clears the two view fields; a second call throws.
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

import app.ui.clean.CoolingResultAnimListener;

import java.util.ArrayList;

public final class CoolingScanResultFragment_ViewBinding implements Unbinder {
    public CoolingScanResultFragment target;
    /**
     * Held so unbind can detach the cooling button's listener.
     */
    public View buttonView;

    public CoolingScanResultFragment_ViewBinding(CoolingScanResultFragment coolingScanResultFragment, View view) {
        this.target = coolingScanResultFragment;
        coolingScanResultFragment.mTvTitle = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        coolingScanResultFragment.mRecyclerView = (RecyclerView) Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        View view2 = Utils.findRequiredView(view, R.id.btn_cooling, "field 'mBtnCooling' and method 'onClickCooling'");
        // The cast throws unless btn_cooling is a TextView.
        Utils.castView(view2, R.id.btn_cooling, "field 'mBtnCooling'", TextView.class);
        this.buttonView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                AnimatorSet animatorSet = new AnimatorSet();
                ArrayList<Animator> animators = new ArrayList<>();
                // The app list size bounds the positions scanned. A position with no laid-out view
                // returns null from findViewByPosition and is skipped.
                int size = coolingScanResultFragment.getApps().size();
                // Start delay for the next row found. It grows only when a row exists, so
                // positions without a view add no gap.
                long delay = 0L;
                // slides the rows out to the left one after another
                for (int i = 0; i <= size; i++) {
                    RecyclerView.LayoutManager layoutManager = coolingScanResultFragment.getMRecyclerView().getLayoutManager();
                    View child = layoutManager.findViewByPosition(i);
                    if (child != null) {
                        RecyclerView.LayoutManager widthLayoutManager = coolingScanResultFragment.getMRecyclerView().getLayoutManager();
                        // Going from 0 to minus the list width moves a row fully past the left
                        // edge. Example: visible rows 0, 1 and 2 on a 1080 px wide list start at
                        // 0, 50 and 100 ms and each reach -1080 after 250 ms.
                        ObjectAnimator animator = ObjectAnimator.ofFloat(child, View.TRANSLATION_X, 0.0F, -widthLayoutManager.getWidth());
                        animator.setDuration(250L);
                        animator.setStartDelay(delay);
                        delay += 50L;
                        animators.add(animator);
                    }
                }
                // playTogether starts every animator at once, so the stagger comes only from each
                // animator's start delay.
                animatorSet.playTogether(animators);
                animatorSet.addListener(new CoolingResultAnimListener(coolingScanResultFragment));
                animatorSet.start();
            }
        });
    }

    @Override
    public void unbind() {
        CoolingScanResultFragment coolingScanResultFragment = this.target;
        if (coolingScanResultFragment != null) {
            this.target = null;
            coolingScanResultFragment.mTvTitle = null;
            coolingScanResultFragment.mRecyclerView = null;
            // The listener is detached before the reference is dropped, so a click after unbind no
            // longer reaches the fragment.
            this.buttonView.setOnClickListener(null);
            this.buttonView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
