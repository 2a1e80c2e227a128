/*
 * Binds MainFragment's refresh layout and permissions icon, and wires two click handlers: one
 * opens the permission repair screen and the other the settings screen. The constructor keeps both
 * clickable views so unbind can detach their listeners; the settings view is kept only here, not
 * in the fragment. unbind clears the fragment's two fields and may run once.
 */
package com.selnenia.cleanmaster.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import cn.lianta.clean.R;

import com.selnenia.cleanmaster.view.activity.MobilePermissionRepairActivity;
import com.selnenia.cleanmaster.view.activity.SettingsActivity;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public final class MainFragment_ViewBinding implements Unbinder {
  public MainFragment fragment;

  public View permissionsView;

  public View settingView;

  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.fragment = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    View view2 = Utils.findRequiredView(source, R.id.iv_permissions, "field 'mIvPermissions' and method 'onClickPermissions'");
    target.mIvPermissions = Utils.castView(view2, R.id.iv_permissions, "field 'mIvPermissions'", ImageView.class);
    permissionsView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // getContext() returns null while the fragment is not attached, so a click at that point
        // starts nothing instead of failing.
        Context context = target.getContext();
        if (context != null) {
          context.startActivity(new Intent(context, MobilePermissionRepairActivity.class));
        }
      }
    });
    // view2 is reused for the second lookup; the first view is already held in permissionsView.
    view2 = Utils.findRequiredView(source, R.id.iv_home_setting, "method 'onClickSetting'");
    settingView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        Context context = target.getContext();
        if (context != null) {
          context.startActivity(new Intent(context, SettingsActivity.class));
        }
      }
    });
  }

  @Override
  public void unbind() {
    MainFragment target = this.fragment;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    target.mRefreshLayout = null;
    target.mIvPermissions = null;

    // Both listeners capture the fragment, so they are removed before the references are dropped.
    permissionsView.setOnClickListener(null);
    permissionsView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
