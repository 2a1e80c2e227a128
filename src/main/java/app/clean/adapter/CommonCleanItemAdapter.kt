/*
 * Binds clean-entry cards with a title, a description, button text and an image. It can also tint
 * the card background and the button text with the entity's color string.
 */
package app.clean.adapter

import android.content.Context
import android.graphics.Color
import android.widget.TextView
import app.bean.CommonCleanEntity
import f.d.a.f.d.adapter.BaseRecyclerAdapter
import f.d.a.f.d.adapter.ItemViewHolder
import cn.lianta.clean.R

class CommonCleanItemAdapter(context: Context, layoutId: Int, data: List<CommonCleanEntity>) :
    BaseRecyclerAdapter<CommonCleanEntity>(context, layoutId, data) {
    override fun convert(holder: ItemViewHolder, data: CommonCleanEntity) {
        holder.setText(R.id.tv_item_clean_title, data.title);
        holder.setText(R.id.tv_item_clean_desc, data.desc);
        holder.setText(R.id.tv_item_clean_btn, data.btnDesc);
        holder.setImageRes(R.id.iv_item_clean_img, data.iconResource);
        // An empty color keeps the layout's own colors. A non-empty one must be a format that
        // Color.parseColor accepts, such as #RRGGBB, or it throws IllegalArgumentException.
        if (data.color.length > 0) {
            holder.getView(R.id.layout_item_clean_bg).setBackgroundColor(Color.parseColor(data.color))
            val btnView = holder.findView<TextView>(R.id.tv_item_clean_btn)
            btnView.setTextColor(Color.parseColor(data.color))
        }
    }

}
