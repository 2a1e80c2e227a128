/*
 * Opens DeepCleanNewActivity when a DeepCleanBean row is tapped, and passes the row's fileType as
 * the "fromType" extra. The host fragment supplies the activity through requireActivity, so the
 * fragment must still be attached when the tap arrives.
 */
package app.ui.clean

import android.content.Intent
import app.bean.DeepCleanBean
import com.selnenia.cleanmaster.view.activity.DeepCleanNewActivity
import com.selnenia.cleanmaster.view.fragment.DeepCleanFragment
import f.d.a.f.d.adapter.ItemClickListener

/**
 * 深度清理点击侦听器 - 打开深度清理页
 */
class DeepCleanScanClickListener(private val fragment: DeepCleanFragment) :
    ItemClickListener<DeepCleanBean> {
    override fun onItemClick(position: Int, data: DeepCleanBean) {
        val activity = fragment.requireActivity()
        val intent = Intent(activity, DeepCleanNewActivity::class.java).apply {
            this.putExtra("fromType", data.fileType)
        }
        activity.startActivity(intent)
    }
}
