/*
 * When the cooling animation ends, switches the screen to its finished look and slides a cooling
 * result fragment into fl_result.
 */
package app.clean.callback

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.text.Html
import android.view.View
import cn.lianta.clean.R
import com.selnenia.cleanmaster.view.activity.CoolingActivity
import com.selnenia.cleanmaster.view.fragment.CommonCleanResultFragment

class CoolingResultAnimListener(val activity: CoolingActivity) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator?) {
        super.onAnimationEnd(animation)
        // Swapping the background and hiding the Lottie view, snow banner and scan header clear
        // the cooling visuals before the result appears. All these activity views must be ready.
        activity.mRootLay.setBackgroundResource(R.drawable.bg_cool_down_finish)
        activity.lottieCooling.visibility = View.GONE
        activity.mIvSnowBanner.visibility = View.GONE
        activity.layScanResultHead.visibility = View.GONE
        activity.supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                R.anim.anim_acc_result_in_qlj,
                R.anim.anim_acc_result_out_qlj
            )
            // replace removes any fragment already in fl_result, and nothing is added to the back
            // stack.
            replace(
                R.id.fl_result, CommonCleanResultFragment.newInstance(
                    Html.fromHtml(activity.getString(R.string.cooling_result_title)),
                    activity.getString(R.string.cooling_result_subtitle),
                    "手机降温",
                    true
                )
            )
            commit()
        }
    }
}
