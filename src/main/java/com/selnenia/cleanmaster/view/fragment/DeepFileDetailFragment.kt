/*
 * Shows the files of one cleaning category, picked by an integer type passed in the fragment
 * arguments. The fileInfos property maps that type to a RubbishManager list. onStart then shows
 * either a grouped grid, built by buildGroups, for types 0x3, 0x7 and 0x9, or a flat vertical list
 * for 0x6 and 0x8. Every path ends by refreshing the check-all icon, the selected count and the
 * delete button. The same three refreshes run on the main thread for each FileSelectEvent.
 */
package com.selnenia.cleanmaster.view.fragment

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import cn.lianta.clean.R
import com.selnenia.cleanmaster.view.widget.CommonHeaderView
import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager
import app.rubbish.RubbishManager
import app.bean.CleanFileInfoBean
import app.bean.CleanGroupDataBean
import app.event.FileSelectEvent
import app.cleaner.base.BaseFragment
import app.clean.adapter.FileDetailAdapter
import app.clean.adapter.GroupedFileAdapter
import app.group.adapter.GroupedAdapter
import app.cleaner.files.FileUtils
import common.utils.PackageUtils.getAllPackageInfo
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.SimpleDateFormat
import java.util.Date

@SuppressLint("NonConstantResourceId")
class DeepFileDetailFragment : BaseFragment() {
    /**
     * Read from "args_title" in onCreate; if it is null, onStart leaves the toolbar title
     * unchanged.
     */
    private var title: String? = ""
    /**
     * Stays 0 without arguments, which selects the empty list and no adapter.
     */
    var fileType = 0

    @BindView(R.id.tool_bar)
    lateinit var mToolBar: CommonHeaderView

    @BindView(R.id.tv_selected_count)
    lateinit var mTvSelectedCount: TextView

    @BindView(R.id.iv_check_all)
    lateinit var mIvCheckAll: ImageView

    @BindView(R.id.lay_empty)
    lateinit var mLayEmpty: View

    @BindView(R.id.rcv_detail)
    lateinit var mRcvDetail: RecyclerView

    @BindView(R.id.tv_delete)
    lateinit var mTvDelete: TextView

    /**
     * Holds a GroupedFileAdapter or a FileDetailAdapter, depending on fileType; it stays null for
     * other types.
     */
    var adapter: RecyclerView.Adapter<*>? = null

    /**
     * Written only by updateDeleteButton: the formatted selected size, or empty when nothing is
     * selected.
     */
    var selectedSizeText: String = ""

    /**
     * Evaluated once on first access, so fileType must already be set by onCreate; changing
     * fileType afterwards does not switch lists.
     */
    val fileInfos: ArrayList<CleanFileInfoBean> by lazy {
        when (fileType) {
            0x6 -> RubbishManager.downloadItems
            0x3 -> RubbishManager.selectedResults
            0x7 -> RubbishManager.logItems
            0x8 -> RubbishManager.largeItems
            0x9 -> RubbishManager.thumbnailItems
            else -> ArrayList()
        }
    }

    /**
     * DateFormatHolder is invoked once, on the first date grouping, and the formatter is reused
     * afterwards.
     */
    private val mSimpleDateFormat: SimpleDateFormat by lazy(DateFormatHolder)

    override fun getLayoutId(): Int {
        return R.layout.fragment_deep_file_detail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments exist only when the fragment is built through newInstance or given a bundle
        // some other way.
        if (arguments != null) {
            title = requireArguments().getString("args_title")
            fileType = requireArguments().getInt("args_file_type")
        }
    }

    override fun onStart() {
        super.onStart()

        mToolBar.setOnIconClickListener {
            requireActivity().finish()
        }
        title?.let { mToolBar.setTitle(it) }

        // The empty view is toggled independently; the adapter is still attached below even when
        // the list is empty.
        if (fileInfos.isEmpty()) {
            mLayEmpty.visibility = View.VISIBLE
        } else {
            mLayEmpty.visibility = View.GONE
        }

        // 根据类型显示不同布局，设置对应的 Adapter
        when (fileType) {
            0x3, 0x7, 0x9 -> {
                val groups = buildGroups(fileInfos)

                // This icon is set from the groups, but updateCheckAllIcon below overwrites it
                // from the full fileInfos list.
                mIvCheckAll.setImageResource(
                    if (groups.all { it.isSelected }) R.drawable.ic_fast_items_select_qlj
                    else R.drawable.ic_fast_items_unselect_qlj
                )

                adapter = GroupedFileAdapter(requireContext(), fileType, groups)
                // Type 0x3 uses one column; types 0x7 and 0x9 use a three-column grid.
                val spanCount = if (fileType == 0x3) 1 else 3 // 0x3 单列，其余类型3列
                mRcvDetail.layoutManager = GroupedGridLayoutManager(requireContext(), spanCount, adapter as GroupedAdapter)
                mRcvDetail.itemAnimator = null
                mRcvDetail.adapter = adapter
                updateCheckAllIcon()
                updateSelectedCount()
                updateDeleteButton()
            }

            0x6, 0x8 -> {
                adapter = FileDetailAdapter(requireContext(), fileType, fileInfos)
                mRcvDetail.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                mRcvDetail.itemAnimator = null
                mRcvDetail.adapter = adapter
                updateCheckAllIcon()
                updateSelectedCount()
                updateDeleteButton()
            }

            else -> {
                updateCheckAllIcon()
                updateSelectedCount()
                updateDeleteButton()
            }
        }
    }

    // 0x3 按是否已安装分组，其余类型按修改日期分组
    fun buildGroups(list: List<CleanFileInfoBean>): ArrayList<CleanGroupDataBean> {
        val linkedHashMap = LinkedHashMap<String, ArrayList<CleanFileInfoBean>>()
        if (fileType == 0x3) {
            // Both keys are inserted up front, so the installed group always comes first and both
            // groups exist even when empty.
            linkedHashMap["已经安装"] = ArrayList()
            linkedHashMap["未安装"] = ArrayList()
            // Installed package names go into a set, so each archive's package can be looked up
            // directly.
            val installedPackages = getAllPackageInfo(context).map { it.applicationInfo.packageName }.toSet()
            for (cleanFileInfo in list) {
                // If no package info is read from the archive file, the file is skipped. It is
                // then missing from the groups but still counted in fileInfos.
                val packageName = requireActivity().packageManager
                    .getPackageArchiveInfo(cleanFileInfo.filePath, PackageManager.GET_ACTIVITIES)
                    ?.applicationInfo?.packageName ?: continue
                if (installedPackages.contains(packageName)) {
                    linkedHashMap["已经安装"]?.add(cleanFileInfo)
                } else {
                    linkedHashMap["未安装"]?.add(cleanFileInfo)
                }
            }
        } else {
            for (cleanFileInfo in list) {
                // The key is the modification day. For example, two files changed on the same day
                // share one group, and a third file from another day starts a new group after
                // them.
                val lastDate = mSimpleDateFormat.format(Date(cleanFileInfo.lastModify))
                linkedHashMap.getOrPut(lastDate) { ArrayList() }.add(cleanFileInfo)
            }
        }
        val groups = ArrayList<CleanGroupDataBean>()
        for (groupName in linkedHashMap.keys) {
            val cleanFileInfos = linkedHashMap[groupName]!!
            val group = CleanGroupDataBean(cleanFileInfos, true, true, groupName)
            group.isOpen = true
            // all() on an empty list is true, so an empty group is marked selected.
            group.isSelected = cleanFileInfos.all { it.isSelected }
            groups.add(group)
        }
        return groups
    }

    fun updateDeleteButton() {
        // For example, selected files of 1024 and 2048 bytes give 3072, which FileUtils.formatSize
        // turns into the button label.
        val selectedSize = fileInfos.filter { it.isSelected }.sumOf { it.length }
        // With nothing selected, or only zero-length files selected, the button is disabled and
        // dimmed to 0.4 alpha.
        if (selectedSize > 0L) {
            mTvDelete.isEnabled = true
            mTvDelete.alpha = 1.0f
            selectedSizeText = FileUtils.formatSize(selectedSize)
            mTvDelete.text = getString(R.string.cleaner_delete_size, selectedSizeText)
        } else {
            mTvDelete.isEnabled = false
            mTvDelete.alpha = 0.4f
            selectedSizeText = ""
            mTvDelete.text = getString(R.string.cleaner_delete)
        }
    }

    fun updateSelectedCount() {
        val count = fileInfos.count { it.isSelected }
        mTvSelectedCount.text = getString(R.string.cleaner_selected_count, count)
    }

    fun updateCheckAllIcon() {
        // all() is true for an empty list, so an empty category shows the selected icon.
        if (fileInfos.all { it.isSelected }) {
            mIvCheckAll.setImageResource(R.drawable.ic_fast_items_select_qlj)
        } else {
            mIvCheckAll.setImageResource(R.drawable.ic_fast_items_unselect_qlj)
        }
    }

    /**
     * Runs on the main thread because it updates views after another component changes a file's
     * selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribeNotifyDataSetChanged(fileSelectEvent: FileSelectEvent) {
        updateCheckAllIcon()
        updateSelectedCount()
        updateDeleteButton()
    }

    companion object {
        /**
         * The bundle keys must match the ones read in onCreate.
         */
        fun newInstance(
            argsTitle: String,
            fileType: Int
        ): DeepFileDetailFragment {
            val fragment =
                DeepFileDetailFragment()
            val bundle = Bundle()
            bundle.putString("args_title", argsTitle)
            bundle.putInt("args_file_type", fileType)
            fragment.arguments = bundle
            return fragment
        }
    }

}
