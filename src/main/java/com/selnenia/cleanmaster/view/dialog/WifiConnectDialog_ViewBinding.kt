/*
 * Looks up the dialog's views by id, stores them in its fields and routes the three clicks to its
 * handlers, then removes that click wiring on unbind. Each required lookup fails with the quoted
 * field or method name when the id is absent or the view has the wrong type. The clicked views are
 * kept only so that unbind can clear their listeners.
 */
package com.selnenia.cleanmaster.view.dialog

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils
import cn.lianta.clean.R

class WifiConnectDialog_ViewBinding(target: WifiConnectDialog, view: View) : Unbinder {
  private var target: WifiConnectDialog? = target

  private var ivWifiPwOpenView: View? = null

  private var btnWifiNoView: View? = null

  private var btnWifiYesView: View? = null

  init {
    target.mTvWifiName = Utils.findRequiredViewAsType(view, R.id.tv_wifi_name, "field 'mTvWifiName'", TextView::class.java)
    var clickView = Utils.findRequiredView(view, R.id.iv_wifi_pw_open, "field 'mIvWifiPwOpen' and method 'onClickShowPassword'")
    target.mIvWifiPwOpen = Utils.castView(clickView, R.id.iv_wifi_pw_open, "field 'mIvWifiPwOpen'", ImageView::class.java)
    ivWifiPwOpenView = clickView
    // DebouncingOnClickListener drops a click that follows another too quickly, so a fast double
    // tap runs the handler once.
    clickView.setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(v: View) {
        target.onClickShowPassword(v)
      }
    })
    target.mEtWifiPw = Utils.findRequiredViewAsType(view, R.id.et_wifi_pw, "field 'mEtWifiPw'", EditText::class.java)
    clickView = Utils.findRequiredView(view, R.id.btn_wifi_no, "method 'onClickCancel'")
    btnWifiNoView = clickView
    clickView.setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(v: View) {
        target.onClickCancel(v)
      }
    })
    clickView = Utils.findRequiredView(view, R.id.btn_wifi_yes, "method 'onClickConnection'")
    btnWifiYesView = clickView
    clickView.setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(v: View) {
        target.onClickConnection(v)
      }
    })
  }

  override fun unbind() {
    // A second call finds target already null and throws, so unbind must run only once for each
    // binding.
    val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
    this.target = null

    ivWifiPwOpenView?.setOnClickListener(null)
    ivWifiPwOpenView = null
    btnWifiNoView?.setOnClickListener(null)
    btnWifiNoView = null
    btnWifiYesView?.setOnClickListener(null)
    btnWifiYesView = null
  }
}
