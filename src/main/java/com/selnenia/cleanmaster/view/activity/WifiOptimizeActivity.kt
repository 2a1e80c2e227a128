/*
 * Plays a Wi-Fi optimization animation for the current network, then shows a
 * CommonCleanResultFragment. initView looks up the network name in optimizedWifiNames. A new name
 * is recorded, the main Lottie animation plays and two status icons spin, and the end of the
 * second icon's spin posts showResult. A name already in the list shows the finish layout instead
 * and calls showResult when that Lottie animation ends. isFirstOptimize comes from the same lookup
 * and picks between the two result texts. The name list sits in the companion object, so every
 * instance of the screen shares it for the life of the process.
 */
package com.selnenia.cleanmaster.view.activity

import android.animation.Animator
import android.annotation.SuppressLint
import android.text.Html
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import butterknife.BindView

import cn.lianta.clean.R

import com.airbnb.lottie.LottieAnimationView
import com.selnenia.cleanmaster.view.BaseActivity
import com.selnenia.cleanmaster.view.fragment.CommonCleanResultFragment
import com.selnenia.cleanmaster.view.widget.CommonHeaderView
import com.selnenia.cleanmaster.view.widget.RoundConstraintLayout

import app.rubbish.WifiMonitor

@SuppressLint("NonConstantResourceId")
class WifiOptimizeActivity : BaseActivity() {

    @BindView(R.id.tv_wifi_name)
    lateinit var mTvWifiName: TextView
    @BindView(R.id.iv_status_1)
    lateinit var mIvStatus1: ImageView
    @BindView(R.id.iv_status_2)
    lateinit var mIvStatus2: ImageView
    @BindView(R.id.lay_tips)
    lateinit var mLayTips: RoundConstraintLayout
    @BindView(R.id.lottie_wifi_opt)
    lateinit var mLottieWifiOpt: LottieAnimationView
    @BindView(R.id.lottie_finish)
    lateinit var mLottieFinish: LottieAnimationView
    @BindView(R.id.lay_finish)
    lateinit var mLayFinish: ConstraintLayout
    @BindView(R.id.tool_bar)
    lateinit var mToolBar: CommonHeaderView
    /**
     * True when the current network was not yet in optimizedWifiNames at initView; showResult
     * reads it to choose the result text.
     */
    var isFirstOptimize = true
    val lottieWifiOpt
        get() = mLottieWifiOpt

    companion object {

        /**
         * Shared across instances; initView adds each new name once.
         */
        val optimizedWifiNames = ArrayList<String>()

        fun finishOnIconClick(activity: WifiOptimizeActivity, view: View) {
            activity.finish()
        }

        /**
         * Hides the progress, tips and finish views, then places the result fragment over them in
         * fl_result.
         */
        fun showResult(activity: WifiOptimizeActivity) {
            activity.lottieWifiOpt.visibility = View.INVISIBLE
            activity.mLayTips.visibility = View.INVISIBLE
            activity.mLayFinish.visibility = View.INVISIBLE

            //用结果内容覆盖显示结果页
            val title: String
            val subTitle: CharSequence
            if (activity.isFirstOptimize) {
                title = activity.getString(R.string.wifi_opt_result_title)
                // The percentage is 70 + 30 * Math.random() truncated, so it runs from 70 to 99; a
                // random value of 0.5 gives 85, and the text gets 85%.
                subTitle = Html.fromHtml(activity.getString(R.string.wifi_opt_result_subtitle,
                    ((70 + 30 * Math.random()).toInt()).toString() + "%"))
            } else {
                title = activity.getString(R.string.net_opt_result_title_2)
                subTitle = activity.getString(R.string.net_opt_result_subtitle_2)
            }
            val fm: FragmentManager = activity.supportFragmentManager
            val transaction: FragmentTransaction = fm.beginTransaction()
            transaction.setCustomAnimations(
                R.anim.anim_acc_result_in_qlj,
                R.anim.anim_acc_result_out_qlj
            )
            transaction.replace(
                R.id.fl_result,
                CommonCleanResultFragment.newInstance(
                    title,
                    subTitle,
                    "WiFi-加速",
                    true
                )
            )
            transaction.commit()
        }
    }

    /**
     * A RotateAnimation makes repeatCount + 1 turns of 600 ms around the view's centre. When it
     * ends, the icon switches to the selected image and, if asked, showResult runs 500 ms later.
     */
    fun createRotateAnimation(repeatCount: Int, imageView: ImageView, showResultOnEnd: Boolean): Animation {
        val rotateAnim: Animation = RotateAnimation(
            0f,
            360f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        rotateAnim.duration = 600
        rotateAnim.interpolator = LinearInterpolator()
        rotateAnim.repeatCount = repeatCount
        rotateAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                imageView.setImageResource(R.drawable.ic_fast_items_select_qlj)
                if (showResultOnEnd) {
                    imageView.postDelayed({ showResult(this@WifiOptimizeActivity) }, 500)
                }
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        return rotateAnim
    }

    override fun initView() {
        mToolBar.setOnIconClickListener { view: View -> finishOnIconClick(this, view) }
        val wifiName = WifiMonitor.getCurrentWifi().name

        mTvWifiName.text = wifiName
        // The lookup happens before the add below, so a first visit reads true.
        isFirstOptimize = !optimizedWifiNames.contains(wifiName)
        if (optimizedWifiNames.contains(wifiName)) {
            //网络已经优化过，则直接显示结果
            mLayFinish.visibility = View.VISIBLE
            mLayTips.visibility = View.INVISIBLE
            lottieWifiOpt.visibility = View.INVISIBLE
            mLottieFinish.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}
                override fun onAnimationEnd(animator: Animator) {
                    showResult(this@WifiOptimizeActivity)
                }

                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            })
            // This path has no spinning icons; the result waits for the finish animation to end.
            mLottieFinish.playAnimation()
        } else {
            optimizedWifiNames.add(wifiName)
            lottieWifiOpt.playAnimation()
            // Icon 1 spins 4 times (2.4 s) and only changes its image. Icon 2 spins 7 times (4.2
            // s) and then shows the result 500 ms later, so the result follows the slower icon.
            mIvStatus1.startAnimation(createRotateAnimation(3, mIvStatus1, false))
            mIvStatus2.startAnimation(createRotateAnimation(6, mIvStatus2, true))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_wifi_optimize


}
