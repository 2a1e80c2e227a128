/*
 * Binds tab rows whose title, description and icon all come from resource ids stored in each
 * ScanStateBean.
 */
package app.clean.adapter

import android.content.Context
import app.bean.ScanStateBean
import f.d.a.f.d.adapter.BaseRecyclerAdapter
import f.d.a.f.d.adapter.ItemViewHolder
import cn.lianta.clean.R

class TabAdapter(context: Context, layoutId: Int, data: List<ScanStateBean>) :
    BaseRecyclerAdapter<ScanStateBean>(context, layoutId, data) {
    override fun convert(holder: ItemViewHolder, data: ScanStateBean) {
        holder.setTextRes(R.id.tv_tab_desc, data.descRes);
        holder.setTextRes(R.id.tv_tab_title, data.titleRes);
        holder.setImageRes(R.id.iv_tab_icon, data.iconRes);
    }

}
