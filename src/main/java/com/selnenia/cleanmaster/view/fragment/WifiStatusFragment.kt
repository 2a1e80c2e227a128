/*
 * Shows the current Wi-Fi network's name and its signal strength as a percentage, or an open-Wi-Fi
 * prompt when Wi-Fi is off. updateStatus runs in onStart and on each RefreshEvent or
 * AgreementEvent. When the current name is empty, it posts one delayed RefreshEvent from a
 * background thread. That event reaches this fragment and any other RefreshEvent subscriber, such
 * as WifiListFragment.
 */
package com.selnenia.cleanmaster.view.fragment

import android.annotation.SuppressLint
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.rubbish.WifiMonitor
import app.cleaner.base.BaseFragment
import app.bean.WifiItemBean
import app.event.AgreementEvent
import app.event.RefreshEvent
import app.cleaner.files.WifiHelper
import butterknife.BindView
import cn.lianta.clean.R
import common.util.isInvalidContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("NonConstantResourceId")
class WifiStatusFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_wifi_status
    }

    /** The binding reads the lazy itself (wifiHelperDelegate.getValue()). */
    @JvmField
    val wifiHelperDelegate = lazy {
        WifiHelper(activity)
    }
    private val wifiHelper by wifiHelperDelegate

    /**
     * Becomes true after an updateStatus pass that saw an empty name, so the next empty-name pass
     * posts nothing. It goes back to false as soon as a name appears.
     */
    private var emptyNameRefreshPosted = false


    @BindView(R.id.tv_strength_title)
    lateinit var mTvStrengthTitle: TextView

    @BindView(R.id.tv_status_subtitle)
    lateinit var mTvStatusSubtitle: TextView

    @BindView(R.id.lay_strength_status)
    lateinit var mLayStrengthStatus: ConstraintLayout

    @BindView(R.id.btn_speedup_or_open)
    lateinit var mBtnSpeedupOrOpen: TextView

    override fun onStart() {
        super.onStart()
        updateStatus()
    }
    /**
     * Runs on the thread started in updateStatus, so the 50 ms sleep blocks only that thread. The
     * MAIN-mode subscribers then get the event on the main thread.
     */
    private fun postRefreshEvent() {
        SystemClock.sleep(50)
        EventBus.getDefault().post(RefreshEvent(""))
    }


    fun updateStatus() {
        val context = requireContext()
        if (context.isInvalidContext()) return
        if (wifiHelper.isWifiEnabled()) {
            val wifiItem: WifiItemBean = WifiMonitor.getCurrentWifi()
            mTvStatusSubtitle.text = getString(R.string.wifi_status_title_2, wifiItem.name)
            val signalLevel: Int = wifiItem.level
            // RSSI is mapped linearly from -100 dBm (0%) to -55 dBm (100%), with integer division,
            // and values outside that range are clamped. For example, -70 gives 30 * 100 / 45 =
            // 66, so "66%", and -56 gives "97%".
            mTvStrengthTitle.setText(
                when {
                    signalLevel <= -100 -> {
                        "0%"
                    }
                    signalLevel >= -55 -> {
                        "100%"
                    }
                    else -> {
                        val level = (wifiItem.level - -100) * 100 / 45
                        "$level%"
                    }
                }
            )
            // An empty name means the current network is not known yet, so a refresh is posted
            // from a background thread after a short delay to let the state settle; once only, as
            // that refresh comes back here with the name perhaps still empty.
            if (wifiItem.name.isNullOrEmpty() && !emptyNameRefreshPosted) {
                Thread(this::postRefreshEvent).start()
            }
            emptyNameRefreshPosted = wifiItem.name.isNullOrEmpty()
            mBtnSpeedupOrOpen.text = getString(R.string.wifi_speedup_now)
            mLayStrengthStatus.setVisibility(View.VISIBLE)
        } else {
            mTvStatusSubtitle.text = getString(R.string.wifi_status_subtitle_2)
            mBtnSpeedupOrOpen.text = getString(R.string.home_permission_action)
            mLayStrengthStatus.setVisibility(View.GONE)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribeAgreementEvent(event: AgreementEvent) {
        updateStatus()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshEvent(refreshEvent: RefreshEvent) {
        updateStatus()
    }
}
