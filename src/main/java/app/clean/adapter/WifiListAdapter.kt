/*
 * Binds Wi-Fi networks as a name and a strength icon, chosen from the signal level and whether the
 * network is encrypted.
 */
package app.clean.adapter

import android.content.Context
import cn.lianta.clean.R
import app.bean.WifiItemBean
import f.d.a.f.d.adapter.BaseRecyclerAdapter
import f.d.a.f.d.adapter.ItemViewHolder

class WifiListAdapter(
    context: Context,
    layoutId: Int,
    dataList: MutableList<WifiItemBean>
) : BaseRecyclerAdapter<WifiItemBean>(context, layoutId, dataList) {
    override fun convert(holder: ItemViewHolder, data: WifiItemBean) {
        val wifiItem = data
        holder.setText(R.id.tv_wifi_name, wifiItem.name)
        var level = wifiItem.level
        // Map the signal strength to a level 0..5 (-32 dBm and stronger is 5); 5 is kept as is
        level = if (level == 5) level else ((level + 100) * 4 / 45).coerceIn(0, 5)
        // Six levels share four icon steps: 0 and 1 share the first, and 4 and 5 share the last.
        // isEncrypt picks the lock or unlock variant of each.
        holder.setImageRes(
            R.id.iv_wifi_strength,
            when (level) {
                0, 1 -> {
                    if (wifiItem.isEncrypt) R.drawable.ic_home_wifi_lock_1_qlj else R.drawable.ic_home_wifi_unlock_1_qlj
                }
                2 -> {
                    if (wifiItem.isEncrypt) R.drawable.ic_home_wifi_lock_2_qlj else R.drawable.ic_home_wifi_unlock_2_qlj
                }
                3 -> {
                    if (wifiItem.isEncrypt) R.drawable.ic_home_wifi_lock_3_qlj else R.drawable.ic_home_wifi_unlock_3_qlj
                }
                4, 5 -> {
                    if (wifiItem.isEncrypt) R.drawable.ic_home_wifi_lock_4_qlj else R.drawable.ic_home_wifi_unlock_4_qlj
                }
                else -> {
                    if (wifiItem.isEncrypt) R.drawable.ic_home_wifi_lock_1_qlj else R.drawable.ic_home_wifi_unlock_1_qlj
                }
            }
        )
    }
}
