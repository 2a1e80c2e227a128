/*
 * Connects the confirmation dialog to the detail screen: confirming opens the clear fragment on
 * the activity, and declining takes no action here.
 */
package app.clean.callback

import com.selnenia.cleanmaster.view.activity.MainCleanDetailActivity
import com.selnenia.cleanmaster.view.fragment.AlertDialogFragment

class MainCleanDialogCallback(val activity: MainCleanDetailActivity) :
    AlertDialogFragment.AlertDialogClickListener {
    override fun onPositiveClick() {
        MainCleanDetailActivity.showClearFragment(activity)
    }

    override fun onNegativeClick() {

    }
}
