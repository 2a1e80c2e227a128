/*
 * Shows four kinds of scan results as collapsible groups. Each CleanGroupDataBean carries only its
 * groupType, title, open flag and selection flag. The children are read live from RubbishManager
 * lists chosen by groupType: 20 getSelectedResults, 21 getTempItems, 22 the app cache entries of
 * getRubbishGroup, and 23 getObsoleteItems. getChildCount and onBindChildViewHolder index the same
 * list, so that list must not change between a count and the binds that follow without a notify.
 * Check clicks write the flags on those shared items, redraw the list, and post a FileSelectEvent
 * with the groupType so listeners can recount.
 */
package app.clean.adapter

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.lianta.clean.R

import app.rubbish.RubbishManager
import app.bean.AppRubbishInfoBean
import app.bean.CleanFileInfoBean
import app.bean.CleanGroupDataBean
import app.cleaner.files.FileUtils
import app.event.FileSelectEvent

import app.group.adapter.GroupedAdapter
import com.donkingliang.groupedadapter.holder.BaseViewHolder

import org.greenrobot.eventbus.EventBus

class CleanGroupAdapter (val context: Context, private var groups: ArrayList<CleanGroupDataBean>) : GroupedAdapter(context) {
    /**
     * Never reassigned in this class, so hasHeader is true for every group and every group can be
     * expanded from its header.
     */
    private var selectable = true
    override fun getFooterLayoutId(groupPosition: Int): Int {
        return 0
    }

    override fun getHeaderLayoutId(groupPosition: Int): Int {
        return R.layout.clear_item_group_clean_date_qlj
    }

    override fun getChildLayoutId(groupPosition: Int): Int {
        return R.layout.clear_item_app_cache_clean
    }

    override fun hasFooter(groupPosition: Int): Boolean {
        return false
    }

    override fun hasHeader(groupPosition: Int): Boolean {
        return selectable
    }

    override fun onBindHeaderViewHolder(holder: BaseViewHolder, groupPosition: Int) {
        val groupDataBean = groups[groupPosition]
        holder.setText(R.id.tv_group_title, groupDataBean.lastDate)
        holder.itemView.setOnClickListener { v -> onGroupExpandClick(groupDataBean, this@CleanGroupAdapter, v) }
        val iv_check = holder.get<ImageView>(R.id.iv_check)
        // The group flag is rebuilt from the live list on each bind. For 22, a missing rubbish
        // group gives null, and the == true check turns that into false. Any unknown type is shown
        // as selected. An empty list also counts as selected, since all() is true on it.
        groupDataBean.isSelected = when (groupDataBean.groupType) {
            20 -> RubbishManager.getSelectedResults().all { info -> info.isSelected }
            21 -> RubbishManager.getTempItems().all { info -> info.isSelected }
            22 -> {
                RubbishManager.getRubbishGroup()?.appRubbishInfos?.all { info -> info.isChecked } == true
            }

            23 -> RubbishManager.getObsoleteItems().all { info -> info.isSelected }
            else -> true
        }
        iv_check.setOnClickListener { v -> onGroupCheckClick(groupDataBean, this@CleanGroupAdapter, v) }
        iv_check.setImageResource(if (groupDataBean.isSelected) R.drawable.ic_fast_items_select_qlj else R.drawable.ic_fast_items_unselect_qlj)
        // The size comes from the bean's getSizeByGroupType and is shown only when it is above
        // zero; otherwise the text is made invisible.
        val selectedSize = groupDataBean.getSizeByGroupType(groupDataBean)
        if (selectedSize > 0) {
            val tv_group_size = holder.get<TextView>(R.id.tv_group_size)
            tv_group_size.visibility = View.VISIBLE
            tv_group_size.text = FileUtils.formatSize(selectedSize)
        } else {
            holder.get<TextView>(R.id.tv_group_size).visibility = View.INVISIBLE
        }
        holder.get<View>(R.id.iv_group_arrow).rotation = if (groupDataBean.isOpen) 90f else 270f
    }

    override fun onBindFooterViewHolder(holder: BaseViewHolder, groupPosition: Int) {}
    override fun onBindChildViewHolder(holder: BaseViewHolder, groupPosition: Int, childPosition: Int) {
        val groupDataBean = groups[groupPosition]
        // Group 22 lists app cache entries, the other groups list files
        if (groupDataBean.groupType == 22) {
            val appGroup = RubbishManager.getRubbishGroup()?.appRubbishInfos
            // Returns without binding when RubbishManager has no rubbish group.
            val appRubbishInfoBean = appGroup?.get(childPosition) ?: return
            holder.setText(R.id.tv_size, FileUtils.formatSize(appRubbishInfoBean.packageSize))
            val iv_check = holder.get<ImageView>(R.id.iv_check)
            // The listener keeps the list and index read at bind time, so the click toggles the
            // entry shown in this row.
            iv_check.setOnClickListener { v -> onAppItemCheck(appGroup, childPosition, groupDataBean, this@CleanGroupAdapter, v) }
            iv_check.setImageResource(if (appRubbishInfoBean.isChecked) R.drawable.ic_fast_items_select_qlj else R.drawable.ic_fast_items_unselect_qlj)
            holder.setText(R.id.tv_name, appRubbishInfoBean.appName)
            if (appRubbishInfoBean.appIcon != null) {
                holder.setImageDrawable(R.id.iv_icon, appRubbishInfoBean.appIcon)
            } else {
                holder.setImageResource(R.id.iv_icon, R.drawable.ic_wechat_filetype_unknow_qlj)
            }
        } else {
            // Picks the file from the list that matches the group type; any other type yields null
            // and the method returns without binding.
            val cleanFileInfoBean =  when (groupDataBean.groupType) {
                20 -> RubbishManager.getSelectedResults()[childPosition]
                21 -> RubbishManager.getTempItems()[childPosition]
                23 -> RubbishManager.getObsoleteItems()[childPosition]//废弃文件
                else -> null
            }?: return
            holder.setText(R.id.tv_size, FileUtils.formatSize(cleanFileInfoBean.length))
            val iv_check = holder.get<ImageView>(R.id.iv_check)
            iv_check.setOnClickListener { v -> onFileItemCheck(cleanFileInfoBean, groupDataBean, this@CleanGroupAdapter, v) }
            iv_check.setImageResource(if (cleanFileInfoBean.isSelected) R.drawable.ic_fast_items_select_qlj else R.drawable.ic_fast_items_unselect_qlj)
            // Type 20 rows are treated as APK archives. Label and icon are loaded from the package
            // file, with its source paths pointed at the file so its resources can be read. Files
            // that cannot be parsed get a fixed label and the APK icon.
            if (groupDataBean.groupType == 20){
                val packageManager = context.packageManager
                val packageInfo = packageManager.getPackageArchiveInfo(cleanFileInfoBean.filePath, PackageManager.GET_ACTIVITIES)
                var applicationName: String? = null
                var icon: Drawable? = null
                if (packageInfo != null) {
                    val appInfo = packageInfo.applicationInfo
                    appInfo.sourceDir = cleanFileInfoBean.filePath
                    appInfo.publicSourceDir = cleanFileInfoBean.filePath
                    applicationName = appInfo.loadLabel(packageManager).toString()
                    icon = appInfo.loadIcon(packageManager)
                }
                holder.setText(R.id.tv_name, applicationName ?: "残留安装包")
                if (icon != null) {
                    holder.setImageDrawable(R.id.iv_icon, icon)
                } else {
                    holder.setImageResource(R.id.iv_icon, R.drawable.ic_wechat_filetype_apk_qlj)
                }
            }else{
                // Other file rows put the bean's sizeText in the name view and use the bean's
                // icon, or the unknown-type icon when it has none.
                holder.setText(R.id.tv_name, cleanFileInfoBean.sizeText)
                if (cleanFileInfoBean.icon != null) {
                    holder.setImageDrawable(R.id.iv_icon, cleanFileInfoBean.icon)
                } else {
                    holder.setImageResource(R.id.iv_icon, R.drawable.ic_wechat_filetype_unknow_qlj)
                }
            }
        }
    }

    override fun getChildCount(groupPosition: Int): Int {
        // Closed groups and unknown types report zero children; for 22, a missing rubbish group
        // also gives zero.
        return if (groups[groupPosition].isOpen) {
            when (groups[groupPosition].groupType) {
                20 -> RubbishManager.getSelectedResults().size
                21 -> RubbishManager.getTempItems().size
                23 -> RubbishManager.getObsoleteItems().size
                22 -> {
                    RubbishManager.getRubbishGroup()?.appRubbishInfos?.size?:0
                }
                else -> 0
            }
        } else 0
    }

    override fun getGroupCount(): Int {
        return groups.size
    }
    private fun onGroupExpandClick(entity: CleanGroupDataBean, adapter: CleanGroupAdapter, view: View) {
        entity.isOpen = !entity.isOpen
        adapter.notifyDataSetChanged()
    }

    private fun onGroupCheckClick(entity: CleanGroupDataBean, adapter: CleanGroupAdapter, view: View) {
        // Flips the group flag and copies it onto every item of the matching list. For example, an
        // open temp group with 1 of 4 items checked has its flag false, so a click checks all 4.
        // For unknown types only the group flag flips.
        entity.isSelected = !entity.isSelected
        when (entity.groupType) {
            20 -> RubbishManager.getSelectedResults().forEach { info -> info.isSelected = entity.isSelected }
            21 -> RubbishManager.getTempItems().forEach { info -> info.isSelected = entity.isSelected }
            22 -> RubbishManager.getRubbishGroup()?.appRubbishInfos?.forEach { info -> info.isChecked= entity.isSelected }
            23 -> RubbishManager.getObsoleteItems().forEach { info -> info.isSelected = entity.isSelected }
        }
        adapter.notifyDataSetChanged()
        // The groupType is sent as the event's second value, so listeners can tell which list
        // changed.
        EventBus.getDefault().post(FileSelectEvent("", entity.groupType))
    }
    private fun onFileItemCheck(entity: CleanFileInfoBean, group: CleanGroupDataBean, adapter: CleanGroupAdapter, view: View) {
        entity.isSelected = !entity.isSelected
        // Uses the same derivation as the header bind, so the group flag turns true only once the
        // last unchecked item in its list is checked.
        group.isSelected = when (group.groupType) {
            20 -> RubbishManager.getSelectedResults().all { info -> info.isSelected }
            21 -> RubbishManager.getTempItems().all { info -> info.isSelected }
            22 -> RubbishManager.getRubbishGroup()?.appRubbishInfos?.all { info -> info.isChecked} == true
            23 -> RubbishManager.getObsoleteItems().all { info -> info.isSelected }
            else -> true
        }
        adapter.notifyDataSetChanged()
        EventBus.getDefault().post(FileSelectEvent("", group.groupType))
    }

    private fun onAppItemCheck(appRubbishInfos: ArrayList<AppRubbishInfoBean>, index:Int, group: CleanGroupDataBean, adapter: CleanGroupAdapter, view: View) {
        val entity = appRubbishInfos[index]
        entity.isChecked = !entity.isChecked
        // Re-derived from the list this row was bound with, which is the same list the header
        // reads for type 22.
        group.isSelected = appRubbishInfos.all { info: AppRubbishInfoBean -> info.isChecked }
        adapter.notifyDataSetChanged()
        EventBus.getDefault().post(FileSelectEvent("", group.groupType))
    }
}
