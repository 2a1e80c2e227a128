/*
 * When the acceleration animation finishes, hides the Lottie view, reveals the result container
 * and slides in a result fragment. Its title is the HTML string filled with clearNum.
 */
package app.clean.callback

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.text.Html
import android.view.View
import cn.lianta.clean.R
import com.selnenia.cleanmaster.view.activity.AnimationActivity
import com.selnenia.cleanmaster.view.fragment.CommonCleanResultFragment

class AccResultAnimListener(val activity: AnimationActivity, val clearNum: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator?) {
        super.onAnimationEnd(animation)
        // The activity's views must already be set up, since the listener touches them directly.
        activity.lottieAcc.visibility = View.GONE
        activity.mFlResult.visibility = View.VISIBLE

        activity.supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                R.anim.anim_acc_result_in_qlj,
                R.anim.anim_acc_result_out_qlj
            )
            // replace removes any fragment already in fl_result; no back stack entry is added, so
            // back does not undo the swap.
            replace(
                R.id.fl_result, CommonCleanResultFragment.newInstance(
                    Html.fromHtml(
                        activity.getString(
                            R.string.acc_result_title,
                            clearNum
                        )
                    ),
                    activity.getString(R.string.acc_result_subtitle), "强力加速", true
                )
            )
            commit()
        }
    }
}
