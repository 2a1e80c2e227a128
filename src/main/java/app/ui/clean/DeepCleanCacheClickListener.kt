/*
 * Opens DeepCleanNewActivity when a DeepFuncBean row is tapped, and passes the row's type as the
 * "fromType" extra. The host fragment supplies the activity through requireActivity, so the
 * fragment must still be attached when the tap arrives.
 */
package app.ui.clean

import android.content.Intent
import app.bean.DeepFuncBean
import com.selnenia.cleanmaster.view.activity.DeepCleanNewActivity
import com.selnenia.cleanmaster.view.fragment.DeepCleanFragment
import f.d.a.f.d.adapter.ItemClickListener

/**
 * 深度清理点击侦听器 - 打开深度清理页
 */
class DeepCleanCacheClickListener (private val fragment: DeepCleanFragment) :
    ItemClickListener<DeepFuncBean> {
    override fun onItemClick(position: Int, data: DeepFuncBean) {
        val activity = fragment.requireActivity()
        val intent = Intent(activity, DeepCleanNewActivity::class.java).apply {
            this.putExtra("fromType", data.type)
        }
        activity.startActivity(intent)
    }
}
