/*
 * Binds each scanned network device as its name and a type icon.
 */
package app.clean.adapter

import android.content.Context
import cn.lianta.clean.R
import com.selnenia.cleanmaster.bean.WifiAntiRubNetBean
import f.d.a.f.d.adapter.BaseRecyclerAdapter
import f.d.a.f.d.adapter.ItemViewHolder

class WifiDeviceAdapter(context: Context, layoutId: Int, dataList: MutableList<WifiAntiRubNetBean>) :
    BaseRecyclerAdapter<WifiAntiRubNetBean>(context, layoutId, dataList) {
    override fun convert(holder: ItemViewHolder, data: WifiAntiRubNetBean) {
        var device = data
        holder.setText(R.id.tv_device_name, device.name)
        // A deviceType of 0 shows the generic device icon; every other value, including unknown
        // ones, shows the phone icon.
        holder.setImageRes(
            R.id.iv_device_type,
            if (device.deviceType == 0) R.drawable.ic_device_list_others_qlj else R.drawable.ic_device_list_phone_qlj
        )
    }
}
