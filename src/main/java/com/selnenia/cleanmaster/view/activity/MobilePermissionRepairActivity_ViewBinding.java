/*
 * Binds MobilePermissionRepairActivity's text view into mTvAfh and forwards taps on three views to
 * the activity's onClickGoBack, onClickOneRepair and onClickDescription methods. Each handler
 * passes the tapped view along and goes through Butter Knife's debouncing listener. unbind
 * detaches the three listeners and drops their view references; it works once and then throws.
 */
package com.selnenia.cleanmaster.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lianta.clean.R;

public final class MobilePermissionRepairActivity_ViewBinding implements Unbinder {
    public MobilePermissionRepairActivity target;
    /**
     * The three view fields exist only so that unbind can find the listeners set on them and
     * detach them.
     */
    public View goBackView;
    public View oneRepairView;
    public View descriptionView;

    public MobilePermissionRepairActivity_ViewBinding(final MobilePermissionRepairActivity mobilePermissionRepairActivity, View view) {
        this.target = mobilePermissionRepairActivity;
        mobilePermissionRepairActivity.mTvAfh = Utils.findRequiredViewAsType(view, R.id.afh, "field 'mTvAfh'", TextView.class);
        // Looked up only to make sure the view exists; the result is not kept.
        Utils.findRequiredViewAsType(view, R.id.g9, "field 'mRecyclerView'", RecyclerView.class);
        // A missing view under this id throws here, after mTvAfh has already been set.
        View requireView = Utils.findRequiredView(view, R.id.gb, "method 'onClickGoBack'");
        this.goBackView = requireView;
        // The listener captures the activity parameter, which is why unbind has to remove it
        // again.
        requireView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                mobilePermissionRepairActivity.onClickGoBack(view2);
            }
        });
        View requireView2 = Utils.findRequiredView(view, R.id.uh, "method 'onClickOneRepair'");
        this.oneRepairView = requireView2;
        requireView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                mobilePermissionRepairActivity.onClickOneRepair(view2);
            }
        });
        View requireView3 = Utils.findRequiredView(view, R.id.uj, "method 'onClickDescription'");
        this.descriptionView = requireView3;
        requireView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                mobilePermissionRepairActivity.onClickDescription(view2);
            }
        });
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        // Only target's nullness is checked, so a second call throws before it touches the view
        // fields already nulled, which would otherwise fail with a NullPointerException.
        if (this.target != null) {
            this.target = null;
            this.goBackView.setOnClickListener(null);
            this.goBackView = null;
            this.oneRepairView.setOnClickListener(null);
            this.oneRepairView = null;
            this.descriptionView.setOnClickListener(null);
            this.descriptionView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
