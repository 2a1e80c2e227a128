/*
 * Lists installed apps on a cooling screen. The adapter is created lazily over the apps list, and
 * onStart rebuilds that list from the installed package info each time the fragment starts, then
 * asks the adapter to redraw.
 */
package com.selnenia.cleanmaster.view.fragment

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import cn.lianta.clean.R

import app.bean.AppBean
import app.cleaner.base.BaseFragment
import app.clean.adapter.AppSelectAdapter
import common.utils.PackageUtils.getAllPackageInfo

@SuppressLint("NonConstantResourceId")
class CoolingScanResultFragment : BaseFragment() {

    @BindView(R.id.recycler_view)
    lateinit var mRecyclerView: RecyclerView

    @BindView(R.id.tv_title)
    lateinit var mTvTitle: TextView

    override fun getLayoutId(): Int {
        return R.layout.fragment_cooling_scan_result
    }

    val apps: ArrayList<AppBean> = ArrayList()

    /**
     * Created on first use in initViews and bound to apps itself, so later changes to apps show
     * after a notify call.
     */
    val adapter by lazy { AppSelectAdapter(requireContext(), R.layout.item_installed_app_qlj, apps, false) }

    override fun initViews(root: View) {
        val boolean: Boolean = arguments?.getBoolean("args_auto_cooling", false)!!
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mRecyclerView.adapter = adapter
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so apps installed or removed while away are reflected; clearing
        // first keeps entries from being duplicated.
        var installedPackages = getAllPackageInfo(context)
        apps.clear()

        apps.addAll(installedPackages.map {
            AppBean(it)
        })
        // The whole list is replaced, so a full data-set refresh is used.
        adapter.notifyDataSetChanged()

    }


}
