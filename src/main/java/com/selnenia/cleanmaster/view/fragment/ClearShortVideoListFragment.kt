/*
 * Lists the short-video junk held by RubbishManager.getFolderItems as folder groups in a
 * three-column grouped grid, and keeps the delete button's label in step with the selection.
 * initViews counts every folder in full and ticks the checkbox. After that, each FileSelectEvent
 * delivered on the main thread makes updateSelectedSize recount from the selection flags.
 */
package com.selnenia.cleanmaster.view.fragment

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import cn.lianta.clean.R
import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager
import app.rubbish.RubbishManager
import app.event.FileSelectEvent
import app.cleaner.base.BaseFragment
import app.clean.adapter.CleanApkMediaAdapter
import app.cleaner.files.FileSizes
import app.cleaner.files.FileUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ClearShortVideoListFragment : BaseFragment() {

    @BindView(R.id.rcv)
    lateinit var mRcv: RecyclerView

    private val recyclerView: RecyclerView
        get() = mRcv

    @BindView(R.id.tv_clean)
    lateinit var mTvClean: TextView


    private val tvClean: TextView
        get() = mTvClean

    @BindView(R.id.checkbox)
    lateinit var mCheckBox: CheckBox

    /**
     * Last formatted size shown on the button; it keeps its previous value when the selection
     * drops to zero.
     */
    var selectedSize = "";


    override fun getLayoutId(): Int {
        return R.layout.clear_fragment_short_video_list
    }

    override fun initViews(root: View) {
        var totalSize = 0L
        for (folderItem in RubbishManager.getFolderItems()) {
            totalSize += FileUtils.totalSize(folderItem.cleanFileInfos)
        }
        selectedSize = FileUtils.formatSize(totalSize)
        tvClean.text = getString(R.string.cleaner_delete_size, FileUtils.formatSize(totalSize))
        mCheckBox.isChecked = true

        val adapter: CleanApkMediaAdapter = CleanApkMediaAdapter(requireContext(), 7, RubbishManager.getFolderItems())
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        recyclerView.layoutManager = GroupedGridLayoutManager(requireContext(), 3, adapter)
        recyclerView.adapter = adapter
    }


    /**
     * A selected folder counts in full through FileUtils.totalSize; otherwise only its selected
     * files count, each measured by path with FileSizes.getPathSize. For example, a selected 3 MB
     * folder plus one selected 1 MB file in another folder gives 4 MB.
     */
    fun updateSelectedSize() {
        // 更新清理按钮上的选中大小
        var totalSize = 0L
        for (item in RubbishManager.getFolderItems()) {
            if (item.isSelected) {
                totalSize += FileUtils.totalSize(item.cleanFileInfos)
            } else {
                for (info in item.cleanFileInfos) {
                    if (info.isSelected) {
                        totalSize += FileSizes.getPathSize(info.filePath)
                    }
                }
            }
        }
        // With nothing selected the button is disabled, dimmed to 0.4 alpha and shows the plain
        // delete label.
        if (totalSize > 0) {
            tvClean.isEnabled = true
            tvClean.alpha = 1.0f
            selectedSize = FileUtils.formatSize(totalSize)
            tvClean.text = getString(R.string.cleaner_delete_size, selectedSize)
        } else {
            tvClean.isEnabled = false
            tvClean.alpha = 0.4f
            tvClean.text = getString(R.string.cleaner_delete)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribeNotifyDataSetChanged(fileSelectEvent: FileSelectEvent) {
        updateSelectedSize()
    }


}
