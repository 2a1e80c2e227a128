package app.clean.adapter

import android.content.Context
import app.bean.ScanStateBean
import f.d.a.f.d.adapter.BaseRecyclerAdapter
import f.d.a.f.d.adapter.ItemViewHolder
import cn.lianta.clean.R

class TabAdapter(context: Context, layoutId: Int, data: List<ScanStateBean>) :
    BaseRecyclerAdapter<ScanStateBean>(context, layoutId, data) {
    /**
     * selectedCount and totalCount are used as string resource ids here, and lastCount as a
     * drawable id.
     */
    override fun convert(holder: ItemViewHolder, data: ScanStateBean) {
        holder.setTextRes(R.id.tv_tab_desc, data.selectedCount);
        holder.setTextRes(R.id.tv_tab_title, data.totalCount);
        holder.setImageRes(R.id.iv_tab_icon, data.lastCount);
    }

}
