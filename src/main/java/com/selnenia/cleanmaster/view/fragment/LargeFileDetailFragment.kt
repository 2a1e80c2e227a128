/*
 * Shows one scanned file list, chosen by the file type in its arguments, as four tabbed pages that
 * each show the files in a different sort order. A footer with a select-all icon, a selected count
 * and a delete label follows the items' isSelected flags. onCreate must read the arguments before
 * initViews first touches files, because that lazy property fixes its list on first read using
 * fileType. initViews builds the tabs and the pages together from groups and links TabLayout and
 * ViewPager2 in both directions. It then draws the footer, and each FileSelectEvent redraws the
 * footer from the same list.
 */
package com.selnenia.cleanmaster.view.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.bean.CleanFileInfoBean
import app.bean.CleanTabGroupBean
import app.cleaner.base.BaseFragment
import app.cleaner.files.FileUtils
import app.event.FileSelectEvent
import app.rubbish.RubbishManager
import butterknife.BindView
import cn.lianta.clean.R
import com.selnenia.cleanmaster.view.widget.CommonHeaderView
import com.google.android.material.tabs.TabLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("NonConstantResourceId")
class LargeFileDetailFragment : BaseFragment() {

    /**
     * Stays null if the bundle holds no title; initViews sets the toolbar title only when it is
     * non-null.
     */
    private var title: String? = ""

    /**
     * Must be set before files is first read, because the lazy list is picked once; the default 0
     * maps to an empty list.
     */
    var fileType: Int = 0

    @BindView(R.id.tool_bar)
    lateinit var mToolBar: CommonHeaderView

    @BindView(R.id.tab_head)
    lateinit var mTabHead: TabLayout

    @BindView(R.id.vp2_content)
    lateinit var mVp2Content: ViewPager2

    @BindView(R.id.lay_empty)
    lateinit var mLayEmpty: LinearLayout

    @BindView(R.id.iv_check_all)
    lateinit var mIvCheckAll: ImageView

    @BindView(R.id.tv_selected_count)
    lateinit var mTvSelectedCount: TextView

    @BindView(R.id.tv_delete)
    lateinit var mTvDelete: TextView

    /**
     * The formatted total size of the selected files, or empty when that total is 0; only
     * updateDeleteButton writes it.
     */
    var selectedSizeText: String = ""

    /**
     * Lazy because getString needs an attached context; the numbers 1 to 4 go to each page as its
     * sort type.
     */
    private val groups : ArrayList<CleanTabGroupBean> by lazy {
        arrayListOf(
            CleanTabGroupBean(1,getString(R.string.cleaner_detail_group_newest)),
            CleanTabGroupBean(2,getString(R.string.cleaner_detail_group_oldest)),
            CleanTabGroupBean(3,getString(R.string.cleaner_detail_group_max)),
            CleanTabGroupBean(4,getString(R.string.cleaner_detail_group_min))
        )
    }

    /**
     * Holds the page instances that the adapter hands out by position; initViews clears and
     * refills it, one page per group.
     */
    private val fragments : ArrayList<Fragment> = arrayListOf()

    // the file type from the arguments selects which scanned list is shown
    val files : ArrayList<CleanFileInfoBean> by lazy {
        // For example, fileType 8 reads RubbishManager.largeItems, and 2, 4, 5 or 0 give a new
        // empty list.
        when(fileType){
            1 ->RubbishManager.emptyFolderItems
            3 ->RubbishManager.selectedResults
            6 -> RubbishManager.downloadItems
            7 -> RubbishManager.logItems
            8 -> RubbishManager.largeItems
            9 -> RubbishManager.thumbnailItems
            else -> arrayListOf()
        }
    }


    /**
     * Returns the prebuilt fragments rather than creating new ones, so the page count equals the
     * list size, four here.
     */
    class FileGroupPagerAdapter(private val fragments : ArrayList<Fragment>,fragment: Fragment) : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int {
            return fragments.size
        }

        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }

    }

    override fun initViews(root: View) {
        mToolBar.setOnIconClickListener(View.OnClickListener { requireActivity().onBackPressed() })
        title?.let { mToolBar.setTitle(it) }
        // With no files, the empty layout is shown, but the tabs and pages are still built below.
        if (files.isEmpty()){
            mLayEmpty.visibility = View.VISIBLE
        }else{
            mLayEmpty.visibility = View.GONE
        }

        // A recreated view starts its pages anew, one per tab.
        fragments.clear()
        groups.forEach {
                // The second argument is true only while tabCount is 0, so only the first tab
                // added starts selected.
                mTabHead.addTab(mTabHead.newTab().apply {
                    this.text = it.tabName
                },mTabHead.tabCount == 0)
            // The !! throws if a tab name is null; here each name comes from getString.
            fragments.add(LargeFileDetailGroupFragment.newInstance(it.type,it.tabName!!))
        }

        mTabHead.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Tapping a tab moves the pager to the same index; a null tab would throw on the
                // !!.
                mVp2Content.currentItem = tab?.position!!
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
        mVp2Content.adapter = FileGroupPagerAdapter(fragments,this)
        // Swiping selects the tab at the new position, so tab and page stay on the same index
        // whichever one the user moves.
        mVp2Content.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                mTabHead.selectTab(mTabHead.getTabAt(position))
            }
        })

        // Draws the footer from the flags the list holds before any selection event arrives.
        updateCheckAllIcon()
        updateSelectedCount()
        updateDeleteButton()
    }


    /**
     * Sums length over the selected files; for example, selected sizes 1000 and 500 give 1500,
     * which enables the button at full alpha with the formatted size in its label. A total of 0,
     * with nothing selected or only empty files selected, disables it at alpha 0.4.
     */
    fun updateDeleteButton() {
        val selectedFiles = files.filter { it.isSelected }
        val totalSize = selectedFiles.sumOf { it.length }
        
        if (totalSize > 0) {
            mTvDelete.isEnabled = true
            mTvDelete.alpha = 1.0f
            selectedSizeText = FileUtils.formatSize(totalSize)
            mTvDelete.text = getString(R.string.cleaner_delete_size, selectedSizeText)
        } else {
            mTvDelete.isEnabled = false
            mTvDelete.alpha = 0.4f
            selectedSizeText = ""
            mTvDelete.text = getString(R.string.cleaner_delete)
        }
    }

    fun updateSelectedCount() {
        // Counts the items whose isSelected is true and puts that number into the count string.
        val selectedCount = files.count { it.isSelected }
        mTvSelectedCount.text = getString(R.string.cleaner_selected_count, selectedCount)
    }

    fun updateCheckAllIcon() {
        // all() is true for an empty list, so an empty list shows the selected icon.
        val isAllSelected = files.all { it.isSelected }
        if (isAllSelected) {
            mIvCheckAll.setImageResource(R.drawable.ic_fast_items_select_qlj)
        } else {
            mIvCheckAll.setImageResource(R.drawable.ic_fast_items_unselect_qlj)
        }
    }

    companion object {
        private const val ARG_TITLE = "args_title"
        private const val ARG_FILE_TYPE = "args_file_type"

        /**
         * Creates the fragment with the given title and file type.
         *
         * @param text title text.
         */
        @JvmStatic
        fun newInstance(text: String?,fileType: Int) =
            LargeFileDetailFragment().apply {
                // The bundle carries the title and file type, and onCreate reads them back under
                // the same keys.
                arguments = Bundle().apply {
                    putString(ARG_TITLE, text)
                    putInt(ARG_FILE_TYPE,fileType)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, title stays "" and fileType stays 0, which gives the empty list.
        arguments?.let {
            title = it.getString(ARG_TITLE)
            fileType = it.getInt(ARG_FILE_TYPE)
        }
    }

    override fun getLayoutId(): Int{
        return R.layout.fragment_large_file_detail
    }

    /**
     * Runs on the main thread and redraws the footer in the same order as initViews, since any
     * selection change can affect all three parts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribeNotifyDataSetChanged(fileSelectEvent : FileSelectEvent) {
        updateCheckAllIcon()
        updateSelectedCount()
        updateDeleteButton()
    }
}
