package app.ui.clean

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import app.event.CoolingEvent
import com.selnenia.cleanmaster.view.fragment.CoolingScanResultFragment
import org.greenrobot.eventbus.EventBus

/**
 * 结果页动画侦听器 - 动画结束后清空结果列表并发送事件
 **/
class CoolingResultAnimListener(private val fragment: CoolingScanResultFragment)
    : AnimatorListenerAdapter() {
    /**
     * Runs once the result animation ends: empties the result list, redraws the adapter, then
     * posts CoolingEvent(1, 0).
     */
    override fun onAnimationEnd(animation: Animator?) {
        super.onAnimationEnd(animation)
        fragment.apps.clear()
        fragment.adapter.notifyDataSetChanged()
        EventBus.getDefault().post(CoolingEvent(1, 0))
    }
}
