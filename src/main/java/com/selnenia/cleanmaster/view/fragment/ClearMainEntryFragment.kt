/*
 * Builds the home grid of feature shortcuts. initViews fills entries with four ScanStateBean items
 * carrying icon, title and description resources plus a label key. It hands the list to a
 * TabAdapter laid out as a two-column vertical grid and registers a click listener. The listener
 * routes by label rather than by position, so each label literal set here must match a branch of
 * the when block. The order of the additions only decides where each tile sits in the grid.
 */
package com.selnenia.cleanmaster.view.fragment

import android.content.Intent
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import cn.lianta.clean.R
import com.selnenia.cleanmaster.view.activity.AnimationActivity
import com.selnenia.cleanmaster.view.activity.ChatCleanActivity
import com.selnenia.cleanmaster.view.activity.CoolingActivity
import com.selnenia.cleanmaster.view.activity.ShortVideoCleanActivity
import app.bean.ScanStateBean
import app.cleaner.base.BaseFragment
import app.clean.adapter.TabAdapter
import f.d.a.f.d.adapter.ItemClickListener
import app.ui.header.GridDividerDecoration

/**
 * Describe: 主页清理功能
 **/
class ClearMainEntryFragment : BaseFragment() {

    @BindView(R.id.rcv)
    lateinit var mRecyclerView: RecyclerView

    private val recyclerView: RecyclerView
        get() = mRecyclerView

    lateinit var adapterMainEntryList: TabAdapter
    var entries = arrayListOf<ScanStateBean>()

    override fun getLayoutId(): Int {
        return R.layout.clear_fragment_main_entry
    }

    override fun initViews(root: View) {
        // A fresh list each time, so a recreated view does not append a second set of four tiles
        // to the old list.
        entries = arrayListOf()

        ScanStateBean().also {
            it.iconRes = R.drawable.ic_home_speedup
            it.titleRes = R.string.main_booster_title
            it.descRes = R.string.main_booster_desc
            it.label = "key_main_entry_speedup"
            entries.add(it)
        }

        ScanStateBean().also {
            it.iconRes = R.drawable.ic_home_wechat
            it.titleRes = R.string.main_wx_cleaner_title
            it.descRes = R.string.main_wx_cleaner_desc
            it.label = "key_main_entry_we_chat"
            entries.add(it)
        }

        ScanStateBean().also {
            it.iconRes = R.drawable.ic_home_video
            it.titleRes = R.string.main_video_cleaner_title
            it.descRes = R.string.main_video_cleaner_desc
            it.label = "key_main_entry_short_video"
            entries.add(it)
        }

        ScanStateBean().also {
            it.iconRes = R.drawable.ic_home_cooldown
            it.titleRes = R.string.main_cooling_title
            it.descRes = R.string.main_cooling_desc
            it.label = "key_main_entry_cooling"
            entries.add(it)
        }

        // The adapter is given this same list object, which holds all four items by now.
        adapterMainEntryList = TabAdapter(requireContext(), R.layout.clear_item_main_entry, entries)
        val layoutManager = GridLayoutManager(context, 2)
        layoutManager.orientation = RecyclerView.VERTICAL
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(GridDividerDecoration(requireContext()));
        recyclerView.adapter = adapterMainEntryList
        // Clearing the item animator turns off change animations for these tiles.
        recyclerView.itemAnimator = null
        adapterMainEntryList.notifyDataSetChanged()

        adapterMainEntryList.setListener(object : ItemClickListener<ScanStateBean> {
            override fun onItemClick(pos: Int, data: ScanStateBean) {
                Log.i("appdev", "点击：" + data.label)
                // A label matching no branch does nothing; each branch starts its activity only
                // when context is non-null, so a click after the fragment detaches is dropped.
                when (data.label) {
                    "key_main_entry_cooling" -> {
                        //降温大师
                        context?.apply {
                            CoolingActivity.start(this)
                        }
                    }
                    "key_main_entry_speedup" -> {
                        //手机加速
                        context?.apply {

                            // The speed-up tile opens AnimationActivity through its static start
                            // helper, as the cooling tile does with CoolingActivity.
                            AnimationActivity.start(this)
                        }
                    }
                    "key_main_entry_short_video" -> {
                        //shortVideo
                        context?.apply {
                            startActivity(Intent(this,ShortVideoCleanActivity::class.java))
                        }
                    }
                    "key_main_entry_we_chat" -> {
                        //微信
                        context?.apply {
                            startActivity(Intent(this,ChatCleanActivity::class.java))
                        }
                    }

                }
            }
        })
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

}
