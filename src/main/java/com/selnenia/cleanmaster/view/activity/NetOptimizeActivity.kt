/*
 * Runs a network speed-up screen. Three status icons spin for staggered times while a download
 * starts through OkHttp and a timer samples received traffic. Speed readings arrive as
 * NetSpeedEvent on the main thread; the highest one seen is shown and turned into an expected
 * improvement percentage on top of a random base score. When the last icon's animation ends, a
 * result fragment is slid into fl_result using optScore and wifiMode. The timer is cancelled in
 * onDestroy.
 */
package com.selnenia.cleanmaster.view.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.Html
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentTransaction
import butterknife.BindView
import cn.lianta.clean.R
import com.airbnb.lottie.LottieAnimationView
import com.selnenia.cleanmaster.view.BaseActivity
import com.selnenia.cleanmaster.view.fragment.CommonCleanResultFragment
import com.selnenia.cleanmaster.view.widget.CommonHeaderView
import d.v.CommonUtils
import app.cleaner.files.TrafficMonitor
import app.event.NetSpeedEvent
import app.clean.callback.NetworkDrainCallback
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.Formatter
import java.util.Timer
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("NonConstantResourceId")
class NetOptimizeActivity : BaseActivity() {
    
    override fun getLayoutId(): Int {
        return R.layout.clear_activity_net_optimize
    }
    
    /**
     * Turns the view around its centre, one turn per 600 ms. repeatCount counts extra turns, so
     * animCount 5 gives six turns, or 3.6 s, before the listener's end callback fires.
     */
    fun createRotateAnimation(
        animCount: Int,
        imageView: ImageView,
        showResult: Boolean
    ): Animation {
        val rotateAnimation = RotateAnimation(
            0.0f, 360.0f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        rotateAnimation.duration = 600L
        rotateAnimation.interpolator = LinearInterpolator()
        rotateAnimation.repeatCount = animCount
        rotateAnimation.setAnimationListener(
            ResultAnimationListener(
                imageView,
                showResult
            )
        )
        return rotateAnimation
    }
    
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.iv_status_1)
    lateinit var ivStatus1: ImageView
    
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.iv_status_2)
    lateinit var ivStatus2: ImageView
    
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.iv_status_3)
    lateinit var ivStatus3: ImageView
    
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.lottie_net_opt)
    lateinit var lottieNetOpt: LottieAnimationView
    
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.tool_bar)
    lateinit var mCommonHeaderView: CommonHeaderView
    
    
    /**
     * baseScore is fixed once per launch in initView. optScore is recomputed from it on each new
     * peak speed and is read by the result fragment.
     */
    private var baseScore = 0
    private var optScore = 0
    
    /**
     * Peak speed in KB/s. It is assigned only when a larger reading arrives, so the label shows
     * the best sample rather than the latest.
     */
    private var maxSpeedKb = 0f
    private var wifiMode: Boolean = true
    
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.tv_cur_speed_v)
    lateinit var tvCurSpeed: TextView
    
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.tv_opt_expect_v)
    lateinit var tvOptExpect: TextView
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribeNetSpeed(netSpeedEvent: NetSpeedEvent) {
        // Joins whole part and hundredths into a decimal, e.g. 12 and 5 give "12.05" = 12.05 KB/s.
        val tempStr: String =
            netSpeedEvent.speed.toString() + "." + String.format("%02d", netSpeedEvent.speedHundredths)
        val tempFloat = tempStr.toFloat()
        if (maxSpeedKb < tempFloat) {
            maxSpeedKb = tempFloat
            // Above 1024 KB/s the peak is shown in MB/s; for example, 2048 KB/s is displayed as
            // "2.00MB/S".
            if (maxSpeedKb > 1024f) {
                var finalSpeedMb = maxSpeedKb
                if (finalSpeedMb > 0) {
                    finalSpeedMb /= 1024
                }
                tvCurSpeed.text =
                    Formatter().format("%.2f", finalSpeedMb).toString() + "MB/S"
            } else {
                tvCurSpeed.text =
                    Formatter().format("%.2f", maxSpeedKb).toString() + "KB/S"
            }
            // 假设150KB/s对应百分之一的提升
            optScore = (baseScore + maxSpeedKb / 150).toInt()
            // The cast truncates: baseScore 15 with a peak of 300 KB/s gives 15 + 2 = 17%.
            tvOptExpect.text = "$optScore%"
        }
    
    }
    
    override fun initView() {
        mCommonHeaderView.setOnIconClickListener {
            finish()
        }
        // Repeat counts 1, 3 and 5 end the icons at about 1.2 s, 2.4 s and 3.6 s. Only the last
        // icon, which ends latest, opens the result screen.
        ivStatus1.startAnimation(createRotateAnimation(1, ivStatus1, false))
        ivStatus2.startAnimation(createRotateAnimation(3, ivStatus2, false))
        ivStatus3.startAnimation(createRotateAnimation(5, ivStatus3, true))
    
        // repeatCount 0 plays the Lottie animation once; it is paused when the third icon
        // finishes.
        lottieNetOpt.repeatCount = 0
        lottieNetOpt.playAnimation()
    
        // Picks an integer from 10 to 20 inclusive. Math.random() is below 1, so times 11 plus 10
        // truncates to at most 20.
        baseScore = (Math.random() * (20 - 10 + 1) + 10).toInt()
        tvOptExpect.text = "$baseScore%"
        tvCurSpeed.text =
            Formatter().format("%.2f", 0.00).toString() + "KB/S"
    
        val requestBuilder = Request.Builder()
        // A setting (system property) whose default is the given URL; runs point it at this machine.
        requestBuilder.url(System.getProperty("cleanmaster.netopt.url", "https://speedtest.example/test.zip"))
        val request: Request = requestBuilder.build()
        // 共享的客户端尚未创建时先创建
        var client: OkHttpClient? = CommonUtils.okHttpClient
        if (client == null) {
            client = OkHttpClient.Builder().build()
            CommonUtils.okHttpClient = client
        }
        // The call is asynchronous and its response goes to NetworkDrainCallback. This screen gets
        // speed figures through NetSpeedEvent rather than from the call.
        client.newCall(request).enqueue(NetworkDrainCallback())
        
        val trafficMonitor = TrafficMonitor(this)
        // The baseline reading and its time are set before the task is scheduled, so they are in
        // place for its first run.
        trafficMonitor.lastRxBytes = trafficMonitor.readRxKb()
        trafficMonitor.lastSampleTime = System.currentTimeMillis()
        // Samples received bytes every 100 ms after a 100 ms delay, until the screen closes.
        sampleTimer.schedule(trafficMonitor.sampleTask, 100L, 100L)
    }

    /**
     * Created with the activity instance, so it already exists when initView schedules on it, even
     * though it is declared below. A cancelled Timer cannot be scheduled again.
     */
    private val sampleTimer = Timer()

    override fun onDestroy() {
        super.onDestroy()
        // Stops further sampling runs; without this, the timer thread would keep running after the
        // screen closes.
        sampleTimer.cancel()
    }
    
    /**
     * An inner class, so it can pause the Lottie view and read the activity's scores.
     */
    private inner class ResultAnimationListener(
        private val imageView: ImageView,
        private val showResult: Boolean
    ) : Animation.AnimationListener {
    
        override fun onAnimationStart(animation: Animation) {}
    
        override fun onAnimationEnd(animation: Animation) {
            // Each icon switches to the done image when its own spin ends.
            imageView.setImageResource(R.drawable.ic_speedup_done)
            if (showResult) {
                lottieNetOpt.pauseAnimation()
                // The 500 ms delay lets the last done icon show before the result slides in.
                imageView.postDelayed({ showResultFragment(this@NetOptimizeActivity) }, 500L)
            }
        }
    
        override fun onAnimationRepeat(animation: Animation) {}
    
        private fun showResultFragment(activity: NetOptimizeActivity) {
        
            val title: String
            val summary: CharSequence
            // In wifi mode, optScore is inserted into the HTML subtitle; otherwise a fixed title
            // and subtitle are used.
            if (activity.wifiMode) {
                title = activity.getString(R.string.wifi_opt_result_title)
                summary = Html.fromHtml(
                    activity.getString(
                        R.string.wifi_opt_result_subtitle,
                        activity.optScore.toString() + "%"
                    )
                )
            } else {
                title = activity.getString(R.string.net_opt_result_title_2)
                summary = activity.getString(R.string.net_opt_result_subtitle_2)
            }
            val ft: FragmentTransaction = activity.supportFragmentManager.beginTransaction()
            ft.setCustomAnimations(
                R.anim.anim_acc_result_in_qlj,
                R.anim.anim_acc_result_out_qlj
            )
            ft.replace(
                R.id.fl_result,
                CommonCleanResultFragment.newInstance(title, summary, "网络优化", true)
            )
            // Allows the commit after state is saved, since this runs from a delayed post that can
            // fire after the activity stops.
            ft.commitAllowingStateLoss()
        }
    }
    
    companion object {
        /**
         * Starts the screen with a plain intent that carries no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, NetOptimizeActivity::class.java))
        }
    }
}
