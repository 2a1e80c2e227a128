/*
 * Shows cleanable APK files or media files as collapsible groups, with one checkbox per group and
 * one per file. Selection and open state live on the shared CleanGroupDataBean and
 * CleanFileInfoBean objects, not in the adapter. Each click handler flips those flags, redraws the
 * whole list with notifyDataSetChanged, and posts a FileSelectEvent carrying cleanType so
 * listeners can recount the selection. Header binding then recomputes each group's flag from its
 * children. getChildCount hides the children of closed groups by reporting zero for them.
 */
package app.clean.adapter

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.lianta.clean.R

import app.bean.CleanFileInfoBean
import app.bean.CleanGroupDataBean
import app.cleaner.files.FileUtils
import app.event.FileSelectEvent

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import app.group.adapter.GroupedAdapter
import com.donkingliang.groupedadapter.holder.BaseViewHolder

import org.greenrobot.eventbus.EventBus

class CleanApkMediaAdapter (val context: Context, private val cleanType: Int,  // 3: APK files, 7: videos (play icon shown)
                            private var groups: ArrayList<CleanGroupDataBean>) : GroupedAdapter(context) {
    /**
     * Public so the owner can switch headers off. When false, groups are drawn without a header,
     * so they cannot be opened or closed from here and only show children if isOpen is already
     * true.
     */
    var selectable = true
    override fun getHeaderLayoutId(groupPosition: Int): Int {
        return R.layout.item_group_clean_date_qlj
    }

    override fun getChildLayoutId(groupPosition: Int): Int {
        // Type 3 uses the APK row layout; every other type, including 7, uses the shared video and
        // image layout.
        return if (cleanType == 3) {
            R.layout.item_clean_apk_qlj
        } else {
            R.layout.item_clean_detail_videoimg_qlj
        }
    }

    override fun getFooterLayoutId(groupPosition: Int): Int {
        return 0
    }

    override fun hasFooter(groupPosition: Int): Boolean {
        return false
    }

    /**
     * Headers depend on selectable: the size tabs switch it off, so their groups show no header.
     */
    override fun hasHeader(groupPosition: Int): Boolean {
        return selectable
    }

    override fun onBindChildViewHolder(holder: BaseViewHolder, groupPosition: Int, childPosition: Int) {
        val cleanGroupDataBean = groups[groupPosition]
        val cleanFileInfoBean = cleanGroupDataBean.cleanFileInfos[childPosition]
        holder.setText(R.id.tv_size, FileUtils.formatSize(cleanFileInfoBean.length))
        val iv_check = holder.get<ImageView>(R.id.iv_check)
        // The listener captures this row's beans, so a click acts on the data bound here, not on
        // whatever the view last showed.
        iv_check.setOnClickListener { v -> onChildCheck(cleanFileInfoBean, cleanGroupDataBean, this@CleanApkMediaAdapter, v) }
        iv_check.setImageResource(if (cleanFileInfoBean.isSelected) R.drawable.ic_fast_items_select_qlj else R.drawable.ic_fast_items_unselect_qlj)
        holder.itemView.setOnClickListener { v -> onHeaderClick(v) }
        val iv_img = holder.get<ImageView>(R.id.iv_img)
        if (cleanType == 3) {
            val packageManager = context.packageManager
            // Parses the archive file itself; when it cannot be read the result is null, which
            // leaves both name and icon null and triggers the fallbacks below.
            val packageInfo = packageManager.getPackageArchiveInfo(cleanFileInfoBean.filePath, PackageManager.GET_ACTIVITIES)
            var applicationName: String? = null
            var icon:Drawable? = null
            if (packageInfo != null) {
                val appInfo = packageInfo.applicationInfo
                // Label and icon are resolved through these source paths, so they are pointed at
                // the archive on disk before loadLabel and loadIcon run.
                appInfo.sourceDir = cleanFileInfoBean.filePath
                appInfo.publicSourceDir = cleanFileInfoBean.filePath
                applicationName = appInfo.loadLabel(packageManager).toString()
                val drawable = appInfo.loadIcon(packageManager)
                icon = drawable
            }
            // Files without a readable package get a fixed fallback label.
            holder.setText(R.id.tv_name, applicationName ?: "残留安装包")
            if (icon != null) {
                holder.setImageDrawable(R.id.iv_icon, icon)
            } else {
                holder.setImageResource(R.id.iv_icon, R.drawable.ic_wechat_filetype_apk_qlj)
            }
        } else {
            holder.get<View>(R.id.iv_play).visibility = if (cleanType == 7) View.VISIBLE else View.GONE
            // Glide decodes a thumbnail from the file path and keeps both source and resized
            // results in its disk cache, so rebinding while scrolling does not decode again.
            Glide.with(iv_img)
                .asDrawable()
                .load(cleanFileInfoBean.filePath)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv_img)
        }
    }

    /**
     * Toggles one file, then re-derives the group flag. With three files of which two are
     * selected, checking the third makes all() true and the group box shows selected; unchecking
     * any one makes it false again. notifyDataSetChanged redraws the header as well as the row.
     */
    fun onChildCheck(cleanFileInfoBean: CleanFileInfoBean, cleanGroupDataBean: CleanGroupDataBean, adapter: CleanApkMediaAdapter, v: View) {
        cleanFileInfoBean.isSelected = !cleanFileInfoBean.isSelected
        cleanGroupDataBean.isSelected = cleanGroupDataBean.cleanFileInfos.all { info -> info.isSelected }
        notifyDataSetChanged()
        // Listeners get only an empty first value and cleanType, so they must recount the
        // selection themselves.
        EventBus.getDefault().post(FileSelectEvent("", adapter.cleanType))
    }

    override fun onBindHeaderViewHolder(holder: BaseViewHolder, groupPosition: Int) {
        val cleanGroupDataBean = groups[groupPosition]
        holder.setText(R.id.tv_group_title, cleanGroupDataBean.lastDate)
        holder.itemView.setOnClickListener { v -> onGroupExpandClick(cleanGroupDataBean, this@CleanApkMediaAdapter, v) }
        val iv_check = holder.get<ImageView>(R.id.iv_check)
        // Recomputed on every bind, so the group box always matches its children. An empty group
        // counts as selected, because all() on an empty list is true.
        cleanGroupDataBean.isSelected = cleanGroupDataBean.cleanFileInfos.all { item: CleanFileInfoBean -> item.isSelected }
        iv_check.setOnClickListener { v -> onGroupCheckClick(cleanGroupDataBean, this@CleanApkMediaAdapter, v) }
        iv_check.setImageResource(if (cleanGroupDataBean.isSelected) R.drawable.ic_fast_items_select_qlj else R.drawable.ic_fast_items_unselect_qlj)
        val selectedSize = cleanGroupDataBean.selectedSize
        // A zero selected size hides the size text with INVISIBLE, which keeps its space in the
        // header layout.
        if (selectedSize > 0) {
            val tv_group_size = holder.get<TextView>(R.id.tv_group_size)
            tv_group_size.visibility = View.VISIBLE
            tv_group_size.text = FileUtils.formatSize(selectedSize)
        } else {
            holder.get<TextView>(R.id.tv_group_size).visibility = View.INVISIBLE
        }
        // The arrow points at 90 degrees when open and 270 when closed.
        holder.get<View>(R.id.iv_group_arrow).rotation = if (cleanGroupDataBean.isOpen) 90f else 270f
    }

    override fun onBindFooterViewHolder(holder: BaseViewHolder, groupPosition: Int) {

    }

    override fun getChildCount(groupPosition: Int): Int {
        // Closed groups report zero children; this is how collapsing hides rows.
        return if (groups[groupPosition].isOpen) groups[groupPosition].cleanFileInfos.size else 0
    }

    override fun getGroupCount(): Int {
        return groups.size
    }

    /**
     * Only swaps the reference; callers must notify the adapter afterwards for the new groups to
     * be drawn.
     */
    fun setGroups(groups: ArrayList<CleanGroupDataBean>) {
        this.groups = groups
    }

    fun onHeaderClick(view: View) {}
    fun onGroupExpandClick(entity: CleanGroupDataBean, adapter: CleanApkMediaAdapter, view: View) {
        entity.isOpen = !entity.isOpen
        adapter.notifyDataSetChanged()
    }

    fun onGroupCheckClick(entity: CleanGroupDataBean, adapter: CleanApkMediaAdapter, view: View) {
        // Flips the group flag first and copies it to every file. A partly selected group, whose
        // flag is false, becomes fully selected on click; a fully selected one becomes fully
        // clear.
        entity.isSelected = !entity.isSelected
        entity.cleanFileInfos.forEach { o -> o.isSelected = entity.isSelected }
        adapter.notifyDataSetChanged()
        EventBus.getDefault().post(FileSelectEvent("", adapter.cleanType))
    }
}
