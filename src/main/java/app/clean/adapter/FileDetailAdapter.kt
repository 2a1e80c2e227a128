/*
 * Binds a flat list of cleanable files. Each row gets a type icon chosen from the file name's
 * extension, plus the name, the formatted size and a check mark. Tapping a row flips the bean's
 * isSelected, redraws the whole list and posts a FileSelectEvent tagged with this adapter's type,
 * so subscribers learn which category changed.
 */
package app.clean.adapter

import android.content.Context
import app.bean.CleanFileInfoBean
import f.d.a.f.d.adapter.BaseRecyclerAdapter
import f.d.a.f.d.adapter.ItemViewHolder
import app.cleaner.files.FileUtils
import app.event.FileSelectEvent
import cn.lianta.clean.R
import org.greenrobot.eventbus.EventBus

class FileDetailAdapter(context: Context, val type: Int, data: List<CleanFileInfoBean>) :
    BaseRecyclerAdapter<CleanFileInfoBean>(context, R.layout.item_clean_detail_qlj, data) {
    override fun convert(holder: ItemViewHolder, data: CleanFileInfoBean) {
        val fileName = data.fileName
        // The extension is everything after the last dot of the name, upper-cased before
        // matching. A name with no dot gets the unknown-type icon.
        val postfixIndex = fileName.lastIndexOf(".");
        val imageRes: Int
        if (postfixIndex >= 0) {
            val posfixFileType = fileName.substring(postfixIndex + 1);
            // Upper-casing makes the match case-insensitive. For example, photo.Jpeg gives JPEG
            // and gets the image icon, while archive.tar.gz gives GZ and a name ending in a dot
            // gives an empty string; both of those get the unknown icon.
            val fileType = posfixFileType.uppercase()

            // The lists are checked in the order image, video, audio, and the first match decides
            // the icon.
            var res =
                arrayOf("JPG", "JPEG", "GIF", "PNG", "BMP", "WBMP")
            if (res.contains(fileType)) {
                imageRes = R.drawable.ic_wechat_filetype_img_qlj;
            } else {
                var res = arrayOf("MP4", "M4V", "3GP", "3GPP", "3G2", "3GPP2", "WMV")
                if (res.contains(fileType)) {
                    imageRes = R.drawable.ic_wechat_filetype_video_qlj;
                } else {
                    var res = arrayOf("MP3", "MID", "XMF", "RTTTL", "SMF", "IMY")
                    if (res.contains(fileType)) {
                        imageRes = R.drawable.ic_wechat_filetype_audio_qlj;
                    } else {
                        imageRes = R.drawable.ic_wechat_filetype_unknow_qlj
                    }

                }
            }
        } else {
            imageRes = R.drawable.ic_wechat_filetype_unknow_qlj
        }
        holder.setImageRes(R.id.iv_icon, imageRes)
        holder.setText(R.id.tv_name, data.fileName)
        holder.setText(R.id.tv_size, FileUtils.formatSize(data.length))

        holder.setImageRes(
            R.id.iv_check_status,
            if (data.isSelected) R.drawable.ic_fast_items_select_qlj else R.drawable.ic_fast_items_unselect_qlj
        );
        // The listener is attached again on every bind and captures this row's bean, so it always
        // flips the bean that is currently shown.
        holder.itemView.setOnClickListener { v ->
            data.isSelected = !data.isSelected
            notifyDataSetChanged()
            EventBus.getDefault().post(FileSelectEvent("", type));
        }
    }

}
