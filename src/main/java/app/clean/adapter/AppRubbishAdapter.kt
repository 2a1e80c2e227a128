/*
 * Binds rows of app junk entries, each with an icon, name, formatted size and check mark, and lets
 * a tap flip that row's check. The creator passes in the adapter's position, and every
 * FileSelectEvent carries it, so listeners can tell which list changed.
 */
package app.clean.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import cn.lianta.clean.R
import com.makeramen.roundedimageview.RoundedImageView
import app.bean.AppRubbishInfoBean
import f.d.a.f.d.adapter.BaseRecyclerAdapter
import f.d.a.f.d.adapter.ItemViewHolder
import app.cleaner.files.FileUtils
import app.event.FileSelectEvent
import org.greenrobot.eventbus.EventBus

class AppRubbishAdapter(
    context: Context,
    val position: Int,
    dataList: MutableList<AppRubbishInfoBean>,
) :
    BaseRecyclerAdapter<AppRubbishInfoBean>(context, R.layout.item_child_app_rubbish_qlj, dataList) {
    companion object {
        /**
         * Flips the check, then rebinds every row through notifyDataSetChanged so the icon
         * matches. Only after that does it post the event, so a listener reading isChecked sees
         * the new value.
         */
        fun toggleAppSelect(data: AppRubbishInfoBean,adapter:AppRubbishAdapter,view:View){
            data.isChecked = !data.isChecked
            adapter.notifyDataSetChanged()
            EventBus.getDefault()
                .post(FileSelectEvent("", adapter.position))
        }
    }
    @SuppressLint("SetTextI18n")
    override fun convert(holder: ItemViewHolder, data: AppRubbishInfoBean) {
        var appData = data
        val icon = holder.getView(R.id.iv_app_icon) as RoundedImageView
        icon.setImageDrawable(appData.appIcon)
        holder.setText(R.id.tv_app_name, appData.appName)
        holder.setText(R.id.tv_rubbish_size, FileUtils.formatSize(appData.packageSize))
        holder.setImageRes(
            R.id.iv_check_status,
            if (appData.isChecked) R.drawable.ic_fast_items_select_qlj else R.drawable.ic_fast_items_unselect_qlj
        )
        holder.itemView.setOnClickListener {
            toggleAppSelect(appData,this,it)
        }
    }
}
