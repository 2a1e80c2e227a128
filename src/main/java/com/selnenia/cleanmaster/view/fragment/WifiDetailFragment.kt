/*
 * Shows details of one Wi-Fi network passed as a serialized WifiItemBean under the "wifi"
 * argument. initViews binds an ArgsAdapter to the items list. onStart builds label/value rows in a
 * temporary list, swaps them into items and notifies the adapter. It then sets the action button
 * to cancel-save for a connected network or to connect otherwise. Link speed and IP rows appear
 * only for a connected network.
 */
package com.selnenia.cleanmaster.view.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import cn.lianta.clean.R
import app.cleaner.base.BaseFragment
import app.clean.adapter.ArgsAdapter
import app.bean.WifiDetailBean
import app.bean.WifiItemBean
import com.selnenia.cleanmaster.view.widget.CommonHeaderView

@SuppressLint("NonConstantResourceId")
class WifiDetailFragment : BaseFragment() {

    private var adapter: ArgsAdapter? = null
    private val items = ArrayList<WifiDetailBean>()
    @BindView(R.id.recycler_view)
    lateinit var mRecyclerView: RecyclerView
    @BindView(R.id.btn_operate)
    lateinit var mBtnOperate: TextView
    @BindView(R.id.tool_bar)
    lateinit var mCommonHeaderView: CommonHeaderView
    override fun getLayoutId(): Int {
        return R.layout.fragment_wifi_detail
    }

    override fun initViews(root: View) {
        super.initViews(root)
        mCommonHeaderView.setOnIconClickListener {
            // requireActivity throws when detached, so the back press is sent only while attached.
            if (activity != null && isAdded) {
                requireActivity().onBackPressed()
            }
        }
        mRecyclerView.layoutManager = LinearLayoutManager(activity)
        // Without a context no adapter is made, and the RecyclerView is given null.
        context?.let { adapter = ArgsAdapter(it, R.layout.item_wifi_detail, items) }
        mRecyclerView.adapter = adapter
    }

    /**
     * Re-read from the arguments on each access; the cast throws when the arguments or the "wifi"
     * entry are missing.
     */
    val wifiItem: WifiItemBean
        get() = arguments?.getSerializable("wifi") as WifiItemBean

    override fun onStart() {
        super.onStart()
        // Skips the whole refresh when detached.
        val context = activity ?: return
        val wifiItemBean = wifiItem
        val list = ArrayList<WifiDetailBean>()
        list.add(
            WifiDetailBean(
                "Wi-Fi名称",
                wifiItemBean.name
            )
        )

        // 信号强度在 -100 到 -55 之间线性换算为百分比
        val signalPercent = if (wifiItemBean.level <= -100) {
            "0%"
        } else if (wifiItemBean.level >= -55) {
            "100%"
        } else {
            ((wifiItemBean.level + 100) * 100 / 45).toString() + "%"
        }
        // Levels at or below -100 read 0%, and levels at or above -55 read 100%. For example, -70
        // gives 30*100/45, which is 66 when the level is an integer.
        list.add(WifiDetailBean("信号强度", signalPercent))

        list.add(
            WifiDetailBean(
                "加密方式",
                if (wifiItemBean.isEncrypt) wifiItemBean.encryption else "无"
            )
        )

        if (wifiItemBean.isConnected) {
            val wifiManager =
                context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            // connectionInfo describes the device's current connection, and its linkSpeed is in
            // Mbps.
            val wifiInfo = wifiManager.connectionInfo
            list.add(
                WifiDetailBean(
                    "最大连接速度",
                    wifiInfo.linkSpeed.toString() + "Mbps"
                )
            )
            list.add(
                WifiDetailBean(
                    "分配的IP地址",
                    wifiItemBean.ipStr
                )
            )
        }

        items.clear()
        items.addAll(list)
        adapter?.notifyDataSetChanged()
        mBtnOperate.setText(if (wifiItem.isConnected) R.string.wifi_cancel_save_now else R.string.wifi_connect_now)
    }

}
