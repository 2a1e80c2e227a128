/*
 * Wires nine views of WifiExtraFunctionsFragment to three of its methods. For each of three
 * functions, a container, an icon and a label share one handler, so tapping any part of an entry
 * calls the same method. Each view is kept in its own field only so unbind can remove its
 * listener; no view is stored in the fragment. unbind detaches all nine listeners, and a second
 * call throws IllegalStateException.
 */
package com.selnenia.cleanmaster.view.fragment;

import android.view.View;

import butterknife.Unbinder;

import cn.lianta.clean.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class WifiExtraFunctionsFragment_ViewBinding implements Unbinder {
  /**
   * Only checked and cleared by unbind; the click handlers capture the constructor's target
   * instead.
   */
  public WifiExtraFunctionsFragment fragment;

  public View viewFunction1;

  public View ivFunction1;

  public View tvFunction1;

  public View viewFunction2;

  public View ivFunction2;

  public View tvFunction2;

  public View viewFunction3;

  public View ivFunction3;

  public View tvFunction3;

  public WifiExtraFunctionsFragment_ViewBinding(final WifiExtraFunctionsFragment target,
      View source) {
    this.fragment = target;

    // One local is reused for each lookup; each view is copied into its own field before the
    // variable is reassigned, so every listener stays reachable for unbind.
    View view;
    // Each lookup throws IllegalStateException naming the handler method if the id is absent, so
    // all nine ids must exist in the layout.
    view = Utils.findRequiredView(source, R.id.v_function_1, "method 'onClickDeepCleaning'");
    viewFunction1 = view;
    // The handler forwards straight to the fragment method, so the behaviour of each entry lives
    // in the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickDeepCleaning();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_function_1, "method 'onClickDeepCleaning'");
    ivFunction1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickDeepCleaning();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_function_1, "method 'onClickDeepCleaning'");
    tvFunction1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickDeepCleaning();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_function_2, "method 'onClickStrongAcceleration'");
    viewFunction2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickStrongAcceleration();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_function_2, "method 'onClickStrongAcceleration'");
    ivFunction2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickStrongAcceleration();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_function_2, "method 'onClickStrongAcceleration'");
    tvFunction2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickStrongAcceleration();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_function_3, "method 'onClickMobilePhoneCooling'");
    viewFunction3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickMobilePhoneCooling();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_function_3, "method 'onClickMobilePhoneCooling'");
    ivFunction3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickMobilePhoneCooling();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_function_3, "method 'onClickMobilePhoneCooling'");
    tvFunction3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickMobilePhoneCooling();
      }
    });
  }

  @Override
  public void unbind() {
    // No fragment fields are bound here, so unbind only checks the guard before detaching
    // listeners.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    fragment = null;

    // Each listener captures the fragment; clearing all nine releases it from the views.
    viewFunction1.setOnClickListener(null);
    viewFunction1 = null;
    ivFunction1.setOnClickListener(null);
    ivFunction1 = null;
    tvFunction1.setOnClickListener(null);
    tvFunction1 = null;
    viewFunction2.setOnClickListener(null);
    viewFunction2 = null;
    ivFunction2.setOnClickListener(null);
    ivFunction2 = null;
    tvFunction2.setOnClickListener(null);
    tvFunction2 = null;
    viewFunction3.setOnClickListener(null);
    viewFunction3 = null;
    ivFunction3.setOnClickListener(null);
    ivFunction3 = null;
    tvFunction3.setOnClickListener(null);
    tvFunction3 = null;
  }
}
