/*
 * Shows a centered, full-width dialog that asks for the password of the Wi-Fi network passed in
 * its arguments under "wifi", then tries to connect to it. Tapping the eye icon switches the
 * password field between masked and plain text. Tapping confirm hands the trimmed password to
 * connectionWifi. That method reuses a saved configuration for the network or builds and saves a
 * new one, then enables it through the WifiManager held by WifiMonitor. On success a RefreshEvent
 * goes out on the default EventBus, and every confirm tap ends by dismissing the dialog.
 */
package com.selnenia.cleanmaster.view.dialog

import android.annotation.SuppressLint
import android.net.wifi.WifiConfiguration
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import butterknife.BindView
import butterknife.OnClick
import cn.lianta.clean.R
import app.rubbish.WifiMonitor
import app.cleaner.base.BaseDialogFragment
import app.bean.WifiItemBean
import app.event.RefreshEvent
import org.greenrobot.eventbus.EventBus

@SuppressLint("NonConstantResourceId")
class WifiConnectDialog : BaseDialogFragment() {

    /**
     * True means the next tap on the eye icon shows the text in plain form; each tap inverts it
     * after updating the field and the icon.
     */
    private var passwordVisible: Boolean = true
    /**
     * Read once, on first use; if the arguments or the "wifi" entry are missing, the cast of null
     * throws at that point.
     */
    private val wifiItemLazy = lazy {
        arguments?.getSerializable("wifi") as WifiItemBean
    }


    @BindView(R.id.tv_wifi_name)
    lateinit var mTvWifiName: TextView

    @BindView(R.id.iv_wifi_pw_open)
    lateinit var mIvWifiPwOpen: ImageView

    @BindView(R.id.et_wifi_pw)
    lateinit var mEtWifiPw: EditText

    override fun getLayoutId(): Int {
        return R.layout.dialog_wifi_connect
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun isCancelableOnTouch(): Boolean {
        return false
    }

    override fun getDialogWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun initViews(root: View) {
        mTvWifiName.text = wifiItemBean.name
    }

    private val wifiItemBean: WifiItemBean
        get() = wifiItemLazy.value

    @OnClick(R.id.btn_wifi_no)
    internal fun onClickCancel(view: View) {
        dismiss()
    }

    @OnClick(R.id.iv_wifi_pw_open)
    internal fun onClickShowPassword(view: View) {
        if (passwordVisible) {
            mEtWifiPw.transformationMethod = HideReturnsTransformationMethod.getInstance()
            mIvWifiPwOpen.setImageResource(R.drawable.ic_password_eye1_qlj)
        } else {
            mEtWifiPw.transformationMethod = PasswordTransformationMethod.getInstance()
            mIvWifiPwOpen.setImageResource(R.drawable.ic_password_eye0_qlj)
        }
        // Keeps the cursor after the last character once the display mode changes.
        mEtWifiPw.setSelection(mEtWifiPw.text.length)
        passwordVisible = !passwordVisible
    }

    @OnClick(R.id.btn_wifi_yes)
    internal fun onClickConnection(view: View) {
        // Surrounding spaces are trimmed, so a password made only of spaces counts as empty and no
        // connection is tried.
        val pwText = mEtWifiPw.text.toString().trim()
        if (pwText.isNotEmpty()) {
            val result = connectionWifi(pwText, wifiItemBean)
            if (result) {
                // Posted only when connectionWifi returns true, which includes the case where the
                // device is already on this network.
                EventBus.getDefault().post(RefreshEvent(""))
                Log.i("devuser", "connectionWifi: success")
                Toast.makeText(requireContext(), "连接成功:${wifiItemBean.name}", Toast.LENGTH_SHORT).show()
            } else {

                Toast.makeText(requireContext(), "连接失败，请重试", Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(requireContext(), "请输入WiFi密码", Toast.LENGTH_SHORT).show()
        }
        // Reached on all three paths, so the dialog closes even after a failure or a missing
        // password.
        dismiss()
    }

    /**
     * Returns true without touching any configuration when the current network's name already
     * equals the item's name. Otherwise a saved configuration whose SSID is the quoted item name
     * is reused as it is, so the typed password is not applied to it. Failing that, a new
     * configuration is built from the item's capabilities, added and saved. The result is whatever
     * enableNetwork reports for the chosen id.
     */
    @SuppressLint("MissingPermission")
    private fun connectionWifi(pwText: String, wifiItemBean: WifiItemBean): Boolean {
        val name = WifiMonitor.getCurrentWifi().name
        if (name != wifiItemBean.name) {
            val wifiManager = WifiMonitor.wifiManager
            val networkId: Int
            val wifiConfigList = wifiManager.configuredNetworks
            var configuration: WifiConfiguration? = null
            for (i in wifiConfigList) {
                // A saved configuration holds its SSID in quotes, so the item's name is quoted to
                // match it, and the new configuration's SSID is quoted the same way.
                if (i.SSID == "\"${wifiItemBean.name}\"") {
                    configuration = i
                    break
                }
            }
            if (configuration == null) {
                configuration = WifiConfiguration()

                // The bit sets are cleared first so that the chosen branch switches on only the
                // bits it needs.
                configuration.allowedAuthAlgorithms.clear()
                configuration.allowedGroupCiphers.clear()
                configuration.allowedKeyManagement.clear()
                configuration.allowedPairwiseCiphers.clear()
                configuration.allowedProtocols.clear()
                configuration.SSID = "\"${wifiItemBean.ssid}\"" //wifi名字
                // The branches are tried in the order WEP, WPA, open. For example
                // "[WPA2-PSK-CCMP][ESS]" contains WPA and takes the second branch, while "[ESS]"
                // takes the open branch.
                if (wifiItemBean.capabilities.contains("WEP")) {
                    //配置加密密码和 SSID 是否广播
                    configuration.wepKeys[0] = "\"$pwText\""
                    configuration.hiddenSSID = true
                    configuration.allowedAuthAlgorithms[WifiConfiguration.AuthAlgorithm.SHARED] =
                        true // SHARED 方式
                    configuration.allowedGroupCiphers[WifiConfiguration.GroupCipher.CCMP] = true
                    configuration.allowedGroupCiphers[WifiConfiguration.GroupCipher.TKIP] = true
                    configuration.allowedGroupCiphers[WifiConfiguration.GroupCipher.WEP40] = true
                    configuration.allowedGroupCiphers[WifiConfiguration.GroupCipher.WEP104] = true
                    configuration.allowedKeyManagement[WifiConfiguration.KeyMgmt.NONE] = true
                    //设置加密秘钥index
                    configuration.wepTxKeyIndex = 0
                } else if (wifiItemBean.capabilities.contains("WPA")) {
                    //配置加密密码和 SSID 是否广播
                    configuration.hiddenSSID = true
                    // The quotes make WifiConfiguration read the key as an ASCII passphrase rather
                    // than as a hex key.
                    configuration.preSharedKey = "\"$pwText\""
                    configuration.allowedAuthAlgorithms[WifiConfiguration.AuthAlgorithm.OPEN] = true
                    configuration.allowedGroupCiphers[WifiConfiguration.GroupCipher.TKIP] = true
                    configuration.allowedKeyManagement[WifiConfiguration.KeyMgmt.WPA_PSK] = true
                    configuration.allowedPairwiseCiphers[WifiConfiguration.PairwiseCipher.TKIP] =
                        true
                    configuration.allowedGroupCiphers[WifiConfiguration.GroupCipher.CCMP] = true
                    configuration.allowedPairwiseCiphers[WifiConfiguration.PairwiseCipher.CCMP] =
                        true
                } else {
                    //配置加密密码和 SSID 是否广播
                    configuration.wepKeys[0] = ""
                    configuration.allowedKeyManagement[WifiConfiguration.KeyMgmt.NONE] = true
                    //设置加密秘钥index
                    configuration.wepTxKeyIndex = 0
                }
                // addNetwork returns -1 when the system rejects the configuration.
                networkId = wifiManager.addNetwork(configuration)
                //保存配置信息
                wifiManager.saveConfiguration()
            } else {
                networkId = configuration.networkId
            }
            // Passing true asks the system to disable the other configured networks so that this
            // one is tried.
            return wifiManager.enableNetwork(networkId, true)
        } else {
            return true
        }

    }
}
