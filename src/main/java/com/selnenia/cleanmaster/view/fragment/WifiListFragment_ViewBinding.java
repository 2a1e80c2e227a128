/*
 * Binds a WifiListFragment's list, disconnect panel and tip texts from its inflated layout, and
 * wires the enable button to either switch Wi-Fi on or ask for fine location access. The
 * constructor must run once the layout exists, because each lookup is required and fails if its id
 * is missing. unbind() reverses it by nulling the fragment's fields and detaching the click
 * listener, and may be called only once.
 */
package com.selnenia.cleanmaster.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lianta.clean.R;

import app.cleaner.files.WifiHelper;
import com.permissionx.guolindev.PermissionMediator;

public final class WifiListFragment_ViewBinding implements Unbinder {
  public WifiListFragment target;

  public View viewBtnEnable;

  public WifiListFragment_ViewBinding(final WifiListFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLlDisconnect = Utils.findRequiredViewAsType(source, R.id.ll_disconnect, "field 'mLlDisconnect'", LinearLayout.class);
    target.mTvTipTitle = Utils.findRequiredViewAsType(source, R.id.tv_tip_title, "field 'mTvTipTitle'", TextView.class);
    target.mTvTipSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_tip_sub_title, "field 'mTvTipSubTitle'", TextView.class);
    // Only the view is kept here, not stored on the fragment, so unbind() can detach its listener
    // later.
    view = Utils.findRequiredView(source, R.id.btn_enable, "method 'onClickEnable'");
    viewBtnEnable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // While Wi-Fi is off, a click tries to turn it on. Once it is on, the same button requests
        // ACCESS_FINE_LOCATION, and the fragment's static handler receives the grant result.
        if (!target.getWifiHelper().isWifiEnabled()) {
          WifiHelper wifiHelper = target.getWifiHelper();
          if (!wifiHelper.isWifiEnabled()) {
            wifiHelper.wifiManager.setWifiEnabled(true);
          }
        } else {
          new PermissionMediator(target).permissions("android.permission.ACCESS_FINE_LOCATION")
              .request((allGranted, grantedList, deniedList) ->
                  WifiListFragment.onPermissionsResult(target, allGranted, grantedList, deniedList));
        }
      }
    });
  }

  @Override
  public void unbind() {
    WifiListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLlDisconnect = null;
    target.mTvTipTitle = null;
    target.mTvTipSubTitle = null;

    viewBtnEnable.setOnClickListener(null);
    viewBtnEnable = null;
  }
}
