/*
 * Shows nearby Wi-Fi networks in a list, or a tip panel when Wi-Fi is off or fine location
 * permission is missing. initViews builds the adapter over wifiList and calls refreshWifiList.
 * RefreshEvent and AgreementEvent from EventBus also call refreshWifiList. showScanResults
 * rebuilds the shared WifiMonitor.wifiInfoList from scan results, saved configurations and the
 * current connection, then copies it into wifiList, one entry per name, for the adapter. Tapping
 * an item posts a WifiDetailEvent, and the companion's permission callback posts a RefreshEvent.
 */
package com.selnenia.cleanmaster.view.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.rubbish.WifiMonitor
import app.cleaner.base.BaseFragment
import app.clean.adapter.WifiListAdapter
import f.d.a.f.d.adapter.ItemClickListener
import app.bean.WifiItemBean
import app.event.AgreementEvent
import app.event.RefreshEvent
import app.event.WifiDetailEvent
import app.cleaner.files.WifiHelper
import butterknife.BindView
import cn.lianta.clean.R
import common.util.hasPermission
import common.util.isInvalidContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.LinkedList
import java.util.Locale

@SuppressLint("NonConstantResourceId")
class WifiListFragment : BaseFragment() {

    lateinit var adapterWifiList: WifiListAdapter

    @BindView(R.id.ll_disconnect)
    lateinit var mLlDisconnect: LinearLayout

    @BindView(R.id.recycler_view)
    lateinit var mRecyclerView: RecyclerView

    @BindView(R.id.tv_tip_sub_title)
    lateinit var mTvTipSubTitle: TextView

    @BindView(R.id.tv_tip_title)
    lateinit var mTvTipTitle: TextView

    /**
     * The adapter is given this instance in initViews, and showScanResults clears and refills it
     * rather than assigning a new list.
     */
    var wifiList: ArrayList<WifiItemBean> = ArrayList<WifiItemBean>()

    /**
     * Built on first access, with whatever activity the fragment has at that moment;
     * refreshWifiList is the first caller.
     */
    val wifiHelper by lazy {
        WifiHelper(activity)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_wifi_list
    }

    override fun initViews(root: View) {
        context?.let { context ->
            adapterWifiList = WifiListAdapter(context, R.layout.item_wifi_qlj, this.wifiList)
        }
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mRecyclerView.isNestedScrollingEnabled = false
        mRecyclerView.adapter = adapterWifiList
        // A tap posts a WifiDetailEvent with an empty string and the tapped item; this fragment
        // does not handle that event itself.
        adapterWifiList.setListener(object : ItemClickListener<WifiItemBean> {
            override fun onItemClick(
                position: Int,
                data: WifiItemBean
            ) {
                EventBus.getDefault().post(WifiDetailEvent("", data))
            }

        })
        Log.i("wifi_dev", "initView: ")
        refreshWifiList()
    }

    /**
     * There are three outcomes. Wi-Fi off gives the wifi_disable tip, Wi-Fi on without fine
     * location gives the gps_disable tip, and both present show and fill the list. Wi-Fi is
     * checked first, so its tip wins even when permission is also missing.
     */
    fun refreshWifiList() {
        val context: Context = requireContext()
        if (context.isInvalidContext()) return
        if (wifiHelper.isWifiEnabled()) {
            if (context.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                mLlDisconnect.visibility = GONE
                mRecyclerView.visibility = VISIBLE
                showScanResults()
            } else {
                mTvTipTitle.text = getString(R.string.gps_disable)
                mTvTipSubTitle.text = getString(R.string.gps_disable_tips)
                mLlDisconnect.visibility = VISIBLE
                mRecyclerView.visibility = GONE
            }
        } else {
            mTvTipTitle.text = getString(R.string.wifi_disable)
            mTvTipSubTitle.text = getString(R.string.wifi_disable_tips)
            mLlDisconnect.visibility = VISIBLE
            mRecyclerView.visibility = GONE
        }
    }

    /**
     * RefreshEvent is posted by onPermissionsResult below and by WifiStatusFragment after a delay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshEvent(refreshEvent: RefreshEvent) {
        refreshWifiList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribeAgreementEvent(event: AgreementEvent) {
        refreshWifiList()
    }

    /**
     * If either location permission is denied, the cache is left as it is, and the steps from
     * uniqueItems onward still show whatever WifiMonitor.wifiInfoList already holds.
     */
    private fun showScanResults() {
        // The cached scan list is only rebuilt while both location permissions are granted
        if (ContextCompat.checkSelfPermission(
                WifiMonitor.context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                WifiMonitor.context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val list: MutableList<ScanResult> = WifiMonitor.wifiManager.getScanResults()
            val currentNets: MutableList<WifiConfiguration> =
                WifiMonitor.wifiManager.configuredNetworks
            var connectedWifi: WifiItemBean = WifiMonitor.getCurrentWifi()
            val wifiItems = LinkedList<WifiItemBean>()
            // Scan results with an empty SSID map to null and are dropped by filterNotNull below,
            // so hidden networks never reach the list.
            val scanItems = list.map { wifiInfo: ScanResult ->
                if ((wifiInfo.SSID.length == 0)) return@map null
                val curWifi = WifiItemBean()
                curWifi.isConnected = false
                curWifi.isSaved = false
                curWifi.name = wifiInfo.SSID
                if (curWifi.name.equals(connectedWifi.name)) {
                    curWifi.isConnected = true
                }
                curWifi.capabilities = wifiInfo.capabilities
                curWifi.isEncrypt = true
                curWifi.encryption = ""
                // Every item receives the IP of the connected network, not an address of its own.
                curWifi.ipStr = connectedWifi.ipStr
                curWifi.level = wifiInfo.level
                curWifi.bssid = wifiInfo.BSSID
                val capabilities: String = curWifi.capabilities.uppercase(Locale.getDefault())
                // The first matching branch wins, so the order matters.
                // "[WPA-PSK-CCMP][WPA2-PSK-CCMP]" gives "WPA/WPA2", and
                // "[WPA2-PSK-CCMP][SAE-CCMP]" gives "WPA2", not "WPA3". "[ESS]" alone clears
                // isEncrypt and leaves encryption as "".
                when {
                    capabilities.contains("WPA2-PSK") && capabilities.contains("WPA-PSK") -> curWifi.encryption =
                        "WPA/WPA2"

                    capabilities.contains("WPA2-PSK") -> curWifi.encryption = "WPA2"
                    capabilities.contains("WPA-PSK") -> curWifi.encryption = "WPA"
                    capabilities.contains("SAE") -> curWifi.encryption = "WPA3"
                    capabilities.contains("EAP") -> curWifi.encryption = "EAP"
                    capabilities.contains("WEP") -> curWifi.encryption = "WEP"
                    else -> curWifi.isEncrypt = false
                }
                // Configured SSIDs are stored in double quotes, so they are removed before the
                // comparison, for example "\"Home\"" becomes Home. Every configuration is checked,
                // with no early exit.
                for (configuration in currentNets) {
                    if (configuration.SSID.replace("\"", "") == curWifi.name) {
                        curWifi.isSaved = true
                    }
                }
                if (curWifi.isSaved) {
                    curWifi.description = "已保存"
                }
                // This label is set after the saved one, so a connected network that is also saved
                // shows the connected label.
                if (curWifi.isConnected) {
                    curWifi.description = "已连接"
                }
                curWifi.ssid = wifiInfo.SSID
                curWifi
            }
            // Items named like the connected network are each inserted at the front, so if several
            // access points share that name, the last one scanned ends up first. The name-based
            // pass below then keeps only that one.
            for (item in scanItems.filterNotNull()) {
                if (item.name.equals(connectedWifi.name)) {
                    wifiItems.add(0, item)
                } else {
                    wifiItems.add(item)
                }
            }

            // The shared cache is replaced in place rather than reassigned, so other holders of
            // WifiMonitor.wifiInfoList see the new contents.
            val tempList: MutableList<WifiItemBean> = WifiMonitor.wifiInfoList
            tempList.clear()
            tempList.addAll(wifiItems)
        }

        // Keeps the first item for each name, so a network seen through several access points
        // appears once, with the entry that came first.
        val uniqueItems = java.util.ArrayList<WifiItemBean>()
        val seenNames = HashSet<String>()
        for (wifiItem in WifiMonitor.wifiInfoList) {
            if (seenNames.add(wifiItem.name)) {
                uniqueItems.add(wifiItem)
            }
        }
        wifiList.clear()
        wifiList.addAll(uniqueItems)
        adapterWifiList.notifyDataSetChanged()
    }

    companion object {
        /**
         * When everything is granted, a RefreshEvent is posted. In either case the system location
         * settings screen is then opened with request code 1000, and only if the fragment still
         * has an activity.
         */
        @JvmStatic
        fun onPermissionsResult(
            target: WifiListFragment,
            allGranted: Boolean,
            grantedList: List<Any?>,
            deniedList: List<Any?>
        ) {
            if (allGranted) {
                EventBus.getDefault().post(RefreshEvent(""))
            }
            val activity = target.activity
            activity?.startActivityForResult(
                Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                1000
            )
        }
    }
}
