/*
 * On a positive click, replaces whatever sits in the dialog activity's fragment_clean container
 * with FileCleanDetailFragment.newInstance(24). A negative click does nothing.
 */
package app.ui.clean

import cn.lianta.clean.R

import com.selnenia.cleanmaster.view.fragment.AlertDialogFragment

class FragmentReplaceDialogListener(private val dialog: AlertDialogFragment) : AlertDialogFragment.AlertDialogClickListener {
    override fun onPositiveClick() {
        dialog.requireActivity().supportFragmentManager.beginTransaction().apply {
            // This must come before replace, because custom animations apply only to operations
            // added after this call.
            setCustomAnimations(
                R.anim.anim_acc_result_in_qlj,
                R.anim.anim_acc_result_out_qlj
            )
            replace(
                R.id.fragment_clean, FileCleanDetailFragment.newInstance(
                    24
                )
            )
        }.commit()
    }

    override fun onNegativeClick() {}
}
