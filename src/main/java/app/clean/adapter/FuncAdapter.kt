/*
 * Binds feature rows. The image and the name come from resource ids, while the size is set as
 * ready-made text.
 */
package app.clean.adapter

import android.content.Context
import app.bean.DeepFuncBean
import f.d.a.f.d.adapter.BaseRecyclerAdapter
import f.d.a.f.d.adapter.ItemViewHolder
import cn.lianta.clean.R

class FuncAdapter(context: Context, layoutId: Int, data: List<DeepFuncBean>) :
    BaseRecyclerAdapter<DeepFuncBean>(context, layoutId, data) {
    override fun convert(holder: ItemViewHolder, data: DeepFuncBean) {
        holder.setImageRes(R.id.iv_img, data.image)
        holder.setTextRes(R.id.tv_title, data.name)
        holder.setText(R.id.tv_size, data.size)
    }

}
