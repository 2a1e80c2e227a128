/*
 * Lists every package returned by getAllPackageInfo in a RecyclerView, one AppBean each, and lets
 * a tap toggle an app's selection. The adapter is built lazily from installedApps the first time
 * initViews touches it. onStart then refills that list and redraws the title with the app count.
 */
package com.selnenia.cleanmaster.view.fragment

import android.annotation.SuppressLint
import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import cn.lianta.clean.R
import app.cleaner.base.BaseFragment
import app.clean.adapter.AppSelectAdapter
import f.d.a.f.d.adapter.ItemClickListener
import app.bean.AppBean
import common.utils.PackageUtils.getAllPackageInfo

@SuppressLint("NonConstantResourceId")
class AccelerateScanResultFragment : BaseFragment() {

    @BindView(R.id.recycler_view)
    lateinit var mRecyclerView: RecyclerView

    @BindView(R.id.tv_title)
    lateinit var mTvTitle: TextView


    val installedApps = ArrayList<AppBean>()

    private val adapterLazy = lazy {
        AppSelectAdapter(requireContext(), R.layout.item_installed_app_qlj, installedApps, true)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_accelerate_scan_result
    }

    override fun initViews(root: View) {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // The tapped bean is taken out and put back at the same index with its isSelected flag
        // inverted, so only that row is redrawn.
        adapter.setListener(object : ItemClickListener<AppBean> {
            override fun onItemClick(i: Int, data: AppBean) {
                installedApps.removeAt(i)
                data.isSelected = !data.isSelected
                installedApps.add(i, data)
                adapter.notifyItemChanged(i)
            }
        })
    }

    val adapter by adapterLazy

    val recyclerView: RecyclerView
        get() = mRecyclerView

    override fun onStart() {
        super.onStart()

        val infoList = getAllPackageInfo(context)
        val apps = infoList.map {
            AppBean(it)
        }
        // The list is cleared before refilling, so each start reloads the apps instead of adding
        // duplicates.
        installedApps.clear()
        installedApps.addAll(apps)

        adapter.notifyDataSetChanged()
        mTvTitle.text = Html.fromHtml(getString(R.string.acc_scan_result_title, installedApps.size))
    }

}
