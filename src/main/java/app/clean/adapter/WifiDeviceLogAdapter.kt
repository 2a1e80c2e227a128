/*
 * Binds device rows that show only the name, and writes each bound device to the log under the
 * cleanlog tag, using the bean's string form.
 */
package app.clean.adapter

import android.content.Context
import android.util.Log
import cn.lianta.clean.R
import com.selnenia.cleanmaster.bean.WifiAntiRubNetBean
import f.d.a.f.d.adapter.BaseRecyclerAdapter
import f.d.a.f.d.adapter.ItemViewHolder

class WifiDeviceLogAdapter(context: Context, layoutId: Int, dataList: MutableList<WifiAntiRubNetBean>) :
    BaseRecyclerAdapter<WifiAntiRubNetBean>(context, layoutId, dataList) {
    override fun convert(holder: ItemViewHolder, data: WifiAntiRubNetBean) {
        val device = data
        // Runs on every bind, so scrolling logs the same device again.
        Log.i("cleanlog", "bindView: ${device}")
        holder.setText(R.id.tv_device_name, device.name)
    }
}
