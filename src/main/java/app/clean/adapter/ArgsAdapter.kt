/*
 * Binds each WifiDetailBean as a name and value pair of text views in the row layout the caller
 * chooses. That layout must contain tv_args_name and tv_args_value.
 */
package app.clean.adapter

import android.content.Context
import cn.lianta.clean.R
import app.bean.WifiDetailBean
import f.d.a.f.d.adapter.BaseRecyclerAdapter
import f.d.a.f.d.adapter.ItemViewHolder

class ArgsAdapter(context: Context, layoutId: Int, dataList: MutableList<WifiDetailBean>) :
    BaseRecyclerAdapter<WifiDetailBean>(context, layoutId, dataList) {
    override fun convert(holder: ItemViewHolder, data: WifiDetailBean) {
        var wifiDetailBean = data
        holder.setText(R.id.tv_args_name, wifiDetailBean.name)
        holder.setText(R.id.tv_args_value, wifiDetailBean.value)
    }
}
