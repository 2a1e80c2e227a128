/*
 * Displays connected devices passed in as a JSON array string under the "data" argument. initViews
 * binds a WifiDeviceAdapter to deviceList. onStart parses the argument into WifiAntiRubNetBean
 * objects, swaps them into that same list and then notifies the adapter.
 */
package com.selnenia.cleanmaster.view.fragment

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import cn.lianta.clean.R
import app.cleaner.base.BaseFragment
import app.clean.adapter.WifiDeviceAdapter
import com.selnenia.cleanmaster.bean.WifiAntiRubNetBean
import com.selnenia.cleanmaster.view.widget.CommonHeaderView
import com.google.gson.Gson

/**
 * 防蹭网-连接的设备列表
 */
@SuppressLint("NonConstantResourceId")
class WifiAntiRubDeviceListFragment : BaseFragment() {

    /**
     * Shared with the adapter and only refilled in place, never reassigned, so the adapter keeps
     * seeing the current devices.
     */
    private val deviceList = ArrayList<WifiAntiRubNetBean>()

    @BindView(R.id.recycler_view)
    lateinit var mRecyclerView: RecyclerView
    @BindView(R.id.tool_bar)
    lateinit var mToolBar: CommonHeaderView

    override fun getLayoutId(): Int = R.layout.fragment_wifi_anti_rub_device_list

    override fun initViews(root: View) {
        super.initViews(root)
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mRecyclerView.adapter = WifiDeviceAdapter(
            requireContext(),
            R.layout.item_anti_rub_connected_qlj,
            deviceList
        )

        // Does nothing when the fragment is detached.
        mToolBar.setOnIconClickListener { activity?.onBackPressed() }
    }

    override fun onStart() {
        super.onStart()
        arguments?.let {
            val data = it.getString("data")
            // Gson with a raw ArrayList yields Map elements and JSON numbers as Double,
            // which explains the casts below; a missing or mistyped field throws here.
            val rawDevices: ArrayList<*> = Gson().fromJson(data, ArrayList::class.java)
            val list = rawDevices.map {
                val device = it as Map<*, *>
                WifiAntiRubNetBean(
                    device["ip"] as String,
                    device["name"] as String,
                    (device["deviceType"] as Double).toInt()
                )
            }
            // Clearing first keeps repeated onStart calls from duplicating devices.
            deviceList.clear()
            deviceList.addAll(list)
            mRecyclerView.adapter?.notifyDataSetChanged()
        }
    }
}
