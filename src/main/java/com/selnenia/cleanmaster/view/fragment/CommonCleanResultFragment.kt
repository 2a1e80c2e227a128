/*
 * Shows a result screen: an HTML title, a subtitle and a list of six fixed feature entries.
 * newInstance packs the title and subtitle into the arguments, and initViews reads them back.
 * addItems fills the list before it goes to a CommonCleanItemAdapter, whose clicks go to
 * CleanResultActionHandler.
 */
package com.selnenia.cleanmaster.view.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import cn.lianta.clean.R

import app.bean.CommonCleanEntity
import app.cleaner.base.BaseFragment
import app.clean.adapter.CommonCleanItemAdapter
import app.ui.clean.CleanResultActionHandler

@SuppressLint("NonConstantResourceId")
class CommonCleanResultFragment : BaseFragment() {

    @BindView(R.id.tv_title)
    lateinit var mTvTitle: TextView

    @BindView(R.id.tv_subtitle)
    lateinit var mTvSubTitle: TextView

    @BindView(R.id.recycler_common)
    lateinit var mRecyclerView: RecyclerView

    private var title: CharSequence = ""

    private var subtitle: CharSequence = ""


    /**
     * Filled only by addItems and passed to the adapter; the adapter is given this list, not a
     * snapshot taken at that moment.
     */
    private var items: ArrayList<CommonCleanEntity> = ArrayList()

    override fun initViews(root: View) {

        arguments?.let {
            // Missing keys fall back to empty text, so the views below always receive a value.
            title = it.getCharSequence("args_title", "")
            subtitle = it.getCharSequence("args_subtitle", "")
        }

        // The title is parsed as HTML, so markup in the string becomes styling.
        mTvTitle.text = Html.fromHtml(title.toString())

        // A subtitle that is already styled (it may carry a clickable span) is kept as it is.
        mTvSubTitle.text = if (subtitle is Spanned) subtitle else Html.fromHtml(subtitle.toString())
        // LinkMovementMethod lets the links in the subtitle respond to taps.
        mTvSubTitle.movementMethod = LinkMovementMethod.getInstance()
        // addItems only appends, so it must run before the adapter is built to have the entries
        // shown on first layout.
        addItems()


        val itemAdapter = CommonCleanItemAdapter(requireContext(), R.layout.item_common_clean_qlj, items)
        val layoutManager = LinearLayoutManager(context)
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.adapter = itemAdapter

        // Item actions are delegated to CleanResultActionHandler, which receives this fragment.
        itemAdapter.setListener(CleanResultActionHandler(this))
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_common_clean_result
    }

    /**
     * Six fixed entries in display order, each with Chinese label text, a hex colour string, a
     * drawable and button text.
     */
    private fun addItems() {
        items.add(CommonCleanEntity("强力加速", "#FD8053", "加速你的手机，提高系统流畅度", R.drawable.ic_home_fragment2_speed2_qlj, "强力加速"))
        items.add(CommonCleanEntity("深度清理", "#FEA803", "深度清理手机里无用的文件，释放更多空间", R.drawable.ic_home_fragment2_clean2_qlj, "立即清理"))
        items.add(CommonCleanEntity("防蹭网", "#6A9BFF", "一键加速手机WiFi，让网速飞起来", R.drawable.ic_home_fragment1_security2_qlj, "立即扫描"))
        items.add(CommonCleanEntity("手机降温", "#71B461", "优化手机使用情况，降低电机文图", R.drawable.ic_home_fragment2_cool2_qlj, "强力加速"))
        items.add(CommonCleanEntity("网络测速", "#00D7BE", "检测网络质量，更多解决网络卡顿", R.drawable.ic_home_fragment1_test2_qlj, "网络测速"))
        items.add(CommonCleanEntity("WiFi-加速", "#F65AA6", "一键加速手机WiFi,让网速飞起来", R.drawable.img_home_wifi_004_2_qlj, "立即加速"))

    }


    companion object {
        /**
         * initViews reads back only the title and subtitle; the other values are stored under
         * their own keys, with the ad scene as an empty string.
         */
        fun newInstance(
            args_title: CharSequence, args_subtitle: CharSequence, toobBarTitle: String, isFinish: Boolean
        ) = CommonCleanResultFragment().apply {
            arguments = Bundle().apply {
                putCharSequence("args_title", args_title)
                putCharSequence("args_subtitle", args_subtitle)
                putString("args_ad_scene", "")
                putString("toobBarTitle", toobBarTitle)
                putBoolean("isFinish", isFinish)
            }
        }
    }

}
