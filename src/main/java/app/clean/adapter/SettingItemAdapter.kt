/*
 * Binds settings rows with an icon and a name. The row whose name text equals the notification
 * setting's text becomes a tappable switch, and every other row shows a read-more arrow.
 */
package app.clean.adapter

import android.content.Context
import android.widget.ImageView
import cn.lianta.clean.R
import app.bean.SettingsBean
import f.d.a.f.d.adapter.BaseRecyclerAdapter
import f.d.a.f.d.adapter.ItemViewHolder

class SettingItemAdapter(context: Context, layoutId: Int, dataList: List<SettingsBean>) :
    BaseRecyclerAdapter<SettingsBean>(context, layoutId, dataList) {
    override fun convert(holder: ItemViewHolder, data: SettingsBean) {
        var settingItem = data
        holder.setImageRes(R.id.iv_icon, settingItem.icon)
        holder.setTextRes(R.id.tv_name, settingItem.name)
        val switchView = holder.getView(R.id.iv_item_setting_img) as ImageView
        // Compares the resolved strings, not the ids, so a different resource with the same text
        // also matches.
        if (context.getString(settingItem.name) == context.getString(R.string.notification_message)) {
            holder.setImageRes(R.id.iv_item_setting_img, settingItem.icon)
            switchView.setImageResource(R.drawable.selector_notification_switch)
            // Each bind sets the switch selected again; the toggled state lives only in the view,
            // through ToggleSelectListener.
            switchView.isSelected = true
            switchView.setOnClickListener(ToggleSelectListener(switchView))
        } else {
            switchView.setImageResource(R.drawable.ic_wechatclean_list_readmore)
        }
    }
}
