/*
 * Hosts the accelerate result flow: initView slides an AccelerateScanResultFragment into
 * fl_result. A type-2 CoolingEvent, delivered on the main thread while the screen is started,
 * hides that container and plays the Lottie animation with an AccResultAnimListener carrying the
 * event's clearNum. Both the back icon and the cancel text finish the screen.
 */
package com.selnenia.cleanmaster.view.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.event.CoolingEvent
import app.clean.callback.AccResultAnimListener
import butterknife.BindView
import cn.lianta.clean.R
import com.airbnb.lottie.LottieAnimationView
import com.selnenia.cleanmaster.view.BaseActivity
import com.selnenia.cleanmaster.view.fragment.AccelerateScanResultFragment
import com.selnenia.cleanmaster.view.widget.CommonHeaderView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("NonConstantResourceId")
class AnimationActivity : BaseActivity() {

    @BindView(R.id.tool_bar)
    lateinit var mCommonHeaderView: CommonHeaderView
    @BindView(R.id.tv_cancel)
    lateinit var mTvCancel: TextView
    @BindView(R.id.fl_result)
    lateinit var mFlResult: FrameLayout
    @BindView(R.id.lottie_acc)
    lateinit var lottieAcc: LottieAnimationView

    override fun getLayoutId(): Int {
        return R.layout.activity_animation
    }

    override fun initView() {
        mCommonHeaderView.setOnIconClickListener { finish() }
        mTvCancel.setOnClickListener { finish() }
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        // Custom animations apply only to operations added after this call, so it must come before
        // replace.
        transaction.setCustomAnimations(
            R.anim.anim_acc_result_in_qlj,
            R.anim.anim_acc_result_out_qlj
        )
        transaction.replace(R.id.fl_result, AccelerateScanResultFragment())
        transaction.commit()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribeCoolingEvent(event: CoolingEvent) {
        // Other event types leave the fragment showing.
        if (event.type == 2) {
            val clearNum = event.clearNum
            mFlResult.visibility = View.GONE
            lottieAcc.visibility = View.VISIBLE
            // clearNum goes to the listener, which receives the animation's lifecycle callbacks.
            lottieAcc.addAnimatorListener(AccResultAnimListener(this, clearNum))
            lottieAcc.playAnimation()
        }
    }

    companion object {
        /**
         * Launches the screen with no extras, since it needs no input.
         */
        fun start(context: Context) {
            val intent = Intent(context, AnimationActivity::class.java)
            context.startActivity(intent)
        }
    }
}
