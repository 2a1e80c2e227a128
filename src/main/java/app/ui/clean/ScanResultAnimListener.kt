/*
 * When the animation ends, counts the selected installed apps, clears the list and refreshes the
 * adapter, then posts CoolingEvent(2, count) on the default EventBus. The count is taken before
 * clear, because afterwards it would be zero.
 */
package app.ui.clean

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

import com.selnenia.cleanmaster.view.fragment.AccelerateScanResultFragment

import app.event.CoolingEvent

import org.greenrobot.eventbus.EventBus

class ScanResultAnimListener(private val fragment: AccelerateScanResultFragment) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        val count = fragment.installedApps.count { it.isSelected }
        fragment.installedApps.clear()
        fragment.adapter.notifyDataSetChanged()
        EventBus.getDefault().post(CoolingEvent(2, count))
    }
}
