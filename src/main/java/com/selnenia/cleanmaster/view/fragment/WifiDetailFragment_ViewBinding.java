/*
 * Binds the Wi-Fi detail screen's header, list and operate button into a WifiDetailFragment and
 * wires the button's click. On click the handler branches on whether the fragment's Wi-Fi item is
 * connected. A connected network gets an alert dialog whose callback is WifiSettingsCallback; any
 * other network gets a WifiConnectDialog that carries the item. unbind clears the three fields and
 * the button listener, and may run once.
 */
package com.selnenia.cleanmaster.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.lianta.clean.R;

import com.selnenia.cleanmaster.view.dialog.WifiConnectDialog;
import com.selnenia.cleanmaster.view.widget.CommonHeaderView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.bean.WifiItemBean;
import app.ui.clean.WifiSettingsCallback;

public final class WifiDetailFragment_ViewBinding implements Unbinder {
  public WifiDetailFragment fragment;

  public View operateView;

  public WifiDetailFragment_ViewBinding(final WifiDetailFragment target, View source) {
    this.fragment = target;

    target.mCommonHeaderView = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mCommonHeaderView'", CommonHeaderView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // The description names both the field and the method, so an absent btn_operate id reports
    // both in the thrown message.
    View requiredView = Utils.findRequiredView(source, R.id.btn_operate, "field 'mBtnOperate' and method 'onClickBtnOperate'");
    target.mBtnOperate = Utils.castView(requiredView, R.id.btn_operate, "field 'mBtnOperate'", TextView.class);
    operateView = requiredView;
    requiredView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // The connected check comes first, so a connected network gets the settings prompt and
        // any other network the connect dialog.
        if (target.getWifiItem().isConnected()) {
          // forgetting the network is not possible here, offer to open the settings instead
          String tips = target.requireActivity().getString(R.string.wifi_forget_failed_subtitle);
          // requireActivity() throws IllegalStateException when the fragment is detached, unlike
          // getContext(), which returns null.
          String title = target.requireActivity().getString(R.string.wifi_forget_failed_title);
          String negative = target.requireActivity().getString(R.string.cancel);
          String positive = target.requireActivity().getString(R.string.wifi_go_now);
          AlertDialogFragment dialog = new AlertDialogFragment();
          Bundle bundle = new Bundle();
          bundle.putString("tips", tips);
          bundle.putString("title", title);
          bundle.putString("positive", positive);
          bundle.putString("negative", negative);
          dialog.setArguments(bundle);
          // WifiSettingsCallback gets only the fragment; this dialog is not passed to it.
          dialog.setAlertDialogClickListener(new WifiSettingsCallback(target));
          FragmentManager manager = target.getParentFragmentManager();
          // This alert is shown with false as the second argument, while the connect dialog below
          // passes true.
          dialog.showIfNotShown(manager, false);
        } else if (!target.getWifiItem().isConnected()) {
          FragmentManager manager = target.getParentFragmentManager();
          WifiItemBean wifiItemBean = target.getWifiItem();
          WifiConnectDialog dialog = new WifiConnectDialog();
          Bundle bundle = new Bundle();
          // The whole WifiItemBean goes in as a Serializable argument under the key wifi.
          bundle.putSerializable("wifi", wifiItemBean);
          dialog.setArguments(bundle);
          dialog.showIfNotShown(manager, true);
        }
      }
    });
  }

  @Override
  public void unbind() {
    WifiDetailFragment target = this.fragment;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    target.mCommonHeaderView = null;
    target.mRecyclerView = null;
    target.mBtnOperate = null;

    // Removing the listener drops the handler's reference to the fragment.
    operateView.setOnClickListener(null);
    operateView = null;
  }
}
