/*
 * When the dialog is confirmed, puts a FileCleanDetailFragment for the detail fragment's fileType
 * into the fl_deep_clean_detail container with custom enter and exit animations. Dismissing the
 * dialog does nothing.
 */
package app.ui.clean

import cn.lianta.clean.R
import com.selnenia.cleanmaster.view.fragment.AlertDialogFragment
import com.selnenia.cleanmaster.view.fragment.DeepFileDetailFragment

/**
 * 弹窗侦听器 - 确认后打开文件清理详情页
 */
class DeepFileDetailCallback(private val dialog: AlertDialogFragment,
                             private val detailFragment: DeepFileDetailFragment) : AlertDialogFragment.AlertDialogClickListener {
    override fun onPositiveClick() {
        val ft = dialog.requireActivity().supportFragmentManager.beginTransaction()
        ft.setCustomAnimations(R.anim.anim_acc_result_in_qlj, R.anim.anim_acc_result_out_qlj)
        ft.replace(R.id.fl_deep_clean_detail, FileCleanDetailFragment.newInstance(detailFragment.fileType))
        // commit schedules the transaction instead of running it at once, and it throws if the
        // activity has already saved its state.
        ft.commit()
    }

    /**
     * 无操作
     */
    override fun onNegativeClick() {
    }


}
