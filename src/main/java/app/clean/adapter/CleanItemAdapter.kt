/*
 * Binds deep-clean category rows on a fixed layout, each with an icon resource, a title, a
 * subtitle and a size.
 */
package app.clean.adapter

import android.content.Context
import android.widget.TextView
import app.bean.DeepCleanBean
import f.d.a.f.d.adapter.BaseRecyclerAdapter
import f.d.a.f.d.adapter.ItemViewHolder
import app.cleaner.files.FileUtils
import cn.lianta.clean.R

class CleanItemAdapter(context: Context, data: List<DeepCleanBean>) :
    BaseRecyclerAdapter<DeepCleanBean>(context, R.layout.item_deep_clean_normal_qlj, data) {
    override fun convert(holder: ItemViewHolder, data: DeepCleanBean) {
        holder.setImageRes(R.id.iv_icon, data.icon);
        (holder.findView(R.id.tv_title) as TextView).text = data.title;
        (holder.findView(R.id.tv_subtitle) as TextView).text = data.subtitle;
        // cleanSize is turned into display text by FileUtils.formatSize instead of being shown as
        // a raw number.
        holder.setText(R.id.tv_size, FileUtils.formatSize(data.cleanSize))
    }
}
