/*
 * When the dialog is confirmed, starts the system Wi-Fi picker through ACTION_PICK_WIFI_NETWORK,
 * then closes the current screen with onBackPressed. Dismissing the dialog does nothing.
 */
package app.ui.clean

import android.content.Intent
import android.net.wifi.WifiManager
import com.selnenia.cleanmaster.view.fragment.AlertDialogFragment
import com.selnenia.cleanmaster.view.fragment.WifiDetailFragment

/**
 * 弹窗侦听器 - 打开WiFi选择页
 */
class WifiSettingsCallback(
    private val fragment: WifiDetailFragment
) : AlertDialogFragment.AlertDialogClickListener {
    override fun onPositiveClick() {
        val intent = Intent().apply {
            action = WifiManager.ACTION_PICK_WIFI_NETWORK
        }
        fragment.startActivity(intent)
        // The check keeps requireActivity from throwing if the fragment was detached by the time
        // the picker was started.
        if (fragment.activity != null && fragment.isAdded) {
            fragment.requireActivity().onBackPressed()
        }
    }

    /**
     * 无操作
     */
    override fun onNegativeClick() {
    }


}
