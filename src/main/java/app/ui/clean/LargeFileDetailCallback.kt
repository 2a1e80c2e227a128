/*
 * When the dialog is confirmed, puts a FileCleanDetailFragment for the large-file fragment's
 * fileType into the fl_deep_clean_detail container with custom enter and exit animations.
 * Dismissing the dialog does nothing.
 */
package app.ui.clean

import cn.lianta.clean.R
import com.selnenia.cleanmaster.view.fragment.AlertDialogFragment
import com.selnenia.cleanmaster.view.fragment.LargeFileDetailFragment

class LargeFileDetailCallback(private val dialog: AlertDialogFragment,
                             private val detailFragment: LargeFileDetailFragment) : AlertDialogFragment.AlertDialogClickListener {
    override fun onPositiveClick() {
        val ft = dialog.requireActivity().supportFragmentManager.beginTransaction()
        ft.setCustomAnimations(R.anim.anim_acc_result_in_qlj, R.anim.anim_acc_result_out_qlj)
        ft.replace(R.id.fl_deep_clean_detail, FileCleanDetailFragment.newInstance(detailFragment.fileType))
        ft.commit()
    }

    /**
     * 无操作
     */
    override fun onNegativeClick() {
    }
}
