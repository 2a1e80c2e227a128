/*
 * Handles the dialog's buttons. A positive click asks ChatCleanActivity to show its clean fragment
 * for the given detail fragment's fileType, using the dialog's activity. A negative click does
 * nothing.
 */
package app.ui.clean

import com.selnenia.cleanmaster.view.activity.ChatCleanActivity
import com.selnenia.cleanmaster.view.fragment.AlertDialogFragment
import com.selnenia.cleanmaster.view.fragment.ClearDeepFileDetailFragment

class ChatCleanDialogListener(
    private val dialog: AlertDialogFragment,
    private val fragment: ClearDeepFileDetailFragment
) :
    AlertDialogFragment.AlertDialogClickListener {
    override fun onPositiveClick() {
        ChatCleanActivity.showCleanFragment(dialog.requireActivity(), fragment.fileType)
    }

    override fun onNegativeClick() {}
}
