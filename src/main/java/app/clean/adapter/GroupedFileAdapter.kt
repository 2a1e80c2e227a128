/*
 * Shows cleanable files grouped under date headers, with groups that can be opened or closed and
 * selection at both file and group level. A group's isOpen decides whether its children are
 * counted at all, and tapping the header flips it. Selection is stored in the beans. A file's
 * checkbox updates that file and recomputes its group's flag, while a header's checkbox pushes the
 * group flag down to every file; both then redraw and post a FileSelectEvent tagged with fileType.
 * Type 3 shows packages with their archive label and icon, and other types show Glide thumbnails.
 */
package app.clean.adapter

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.bean.CleanGroupDataBean
import app.cleaner.files.FileUtils
import app.event.FileSelectEvent
import app.group.adapter.GroupedAdapter
import com.donkingliang.groupedadapter.holder.BaseViewHolder
import cn.lianta.clean.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import org.greenrobot.eventbus.EventBus

class GroupedFileAdapter(
    context: Context,
    val fileType: Int,
    val data: ArrayList<CleanGroupDataBean>
) :
    GroupedAdapter(context) {

    override fun onBindChildViewHolder(holder: BaseViewHolder, groupPosition: Int, childPosition: Int) {
        val cleanGroupDataBean = data.get(groupPosition)
        val cleanFileInfoBean = cleanGroupDataBean.cleanFileInfos.get(childPosition)
        holder.setText(R.id.tv_size, FileUtils.formatSize(cleanFileInfoBean.length))
        val ckView = holder.get<ImageView>(R.id.iv_check)
        ckView.setOnClickListener { v: View ->
            cleanFileInfoBean.isSelected = !cleanFileInfoBean.isSelected;
            // A group counts as selected only when every file in it is selected, so unchecking one
            // file clears the group check.
            var isAllSelected = true;
            for (file in cleanGroupDataBean.cleanFileInfos) {
                if (!file.isSelected) {
                    isAllSelected = false;
                    break;
                }
            }
            cleanGroupDataBean.isSelected = isAllSelected;

            // A full refresh is needed so the header also redraws its check, not just this child
            // row.
            notifyDataSetChanged()
            EventBus.getDefault().post(FileSelectEvent("", fileType));

        }
        ckView.setImageResource(if (cleanFileInfoBean.isSelected) R.drawable.ic_fast_items_select_qlj else R.drawable.ic_fast_items_unselect_qlj)
        // Sets a listener on the row that does nothing, so only the check icon changes selection.
        holder.itemView.setOnClickListener(View.OnClickListener { ignoreClick(it) })
        val imageView = holder.get<ImageView>(R.id.iv_img)

        // type 3: leftover installation packages, shown with the archive's label and icon
        if (fileType == 3) {
            var packageManager = context.getPackageManager()
            var name: String? = null
            var icon: Drawable? = null
            // This is null when the file cannot be read as a package, which leaves the fallback
            // name and the default package icon.
            var pkgInfo = packageManager.getPackageArchiveInfo(cleanFileInfoBean.filePath, PackageManager.GET_ACTIVITIES);
            if (pkgInfo != null) {
                var appInfo = pkgInfo.applicationInfo;
                var apkPath = cleanFileInfoBean.filePath
                // Pointing both source paths at the archive file lets loadLabel and loadIcon read
                // the package's resources from it.
                appInfo.publicSourceDir = apkPath
                appInfo.sourceDir = apkPath;
                name = appInfo.loadLabel(packageManager).toString();
                icon = appInfo.loadIcon(packageManager);

            }
            if (name != null) {
                holder.setText(R.id.tv_name, name);
            } else {
                holder.setText(R.id.tv_name, "残留安装包");
            }
            if (icon != null) {
                holder.setImageDrawable(
                    R.id.iv_icon, icon
                )
            } else {
                holder.setImageResource(
                    R.id.iv_icon, R.drawable.ic_wechat_filetype_apk_qlj
                )
            }

        } else {
            // type 7 shows the play overlay on the thumbnail
            holder.get<View>(R.id.iv_play).setVisibility(if (fileType == 7) View.VISIBLE else View.GONE)
            val imageBuild = Glide.with(imageView)

            var mainThumbSlot = cleanFileInfoBean.filePath
            // The file path itself is handed to Glide as the image source, with disk caching on
            // the automatic strategy.
            imageBuild.load(mainThumbSlot).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(imageView)

        }
    }

    private fun ignoreClick(view: View?) {}
    override fun onBindFooterViewHolder(holder: BaseViewHolder, groupPosition: Int) {
    }

    override fun onBindHeaderViewHolder(holder: BaseViewHolder, groupPosition: Int) {
        val cleanGroupDataBean = data.get(groupPosition)
        holder.setText(R.id.tv_group_title, cleanGroupDataBean.lastDate)
        holder.itemView.setOnClickListener(View.OnClickListener { v: View ->

            cleanGroupDataBean.isOpen = !cleanGroupDataBean.isOpen
            notifyDataSetChanged()
        })
        val ckView = holder.get<ImageView>(R.id.iv_check)

        // The group flag is recomputed from its files on each header bind, so it follows child
        // changes. A group with no files comes out as selected.
        var isAllSelected = true;
        for (file in cleanGroupDataBean.cleanFileInfos) {
            if (!file.isSelected) {
                isAllSelected = false;
                break;
            }
        }
        cleanGroupDataBean.isSelected = isAllSelected;
        ckView.setOnClickListener { v: View ->
            cleanGroupDataBean.isSelected = !cleanGroupDataBean.isSelected
            for (file in cleanGroupDataBean.cleanFileInfos) {
                file.isSelected = cleanGroupDataBean.isSelected;
            }
            notifyDataSetChanged()

            EventBus.getDefault().post(FileSelectEvent("", fileType));
        }
        ckView.setImageResource(if (cleanGroupDataBean.isSelected) R.drawable.ic_fast_items_select_qlj else R.drawable.ic_fast_items_unselect_qlj)
        val fileSize = cleanGroupDataBean.selectedSize
        if (fileSize > 0) {
            val sizeView = holder.get<TextView>(R.id.tv_group_size)
            sizeView.setVisibility(View.VISIBLE)
            sizeView.setText(FileUtils.formatSize(fileSize))
        } else {
            (holder.get<TextView>(R.id.tv_group_size)).setVisibility(View.INVISIBLE)
        }
        // The arrow turns to 90 degrees when the group is open and 270 degrees when it is closed.
        holder.get<View>(R.id.iv_group_arrow).setRotation(if (cleanGroupDataBean.isOpen) 90f else 270f)
    }

    override fun getChildLayoutId(groupPosition: Int): Int {
        if (fileType == 3) {
            return R.layout.item_clean_apk_qlj;

        }
        return R.layout.item_clean_detail_videoimg_qlj;
    }

    /**
     * Goes together with hasFooter returning false for every group.
     */
    override fun getFooterLayoutId(groupPosition: Int): Int {
        return 0;
    }


    override fun getHeaderLayoutId(groupPosition: Int): Int {
        return R.layout.item_group_clean_date_qlj
    }

    override fun getChildCount(groupPosition: Int): Int {
        // A closed group reports zero children, so closing it hides its files while the header
        // stays.
        return if (data.get(groupPosition).isOpen) data.get(groupPosition).cleanFileInfos.size else 0
    }

    override fun getGroupCount(): Int {
        return data.size
    }

    override fun hasFooter(groupPosition: Int): Boolean {
        return false
    }

    override fun hasHeader(groupPosition: Int): Boolean {
        return true
    }
}
