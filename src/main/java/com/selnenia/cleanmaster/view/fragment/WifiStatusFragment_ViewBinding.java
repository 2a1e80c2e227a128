/*
 * Binds a WifiStatusFragment's status texts and strength panel, and attaches debounced click
 * handlers to four views. One button's action depends on its current label, two rows open the
 * anti-rub-net and speed-test screens, and a strength row publishes the current network on the
 * EventBus. Each clickable view is kept in a field so unbind() can clear its listener; unbind()
 * also nulls the fragment's bound fields and throws if called a second time.
 */
package com.selnenia.cleanmaster.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lianta.clean.R;

import app.rubbish.WifiMonitor;
import app.bean.WifiItemBean;
import app.event.WifiDetailEvent;
import app.cleaner.files.WifiHelper;
import com.selnenia.cleanmaster.view.activity.WifiAntiRubNetActivity;
import com.selnenia.cleanmaster.view.activity.WifiOptimizeActivity;
import com.selnenia.cleanmaster.view.activity.WifiSpeedTestActivity;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

public final class WifiStatusFragment_ViewBinding implements Unbinder {
  public WifiStatusFragment target;

  public View viewBtnSpeedupOrOpen;

  public View viewLlAntiRubTitle;

  public View viewLlTestTitle;

  public View viewLlStrengthTitle;

  public WifiStatusFragment_ViewBinding(final WifiStatusFragment target, View source) {
    this.target = target;

    View view;
    target.mTvStatusSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_status_subtitle, "field 'mTvStatusSubtitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_speedup_or_open, "field 'mBtnSpeedupOrOpen' and method 'onClickSpeedupOrOpen'");
    target.mBtnSpeedupOrOpen = Utils.castView(view, R.id.btn_speedup_or_open, "field 'mBtnSpeedupOrOpen'", TextView.class);
    viewBtnSpeedupOrOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The action is picked by comparing the button's displayed text with two string resources.
        // The speed-up label opens WifiOptimizeActivity, the permission-action label switches
        // Wi-Fi on, and any other text, or a view that is not a TextView, makes the click do
        // nothing. Changing either resource or the text the fragment sets breaks this match.
        if (v instanceof TextView) {
          CharSequence text = ((TextView) v).getText();
          if (Intrinsics.areEqual(text, target.getString(R.string.wifi_speedup_now))) {
            // requireContext() throws if the fragment is no longer attached, unlike the
            // getContext() null checks used by the two row handlers below.
            Context context = target.requireContext();
            context.startActivity(new Intent(context, WifiOptimizeActivity.class));
          } else if (Intrinsics.areEqual(text, target.getString(R.string.home_permission_action))) {
            WifiHelper wifiHelper = target.wifiHelperDelegate.getValue();
            if (!wifiHelper.isWifiEnabled()) {
              wifiHelper.wifiManager.setWifiEnabled(true);
            }
          }
        }
      }
    });
    target.mTvStrengthTitle = Utils.findRequiredViewAsType(source, R.id.tv_strength_title, "field 'mTvStrengthTitle'", TextView.class);
    target.mLayStrengthStatus = Utils.findRequiredViewAsType(source, R.id.lay_strength_status, "field 'mLayStrengthStatus'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_anti_rub_title, "method 'onClickWifiAntiRubNet'");
    viewLlAntiRubTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // getContext() returns null after the fragment detaches, so a late click is dropped rather
        // than starting the activity.
        Context context = target.getContext();
        if (context != null) {
          context.startActivity(new Intent(context, WifiAntiRubNetActivity.class));
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_test_title, "method 'onClickWifiTest'");
    viewLlTestTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        Context context = target.getContext();
        if (context != null) {
          context.startActivity(new Intent(context, WifiSpeedTestActivity.class));
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_strength_title, "method 'onClickStrengthTitle'");
    viewLlStrengthTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The current network item is changed in place: its action text is set to the cancel-save
        // label before the item is posted, so WifiDetailEvent subscribers see that action.
        WifiItemBean wifiItem = WifiMonitor.INSTANCE.getCurrentWifi();
        wifiItem.actionText = target.getString(R.string.wifi_cancel_save_now);
        EventBus.getDefault().post(new WifiDetailEvent("", wifiItem));
      }
    });
  }

  @Override
  public void unbind() {
    WifiStatusFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind() hit the exception above instead of nulling
    // fields again.
    this.target = null;

    target.mTvStatusSubtitle = null;
    target.mBtnSpeedupOrOpen = null;
    target.mTvStrengthTitle = null;
    target.mLayStrengthStatus = null;

    viewBtnSpeedupOrOpen.setOnClickListener(null);
    viewBtnSpeedupOrOpen = null;
    viewLlAntiRubTitle.setOnClickListener(null);
    viewLlAntiRubTitle = null;
    viewLlTestTitle.setOnClickListener(null);
    viewLlTestTitle = null;
    viewLlStrengthTitle.setOnClickListener(null);
    viewLlStrengthTitle = null;
  }
}
