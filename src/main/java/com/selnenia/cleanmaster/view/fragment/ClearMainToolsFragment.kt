/*
 * Shows the home tools list and a protection-day counter. initViews builds two ScanStateBean
 * entries for a MainEntryAdapter backed by a LinearLayoutManager and routes clicks to
 * NetOptimizeActivity or AppsDeleteActivity. It derives the day count from a start time kept in
 * the "cleanapp" shared preferences.
 */
package com.selnenia.cleanmaster.view.fragment

import android.content.Context
import android.content.Intent
import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import cn.lianta.clean.R
import com.selnenia.cleanmaster.view.activity.AppsDeleteActivity
import com.selnenia.cleanmaster.view.activity.NetOptimizeActivity
import app.bean.ScanStateBean
import app.cleaner.base.BaseFragment
import app.clean.adapter.MainEntryAdapter
import f.d.a.f.d.adapter.ItemClickListener

/**
 * Describe: 首页工具tabList
 **/
class ClearMainToolsFragment : BaseFragment() {
    @BindView(R.id.rcv)
    lateinit var mRecyclerView: RecyclerView

    private val recyclerView: RecyclerView
        get() = mRecyclerView

    lateinit var adapterToolsEntryList: MainEntryAdapter
    var entries = arrayListOf<ScanStateBean>()

    @BindView(R.id.tv_protect)
    lateinit var tvProtect: TextView

    override fun getLayoutId(): Int {
        return R.layout.clear_fragment_main_tools
    }

    override fun initViews(root: View) {
        entries = arrayListOf()

        ScanStateBean().also {
            it.iconRes = R.drawable.ic_home_tool_netspeed
            it.titleRes = R.string.main_network_title
            it.note = requireContext().getString(R.string.main_network_action)
            // The click listener switches on pos, not on this index field; this entry is index 1
            // yet is added first.
            it.index = 1
            entries.add(it)
        }

        ScanStateBean().also {
            it.iconRes = R.drawable.ic_home_tool_apps
            it.titleRes = R.string.main_app_title
            it.note = requireContext().getString(R.string.main_app_action)
            it.index = 0
            entries.add(it)
        }
        adapterToolsEntryList = MainEntryAdapter(requireContext(), R.layout.clear_item_main_tools, entries)
        val linearLayoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapterToolsEntryList
        recyclerView.itemAnimator = null
        adapterToolsEntryList.notifyDataSetChanged()
        adapterToolsEntryList.setListener(object : ItemClickListener<ScanStateBean> {
            override fun onItemClick(pos: Int, data: ScanStateBean) {
                // Any pos other than 0 or 1 opens nothing.
                when (pos) {
                    0 -> {
                        context?.apply {
                            NetOptimizeActivity.start(this)
                        }
                    }
                    1 -> {
                        //app 卸载
                        context?.apply {
                            startActivity(Intent(this,AppsDeleteActivity::class.java))
                        }
                    }
                }
            }
        })

        // This code only reads firstStartTime, falling back to 0 when the key is absent.
        val sp = requireContext().getSharedPreferences("cleanapp", Context.MODE_PRIVATE)
        val firstStartTime = sp.getLong("firstStartTime", 0)
        // A missing or non-positive start time shows day 1.
        if (firstStartTime<=0){
            tvProtect.text = Html.fromHtml(getString(R.string.main_protect_days, 1))
        }else{
            // Whole days since the stored start time, rounded toward zero, with one added so the
            // first day reads 1; for example, a start time 36 hours ago gives 129,600,000 /
            // 86,400,000 = 1, shown as day 2.
            val day = ((System.currentTimeMillis() - firstStartTime) / (1000 * 3600 * 24)).toInt()
            tvProtect.text = Html.fromHtml(getString(R.string.main_protect_days, day + 1))
        }


    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }
}
