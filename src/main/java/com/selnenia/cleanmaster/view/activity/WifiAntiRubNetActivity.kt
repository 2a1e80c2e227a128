/*
 * Scans the network for devices, lists each one as it is reported, then swaps in a result page.
 * initView binds the adapter to the shared devices list and starts a WifiScanTask. Each
 * WifiAntiRubNetEvent appends one device and refreshes the count and the list. A
 * ScanWifiAntiRubNetEvent of type 2 hides the scanning layout and commits a
 * CommonCleanResultFragment. That fragment's subtitle ends in a clickable DeviceListSpan, which
 * opens WifiAntiRubDeviceListFragment with the devices as JSON. onDestroy sets the scan task's
 * cancelled flag.
 */
package com.selnenia.cleanmaster.view.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import cn.lianta.clean.R

import app.clean.adapter.WifiDeviceLogAdapter
import app.cleaner.common.task.WifiScanTask
import app.event.ScanWifiAntiRubNetEvent
import app.event.WifiAntiRubNetEvent
import app.rubbish.WifiMonitor

import com.selnenia.cleanmaster.bean.WifiAntiRubNetBean
import com.selnenia.cleanmaster.view.BaseActivity
import com.selnenia.cleanmaster.view.fragment.CommonCleanResultFragment
import com.selnenia.cleanmaster.view.fragment.WifiAntiRubDeviceListFragment
import com.selnenia.cleanmaster.view.widget.CommonHeaderView
import com.google.gson.Gson

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("NonConstantResourceId")
class WifiAntiRubNetActivity : BaseActivity() {
    @BindView(R.id.lay_scanning)
    lateinit var mLayScanning: ConstraintLayout

    @BindView(R.id.tv_scanned_devices)
    lateinit var mTvScannedDevices: TextView

    @BindView(R.id.recycler_view)
    lateinit var mRecyclerView: RecyclerView

    @BindView(R.id.tool_bar)
    lateinit var mCommonHeaderView: CommonHeaderView

    var adapter: WifiDeviceLogAdapter? = null
    var scanTask: WifiScanTask? = null
    /**
     * One list shared by the adapter and both event handlers; its size drives the counters and the
     * scroll target.
     */
    val devices = ArrayList<WifiAntiRubNetBean>()

    val recyclerView
        get() = mRecyclerView

    companion object {

        fun finishOnIconClick(activity: WifiAntiRubNetActivity, view: View) {
            activity.finish()
        }

        fun showDeviceList(activity: WifiAntiRubNetActivity) {
            val fm: FragmentManager = activity.supportFragmentManager
            val transaction: FragmentTransaction = fm.beginTransaction()
            transaction.setCustomAnimations(
                R.anim.anim_right_in_qlj,
                R.anim.anim_right_out_qlj
            )

            val devices = activity.devices
            val fragment = WifiAntiRubDeviceListFragment()
            val args = Bundle()
            // The list goes to the fragment as a JSON string under the data key, so the fragment
            // gets a copy taken at click time.
            args.putString("data", Gson().toJson(devices, devices::class.java))
            fragment.arguments = args

            transaction.replace(R.id.fl_device_list, fragment)
            // The back stack entry lets the back button pop the device list and return to the
            // result page.
            transaction.addToBackStack(null)
            transaction.commit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // scanTask is still null here if initView never ran, hence the safe call.
        scanTask?.cancelled = true
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, so the handler can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScanWifi(wifiAntiRubNetEvent: WifiAntiRubNetEvent) {
        Log.i("jdoe", "onScanWifi: " + wifiAntiRubNetEvent.wifiAntiRubNetBean)
        devices.add(wifiAntiRubNetEvent.wifiAntiRubNetBean)
        mTvScannedDevices.visibility = View.VISIBLE
        val str = getString(R.string.wifi_scanned_devices, devices.size)
        mTvScannedDevices.setText(Html.fromHtml(str))
        adapter?.setList(devices)
        // Scrolling starts from the fourth device; with 5 devices it scrolls to position 4, the
        // last row.
        if (devices.size > 3) {
            recyclerView.smoothScrollToPosition(devices.size - 1)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScanWifiStatus(scanWifiAntiRubNetEvent: ScanWifiAntiRubNetEvent) {
        Log.i("jdoe", "onScanWifi: $scanWifiAntiRubNetEvent")
        // Only type 2 builds the result page, and the isFinishing check skips the fragment commit
        // once the activity is closing.
        if (scanWifiAntiRubNetEvent.type == 2) {
            if (!isFinishing) {
                mLayScanning.visibility = View.INVISIBLE
                val title = Html.fromHtml(getString(R.string.wifi_anti_rub_result_title, devices.size))
                var subTitle = getString(R.string.wifi_anti_rub_result_subtitle, WifiMonitor.getCurrentWifi().name)
                val span = SpannableString(subTitle)
                // The span covers the last six characters of the formatted subtitle, so the
                // subtitle must be at least six characters long.
                span.setSpan(DeviceListSpan(), span.length - 6, span.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                val fm: FragmentManager = supportFragmentManager
                val transaction: FragmentTransaction = fm.beginTransaction()
                transaction.setCustomAnimations(
                    R.anim.anim_acc_result_in_qlj,
                    R.anim.anim_acc_result_out_qlj
                )
                transaction.replace(
                    R.id.fl_result,
                    CommonCleanResultFragment.newInstance(title, span, "防蹭网", true)
                )
                transaction.commit()
            }
        }
    }

    override fun initView() {
        mCommonHeaderView.setOnIconClickListener { view: View -> finishOnIconClick(this, view) }
        adapter = WifiDeviceLogAdapter(this, R.layout.item_anti_rub_scanning_qlj, devices)
        recyclerView.setAdapter(adapter)
        recyclerView.setLayoutManager(LinearLayoutManager(this, LinearLayout.VERTICAL, false))

        // The scan starts after the adapter and layout manager are set, so devices from its events
        // go into a list that is already bound.
        scanTask = WifiScanTask(this)
        scanTask?.execute()
    }

    override fun getLayoutId(): Int = R.layout.activity_wifi_anti_rub_net

    /**
     * Click target at the end of the result subtitle: a click opens the device list, and drawing
     * uses a fixed color with underline.
     */
    inner class DeviceListSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            showDeviceList(this@WifiAntiRubNetActivity)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = -459008 // 设置链接颜色
            ds.isUnderlineText = true // 设置下划线
        }
    }
}
