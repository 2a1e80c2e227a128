/*
 * Binds AppsDeleteActivity's header, loading animation, title and list from its layout, and wires
 * the delete button to start one system uninstall screen per selected app. A click goes through
 * the activity's selected list into its delete list and then to startActivityForResult, so the
 * activity must handle the returned results. unbind drops the field references and the click
 * listener, and may be called only once.
 */
package com.selnenia.cleanmaster.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lianta.clean.R;

import com.airbnb.lottie.LottieAnimationView;
import com.selnenia.cleanmaster.view.widget.CommonHeaderView;

import app.bean.AppBean;

public final class AppsDeleteActivity_ViewBinding implements Unbinder {
    public AppsDeleteActivity target;
    /**
     * Kept so unbind can detach the listener, which holds the activity through the captured
     * constructor parameter.
     */
    public View deleteView;

    public AppsDeleteActivity_ViewBinding(final AppsDeleteActivity appsDeleteActivity, View view) {
        this.target = appsDeleteActivity;
        appsDeleteActivity.mCommonHeaderView = Utils.findRequiredViewAsType(view, R.id.header_view, "field 'mCommonHeaderView'", CommonHeaderView.class);
        appsDeleteActivity.lottieLoading = Utils.findRequiredViewAsType(view, R.id.lottie_loading, "field 'lottieLoading'", LottieAnimationView.class);
        // Looked up only to make sure the view exists; the result is not kept.
        Utils.findRequiredViewAsType(view, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        appsDeleteActivity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        appsDeleteActivity.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        View requireView = Utils.findRequiredView(view, R.id.tv_delete, "method 'deleteApp'");
        this.deleteView = requireView;
        // Butter Knife's debouncing listener ignores further clicks until the main thread has run
        // its next queued task, so a fast double tap does not launch the uninstall screens twice.
        requireView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                // Ask the system to uninstall each selected app.
                for (AppBean appBean : appsDeleteActivity.getSelectedApps()) {
                    // Each request is kept until its result comes back; with no selection
                    // nothing starts.
                    appsDeleteActivity.getDeleteApps().add(appBean);
                    String packageName = appBean.getPackageInfo().packageName;
                    Log.i("devlog", "UninstallApk: " + packageName);
                    // Uninstall requests pair the system DELETE action with a package: URI; for
                    // example, a package named com.example.foo gives package:com.example.foo.
                    Uri uri = Uri.parse("package:" + packageName);
                    Intent intent = new Intent("android.intent.action.DELETE", uri);
                    // Every launch uses request code 1010, so the results for different apps
                    // cannot be told apart by the code alone.
                    appsDeleteActivity.startActivityForResult(intent, 1010);
                }
            }
        });
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        AppsDeleteActivity appsDeleteActivity = this.target;
        if (appsDeleteActivity != null) {
            this.target = null;
            appsDeleteActivity.mCommonHeaderView = null;
            appsDeleteActivity.lottieLoading = null;
            appsDeleteActivity.tvTitle = null;
            appsDeleteActivity.recyclerView = null;
            this.deleteView.setOnClickListener(null);
            this.deleteView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
