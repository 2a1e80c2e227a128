/*
 * Runs the cooling screen in two phases driven by animations and an event. initView wires both
 * close buttons to finish, plays the scan animation and adds a CoolingScanResultFragment into
 * R.id.fl_scan_result at once. When the scan animation ends, the result header fades in and the
 * scan animation is hidden. When a CoolingEvent of type 1 arrives on the main thread, the header
 * and result frame are hidden and the cooling animation plays, with a CoolingResultAnimListener
 * attached. start opens the screen with no extras.
 */
package com.selnenia.cleanmaster.view.activity

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.event.CoolingEvent
import app.clean.callback.CoolingResultAnimListener
import butterknife.BindView
import cn.lianta.clean.R
import com.airbnb.lottie.LottieAnimationView
import com.selnenia.cleanmaster.view.BaseActivity
import com.selnenia.cleanmaster.view.fragment.CoolingScanResultFragment
import com.selnenia.cleanmaster.view.widget.CommonHeaderView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("NonConstantResourceId")
class CoolingActivity : BaseActivity() {

    @BindView(R.id.tv_cancel)
    lateinit var mTvCancel: TextView

    @BindView(R.id.iv_snow_banner)
    lateinit var mIvSnowBanner: ImageView

    @BindView(R.id.tool_bar)
    lateinit var mCommonHeaderView: CommonHeaderView

    @BindView(R.id.lay_scan_result_head)
    lateinit var layScanResultHead: LinearLayout

    @BindView(R.id.fl_scan_result)
    lateinit var mFlScanResult: FrameLayout

    @BindView(R.id.lottie_cooling)
    lateinit var lottieCooling: LottieAnimationView

    @BindView(R.id.lottie_cooling_scan)
    lateinit var lottieCoolingScan: LottieAnimationView

    @BindView(R.id.lay_root)
    lateinit var mRootLay: ConstraintLayout

    override fun getLayoutId(): Int {
        return R.layout.activity_cooling
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribeCoolingEvent(coolingEvent: CoolingEvent) {
        // Any other event type is ignored.
        if (coolingEvent.type == 1) {
            layScanResultHead.setVisibility(View.GONE)
            mFlScanResult.setVisibility(View.GONE)
            lottieCooling.setVisibility(View.VISIBLE)
            // The listener is attached before playAnimation so it sees this run from its start.
            lottieCooling.addAnimatorListener(CoolingResultAnimListener(this))
            lottieCooling.playAnimation()
        }
    }

    fun onHeaderIconClick(view: View) {
        finish()
    }

    fun onCancelClick(view: View) {
        finish()
    }

    override fun initView() {
        mCommonHeaderView.setOnIconClickListener { onHeaderIconClick(it) }

        mTvCancel.setOnClickListener { onCancelClick(it) }

        lottieCoolingScan.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                layScanResultHead.setVisibility(View.VISIBLE)
                // Made visible at alpha 0 first so it fades in over 300 ms instead of appearing at
                // full opacity.
                layScanResultHead.alpha = 0f
                layScanResultHead.animate().alpha(1f).setDuration(300)
                // Only the scan animation is hidden here; the fragment in R.id.fl_scan_result was
                // already added in initView.
                lottieCoolingScan.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
        lottieCoolingScan.playAnimation()

        // The fragment gets an empty Bundle, so its arguments are non-null but carry no keys.
        val scanBundle = Bundle()
        val scanResultFragment = CoolingScanResultFragment()
        scanResultFragment.arguments = scanBundle

        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()

        // setCustomAnimations must be called before add for the animations to apply to it.
        transaction.setCustomAnimations(R.anim.anim_acc_result_in_qlj, R.anim.anim_acc_result_out_qlj)
        transaction.add(R.id.fl_scan_result, scanResultFragment)
        transaction.commit()
    }


    companion object {
        fun start(context: Context) {
            val intent = Intent(context, CoolingActivity::class.java)
            context.startActivity(intent)
        }
    }

}
