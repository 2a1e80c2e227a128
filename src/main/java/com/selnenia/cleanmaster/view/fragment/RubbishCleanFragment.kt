/*
 * Shows the leftover app rubbish list held by RubbishManager, with a select-all icon, a
 * selected-count label and a delete button labelled with the checked total size. onCreate reads
 * the title and file type from the arguments. onStart binds the toolbar, the empty view and a
 * fresh AppRubbishAdapter over the items list, then refreshes the three footer views. The adapter
 * and this fragment share the items' isChecked flags, and a FileSelectEvent of type 4 arriving on
 * the main thread re-reads them to redraw the footer.
 */
package com.selnenia.cleanmaster.view.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import cn.lianta.clean.R
import app.rubbish.RubbishManager
import app.cleaner.base.BaseFragment
import app.clean.adapter.AppRubbishAdapter
import app.ui.decor.color.ColorItemDecoration
import app.event.FileSelectEvent
import app.cleaner.files.FileUtils
import com.selnenia.cleanmaster.view.widget.CommonHeaderView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("NonConstantResourceId")
class RubbishCleanFragment() : BaseFragment() {

    var fileType:Int = 0

    /**
     * Resolved on first access and then kept; it is the same list handed to the adapter, so checks
     * made there are seen here. Throws if RubbishManager.residue is null at that first read.
     */
    val items by lazy { RubbishManager.residue!!.appRubbishInfos }

    private var title: String? = ""
    /**
     * Formatted size of the checked items, or empty when the checked total is zero.
     */
    var selectedSize = ""
    var adapter: RecyclerView.Adapter<*>? = null

    @BindView(R.id.tool_bar)
    lateinit var mToolBar: CommonHeaderView
    @BindView(R.id.rcv_detail)
    lateinit var mRcvDetail: RecyclerView
    @BindView(R.id.lay_empty)
    lateinit var mLayEmpty: View
    @BindView(R.id.iv_check_all)
    lateinit var mIvCheckAll: ImageView
    @BindView(R.id.tv_delete)
    lateinit var mTvDelete: TextView
    @BindView(R.id.tv_selected_count)
    lateinit var mTvSelectedCount: TextView


    override fun getLayoutId() = R.layout.fragment_deep_file_detail


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            title = it.getString("args_title")
            fileType = it.getInt("args_file_type")
        }
    }

    fun updateDeleteButton() {
        // Sums packageSize over checked items only: for example, checked sizes 1024 and 2048 give
        // 3072, which is then formatted for the label. A total of 0 disables the button even if
        // zero-size items are checked.
        val totalSize = items.filter { it.isChecked }.sumOf { it.packageSize }
        if (totalSize > 0) {
            mTvDelete.isEnabled = true
            mTvDelete.alpha = 1.0f
            selectedSize = FileUtils.formatSize(totalSize)
            mTvDelete.text = getString(R.string.cleaner_delete_size, selectedSize)
        } else {
            mTvDelete.isEnabled = false
            mTvDelete.alpha = 0.4f
            selectedSize = ""
            mTvDelete.text = getString(R.string.cleaner_delete)
        }
    }

    fun updateSelectedCount() {
        val count = items.count { it.isChecked }
        mTvSelectedCount.text = getString(R.string.cleaner_selected_count, count)
    }

    private fun updateCheckAllIcon() {
        // all() is true for an empty list, so an empty list shows the selected icon.
        if (items.all { it.isChecked }) {
            mIvCheckAll.setImageResource(R.drawable.ic_fast_items_select_qlj)
        } else {
            mIvCheckAll.setImageResource(R.drawable.ic_fast_items_unselect_qlj)
        }
    }

    override fun onStart() {
        super.onStart()
        mToolBar.setOnIconClickListener { requireActivity().onBackPressed() }
        title?.let { mToolBar.setTitle(it) }
        if (items.isEmpty()) {
            mLayEmpty.visibility = View.VISIBLE
        } else {
            mLayEmpty.visibility = View.GONE
        }
        // A new adapter is built on every onStart, so coming back to the fragment rebinds from the
        // current items.
        adapter = AppRubbishAdapter(requireContext(), fileType, items)
        mRcvDetail.layoutManager = LinearLayoutManager(requireContext())
        mRcvDetail.itemAnimator = null
        // addItemDecoration accumulates, so the divider is added only once to the same RecyclerView.
        if (mRcvDetail.itemDecorationCount == 0) mRcvDetail.addItemDecoration(ColorItemDecoration(requireContext()))
        mRcvDetail.adapter = adapter

        updateCheckAllIcon()
        updateSelectedCount()
        updateDeleteButton()
    }

    /** ------------------- 事件处理 -------------------- */

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribeNotifyDataSetChanged(fileSelectEvent: FileSelectEvent) {
        if (fileSelectEvent.type == 4) {
            updateCheckAllIcon()
            updateSelectedCount()
            updateDeleteButton()
        }
    }
}
