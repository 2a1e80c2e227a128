/*
 * Shows two tabs, each backed by a ClearDeepFileDetailFragment page in a ViewPager2, under a
 * header whose icon goes back. The title and file type come from arguments written by newInstance
 * and are read in onCreate, before initViews builds the tabs and pages. Selecting a tab moves the
 * pager, and a page change selects the matching tab, so the two stay in step.
 */
package com.selnenia.cleanmaster.view.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import butterknife.BindView
import cn.lianta.clean.R
import app.cleaner.base.BaseFragment
import app.bean.CleanTabGroupBean
import com.selnenia.cleanmaster.view.widget.CommonHeaderView
import com.google.android.material.tabs.TabLayout

class ClearChatCleanDetailFragment : BaseFragment() {

  @BindView(R.id.tool_bar)
  lateinit var mToolBar: CommonHeaderView

  @BindView(R.id.tab_head)
  lateinit var mTabHead: TabLayout

  @BindView(R.id.vp2_content)
  lateinit var mVp2Content: ViewPager2

  /**
   * Stays an empty string when there are no arguments; a null from getString makes initViews skip
   * setTitle.
   */
  private var title: String? = ""

  private var fileType: Int = 0

  private val fragments = ArrayList<Fragment>()

  /**
   * Built on first use, once the fragment is attached, because getString needs a context.
   */
  private val tabItemsLazy =
    lazy {
      arrayListOf(
        CleanTabGroupBean(0, getString(R.string.cleaner_video_chat)),
        CleanTabGroupBean(1, getString(R.string.cleaner_video_save))
      )
    }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val args = arguments
    if (args != null) {
      this.title = args.getString("args_title")
      this.fileType = args.getInt("args_file_type")
    }
  }

  override fun getLayoutId(): Int {
    return R.layout.clear_fragment_chat_clean_detail
  }

  override fun initViews(root: View) {
    mToolBar.setOnIconClickListener { onBackClick(it) }
    title?.let { mToolBar.setTitle(it) }
    // A recreated view starts its pages anew, one per tab.
    fragments.clear()
    tabItemsLazy.value.forEach { groupBean ->
      mTabHead.addTab(mTabHead.newTab().apply { text = groupBean.tabName })
      // Pages are added in tab order, so a page index equals its tab index. The chat tab passes 99
      // as the type, and the save tab passes the fileType from the arguments.
      when {
        groupBean.tabName == getString(R.string.cleaner_video_chat) -> {
          fragments.add(ClearDeepFileDetailFragment.newInstance("微信清理", 99))
        }
        groupBean.tabName == getString(R.string.cleaner_video_save) -> {
          fragments.add(ClearDeepFileDetailFragment.newInstance("微信清理", fileType))
        }
      }
    }
    val tabListener = object : TabLayout.OnTabSelectedListener {
      override fun onTabUnselected(tab: TabLayout.Tab?) {

      }

      override fun onTabReselected(tab: TabLayout.Tab?) {

      }

      override fun onTabSelected(tab: TabLayout.Tab?) {
        viewPager.currentItem = tab!!.position
      }

    }
    mTabHead.addOnTabSelectedListener(tabListener)
    viewPager.adapter =
      LargeFileDetailFragment.FileGroupPagerAdapter(fragments, this)
    // The tab listener and this callback trigger each other. The exchange stops because selecting
    // the current tab again or setting the current page again fires no new selection.
    viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
      override fun onPageSelected(position: Int) {
        mTabHead.selectTab(mTabHead.getTabAt(position))
      }
    })
  }


  private fun onBackClick(view: View) {
    requireActivity().onBackPressed()
  }

  val viewPager: ViewPager2
    get() = mVp2Content

  val tabHead: TabLayout
    get() = mTabHead

  companion object {
    /**
     * Writes the two values under the keys that onCreate reads back.
     */
    @JvmStatic
    fun newInstance(argsTitle: String, fileType: Int): ClearChatCleanDetailFragment {
      val fragment = ClearChatCleanDetailFragment()
      val bundle = Bundle().apply {
        putString("args_title", argsTitle)
        putInt("args_file_type", fileType)
      }
      fragment.arguments = bundle
      return fragment
    }
  }
}
