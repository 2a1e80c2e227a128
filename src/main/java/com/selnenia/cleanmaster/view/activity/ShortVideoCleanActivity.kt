/*
 * Shows a scanning animation while a CleanScanTask runs, then adds the short video list once a
 * sticky ReadAppsCatchDataEvent with status 11 arrives. Because the event is sticky, a result
 * posted before this screen subscribes is still delivered. Each handled event is removed so it is
 * not delivered again.
 */
package com.selnenia.cleanmaster.view.activity

import android.annotation.SuppressLint
import android.view.View
import androidx.fragment.app.FragmentTransaction
import butterknife.BindView
import cn.lianta.clean.R
import com.airbnb.lottie.LottieAnimationView
import com.selnenia.cleanmaster.view.BaseActivity
import com.selnenia.cleanmaster.view.fragment.ClearShortVideoListFragment
import com.selnenia.cleanmaster.view.widget.CommonHeaderView
import app.event.ReadAppsCatchDataEvent
import app.cleaner.files.CleanScanTask
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.Executors

@SuppressLint("NonConstantResourceId")
class ShortVideoCleanActivity : BaseActivity() {
    @BindView(R.id.tool_bar)
    lateinit var mCommonHeaderView: CommonHeaderView
    
    @BindView(R.id.lottie_animation)
    lateinit var lottieAnimation: LottieAnimationView
    
    override fun getLayoutId(): Int {
        return R.layout.clear_activity_video_clean
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun readAppCatchData(readAppsCatchDataEvent: ReadAppsCatchDataEvent) {
        val status = readAppsCatchDataEvent.status
        // Any other status value is ignored and leaves the animation running.
        if (status == 11) {
            // Removed before the UI work, so the same result is not replayed to a later
            // subscriber.
            EventBus.getDefault().removeStickyEvent(readAppsCatchDataEvent)
            // 停止扫描动画
            lottieAnimation.visibility = View.GONE
            lottieAnimation.pauseAnimation()
            
            val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            transaction.setCustomAnimations(
                    R.anim.anim_acc_result_in_qlj,
                    R.anim.anim_acc_result_out_qlj
            )
            transaction.add(R.id.fragment_container, ClearShortVideoListFragment())
            // Allows the commit after state is saved, because the event can arrive while the
            // screen is in the background.
            transaction.commitAllowingStateLoss()
        }
    }
    
    override fun initView() {
        mCommonHeaderView.setOnIconClickListener {
            finish()
        }
        
        lottieAnimation.playAnimation()
        
        // A new cached pool is created per launch for the scan task; a result left by an earlier
        // visit is dropped first.
        EventBus.getDefault().removeStickyEvent(ReadAppsCatchDataEvent::class.java)
        // Runs on a fresh cached pool instead of the default serial executor, so the task does not
        // wait behind other AsyncTasks.
        CleanScanTask(this).executeOnExecutor(Executors.newCachedThreadPool())
    }
}
