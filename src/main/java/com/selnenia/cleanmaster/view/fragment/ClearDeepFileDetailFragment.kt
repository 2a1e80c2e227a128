/*
 * Shows one category of cleanable files, picked by a type code from the fragment arguments. The
 * user can reorder the files with four tabs and pick files to delete. onCreate reads the title and
 * type code. onStart then builds either a grouped grid adapter (types 3, 7, 9) or a flat list
 * adapter (types 5, 6, 8) and refreshes the header controls. Each tab selection re-sorts or
 * regroups the same items and pushes them into that adapter. FileSelectEvent posts recompute the
 * check-all icon, the selected count and the delete button from items.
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
import common.utils.PackageUtils
import butterknife.BindView
import cn.lianta.clean.R
import app.rubbish.RubbishManager
import app.bean.CleanFileInfoBean
import app.bean.CleanGroupDataBean
import app.bean.CleanTabGroupBean
import app.event.FileSelectEvent
import app.cleaner.files.FileUtils
import app.cleaner.base.BaseFragment
import app.clean.adapter.FileDetailAdapter
import app.clean.adapter.CleanApkMediaAdapter
import com.selnenia.cleanmaster.view.widget.CommonHeaderView
import app.group.adapter.GroupedAdapter
import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager
import com.google.android.material.tabs.TabLayout
import java.text.SimpleDateFormat
import java.util.Date
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("NonConstantResourceId") class ClearDeepFileDetailFragment :
      BaseFragment() {
  /**
   * Built lazily because getString needs an attached context. The list order gives tab positions 0
   * to 3, which onTabSelected relies on.
   */
  private val groupsLazy: ArrayList<CleanTabGroupBean> by lazy {
    arrayListOf(
      CleanTabGroupBean(1, getString(R.string.cleaner_detail_group_newest)),
      CleanTabGroupBean(2, getString(R.string.cleaner_detail_group_oldest)),
      CleanTabGroupBean(3, getString(R.string.cleaner_detail_group_max)),
      CleanTabGroupBean(4, getString(R.string.cleaner_detail_group_min))
    )
  }

  /**
   * The lazy value is fixed on first read, so fileType must already be set by onCreate. A read
   * before that would keep the empty list for type 0 for the fragment's lifetime.
   */
  private val items: ArrayList<CleanFileInfoBean> by lazy { itemsOf(fileType) }

  /**
   * Any code outside 5 to 9, including 3, gets a new empty list on each call.
   */
  private fun itemsOf(type: Int): ArrayList<CleanFileInfoBean> =
    when (type) {
      5 -> RubbishManager.uninstallItems
      6 -> RubbishManager.apkItems
      7 -> RubbishManager.residueItems
      8 -> RubbishManager.bigFileItems
      9 -> RubbishManager.systemCacheItems
      else -> ArrayList()
    }

  /**
   * Keys are calendar days in the default time zone. Two files modified at different hours of the
   * same day share one key and so one group.
   */
  private val dateFormatLazy: SimpleDateFormat by lazy {
    SimpleDateFormat("yyyy-MM-dd")
  }

  /**
   * Set in onStart. onTabSelected casts it to the adapter class matching fileType, so a tab must
   * not be selected before onStart has run.
   */
  @JvmField var adapter: RecyclerView.Adapter<*>? = null

  @BindView(R.id.iv_check_all) lateinit var mIvCheckAll: ImageView

  @BindView(R.id.lay_empty) lateinit var mLayEmpty: View

  @BindView(R.id.rcv_detail) lateinit var mRcvDetail: RecyclerView

  @BindView(R.id.tab_head) lateinit var mTabHead: TabLayout

  @BindView(R.id.tool_bar) lateinit var mToolBar: CommonHeaderView

  @BindView(R.id.tv_delete) lateinit var mTvDelete: TextView

  @BindView(R.id.tv_selected_count) lateinit var mTvSelectedCount: TextView

  var title: String? = ""

  var fileType: Int = 0

  var deleteSizeText: String = ""

  /**
   * Stays at -1 until the user picks a tab. getTabAt(-1) returns null, so the reselect in onStart
   * does nothing on a first return.
   */
  private var selectedTabIndex: Int = -1

  override fun getLayoutId(): Int = R.layout.clear_fragment_deep_file_detail

  override fun initViews(root: View) {
    with(mTabHead) {
      // TabLayout selects the first tab added. The listener is attached afterwards, so that
      // initial selection runs none of the sorting below.
      groupsLazy.forEach { group ->
        addTab(mTabHead.newTab().setText(group.tabName))
      }
      addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        // Tab positions: 0 newest, 1 oldest, 2 largest, 3 smallest
        override fun onTabSelected(tab: TabLayout.Tab?) {
          when (fileType) {
            3, 7, 9 -> {
              val adapter: CleanApkMediaAdapter = adapter as CleanApkMediaAdapter
              // Throws if the callback passes a null tab.
              selectedTabIndex = tab?.position!!
              when (selectedTabIndex) {
                0  -> {
                  // Groups (per day, or per install state for type 3) are ordered by lastDate,
                  // newest first.
                  val listByGroup:ArrayList<CleanGroupDataBean> = buildGroups(items)
                  if (listByGroup.size > 1) {
                    listByGroup.sortWith(Comparator{ o1, o2 ->
                      compareValues( o2.lastDate, o1.lastDate)
                    })
                  }
                  adapter.selectable = true
                  adapter.setGroups(listByGroup)
                }

                // No sort is applied. Groups keep the order in which their first file appears in
                // items.
                1  -> {
                  val listByGroup:ArrayList<CleanGroupDataBean> = buildGroups(items)
                  adapter.selectable = true
                  adapter.setGroups(listByGroup)
                }

                2  -> {
                  // Size tabs put every file into one group, or two install-state groups for type
                  // 3. Only the first group's files are sorted, largest first.
                  val listByGroup:ArrayList<CleanGroupDataBean> = groupFileInfos(items)
                  // On an empty category the adapter keeps its previous groups, but it is still
                  // redrawn below.
                  if (listByGroup.size > 0) {
                    val cleanFileInfos:ArrayList<CleanFileInfoBean> = listByGroup[0].cleanFileInfos
                    if (cleanFileInfos.size > 1) {
                      cleanFileInfos.sortWith(Comparator{ o1, o2 ->
                          compareValues(o2.length, o1.length)
                      })
                    }
                    // Selection is turned off while a size order is shown; the date tabs turn it
                    // back on.
                    adapter.selectable = false
                    adapter.setGroups(listByGroup)
                  }
                }

                3  -> {
                  val listByGroup:ArrayList<CleanGroupDataBean> = groupFileInfos(items)
                  if (listByGroup.size > 0) {
                    val cleanFileInfos:ArrayList<CleanFileInfoBean> = listByGroup[0].cleanFileInfos
                    if (cleanFileInfos.size > 1) {
                      cleanFileInfos.sortWith(Comparator{ o1, o2 ->
                          compareValues(o1.length, o2.length)
                      })
                    }
                    adapter.selectable = false
                    adapter.setGroups(listByGroup)
                  }
                }
              }
              // Runs after every branch because setGroups alone is not followed by a refresh here.
              adapter.notifyDataSetChanged()
            }

            5, 6, 8 -> {
              val adapter: FileDetailAdapter = adapter as FileDetailAdapter
              selectedTabIndex = tab?.position!!
              when (selectedTabIndex) {
                0 -> {
                  // sortData is the same list object as items, so the sort reorders items in
                  // place. The new order persists into later tabs and into the counts.
                  val sortData: ArrayList<CleanFileInfoBean> = items
                  if (sortData.size > 1) {
                    sortData.sortWith(Comparator{ o1, o2 ->
                        compareValues(o2.lastModify, o1.lastModify)
                    })
                  }
                  adapter.setList(items)
                }

                1 -> {
                  val sortData: ArrayList<CleanFileInfoBean> = items
                  if (sortData.size > 1) {
                    sortData.sortWith(Comparator{ o1, o2 ->
                        compareValues(o1.lastModify, o2.lastModify)
                    })
                  }
                  adapter.setList(items)
                }

                2 -> {
                  val sortData: ArrayList<CleanFileInfoBean> = items
                  if (sortData.size > 1) {
                    sortData.sortWith(Comparator{ o1, o2 ->
                        compareValues(o2.length, o1.length)
                    })
                  }
                  adapter.setList(items)
                }

                3 -> {
                  val sortData: ArrayList<CleanFileInfoBean> = items
                  if (sortData.size > 1) {
                    sortData.sortWith(Comparator{ o1, o2 ->
                        compareValues(o1.length, o2.length)
                    })
                  }
                  adapter.setList(items)
                }
              }
            }
          }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
        }
      })
    }
  }

  /**
   * Type 3 is grouped by install state; all other types are grouped by modification day.
   */
  private fun buildGroups(list: ArrayList<CleanFileInfoBean>): ArrayList<CleanGroupDataBean> {
    return if (fileType == 3) {
      groupByInstallState(list)
    } else {
      groupByDate(list)
    }
  }

  // Splits APK files into installed and not installed groups by their package name
  private fun groupByInstallState(files: ArrayList<CleanFileInfoBean>): ArrayList<CleanGroupDataBean> {
      val groupMap:LinkedHashMap<String, ArrayList<CleanFileInfoBean>> = LinkedHashMap()
      groupMap["已经安装"] = ArrayList()
      groupMap["未安装"] = ArrayList()

      // Builds a set of installed package names so each file needs only one lookup. A file whose
      // archive yields no package name is skipped and appears in neither group.
      val installedPkgs = PackageUtils.getAllPackageInfo(context).map { it.applicationInfo.packageName }.toSet()
      files.forEach { file ->
          val pkg = requireActivity().packageManager
              .getPackageArchiveInfo(file.filePath, PackageManager.GET_ACTIVITIES)
              ?.applicationInfo
              ?.packageName ?: return@forEach
          if (installedPkgs.contains(pkg)) {
              groupMap["已经安装"]?.add(file)
          } else {
              groupMap["未安装"]?.add(file)
          }
      }

      // Both groups are always returned, in insertion order, even when empty. all() is true on an
      // empty list, so an empty group counts as selected.
      return groupMap.mapTo(ArrayList<CleanGroupDataBean>()) { (key, list) ->
          CleanGroupDataBean(list, true, true, key).apply {
              isOpen = true
              isSelected = list.all { it.isSelected }
          }
      }
  }

  /**
   * Example: items modified on two different days give two groups, ordered by each day's first
   * occurrence in files. Groups start unselected whatever their files' state.
   */
  private fun groupByDate(files: ArrayList<CleanFileInfoBean>): ArrayList<CleanGroupDataBean> {
      val groupMap:LinkedHashMap<String, ArrayList<CleanFileInfoBean>> = LinkedHashMap()
      files.forEach { file ->
          val dateKey: String = dateFormatLazy.format(Date(file.lastModify))
          groupMap.getOrPut(dateKey) { ArrayList() } .add(file)
      }
      return groupMap.mapTo(ArrayList<CleanGroupDataBean>()) { (key, list) ->
          CleanGroupDataBean(list, true, true, key)
              .apply {
                  isOpen = true
                  isSelected = false
              }
      }
  }

    /**
     * Used by the size tabs and by getGroupsOf. Type 3 is handled by groupByInstallState in both
     * paths.
     */
    private fun groupFileInfos(files: ArrayList<CleanFileInfoBean>): ArrayList<CleanGroupDataBean> {
        if (fileType == 3) {
            return groupByInstallState(files)
        }
        val groupMap = LinkedHashMap<String, ArrayList<CleanFileInfoBean>>()
        files.forEach { file ->
            val groupKey = "default"
            val groupList = groupMap.getOrPut(groupKey) { ArrayList() }
            groupList.add(file)
        }

        return groupMap.mapTo(ArrayList<CleanGroupDataBean>()) { (key, cleanFileInfos) ->
            CleanGroupDataBean(cleanFileInfos, true, true, key).apply {
                isOpen = true
                isSelected = cleanFileInfos.all { it.isSelected }
            }
        }
    }

  /** The category this screen shows: its file type. */
  val currentCategory: Int
    get() = fileType

  /** A category's files as groups (as the size tabs group them), for the check-all toggle. */
  fun getGroupsOf(category: Int): ArrayList<CleanGroupDataBean> = groupFileInfos(itemsOf(category))

  /**
   * Without arguments, title stays "" and fileType stays 0, which maps to an empty item list.
   */
  override fun onCreate(bundle: Bundle?) {
    super.onCreate(bundle)
    arguments?.let {
      title = it.getString(ARGS_TITLE)
      fileType = it.getInt(ARGS_FILE_TYPE)
    }
  }

  /**
   * Enabled only when the selected files total more than 0 bytes. Example: selected files of 1024
   * and 2048 bytes give 3072, which FileUtils.formatSize turns into the button text. Selected
   * files of zero length alone leave it disabled.
   */
  fun updateDeleteButton() {
    with(mTvDelete) {
      val selected = items.filter { it.isSelected }
      val totalSize = selected.sumOf { it.length }
      isEnabled = if (totalSize > 0L) {
        deleteSizeText = FileUtils.formatSize(totalSize)
        alpha = 1.0f
        text = getString(R.string.cleaner_delete_size, deleteSizeText)
        true
      } else {
        deleteSizeText = ""
        alpha = 0.4f
        text = getString(R.string.cleaner_delete)
        false
      }
    }
  }

  fun updateSelectedCount() {
    val count = items.count { it.isSelected }
    with(mTvSelectedCount) {
      text = getString(R.string.cleaner_selected_count, count)
    }
  }

  /**
   * An empty item list counts as all selected and shows the selected icon.
   */
  private fun updateCheckAllIcon() {
      val isAllSelected = items.all { it.isSelected }
      mIvCheckAll.setImageResource(
          if (isAllSelected) R.drawable.ic_fast_items_select_qlj
          else R.drawable.ic_fast_items_unselect_qlj
      )
  }
  /**
   * Runs each time the fragment becomes visible again, so all of the setup below is repeated. The
   * empty layout shows only when the category has no items.
   */
  override fun onStart() {
    super.onStart()
    mToolBar.setOnIconClickListener { requireActivity().onBackPressed() }
    title?.let { mToolBar.setTitle(it) }
    mLayEmpty.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    when (fileType) {
      3, 7, 9 -> {
        mToolBar.visibility = View.GONE
        val list :ArrayList<CleanGroupDataBean> = buildGroups(items)
        // This icon is overwritten by updateCheckAllIcon at the end of onStart, which checks items
        // rather than groups.
        val isAllSelected = list.all { it.isSelected }
        mIvCheckAll.setImageResource(
            if (isAllSelected) R.drawable.ic_fast_items_select_qlj
            else R.drawable.ic_fast_items_unselect_qlj
        )
        // The adapter is kept across onStart, so a fragment that comes back reuses it. Selecting
        // the last tab again rebuilds the groups in that tab's order. A new view gets a new one.
        if (adapter == null || mRcvDetail.adapter == null) {
          // The groups are sorted newest first, matching tab 0, which TabLayout selects by
          // default.
          if (list.size > 1) {
            list.sortWith(Comparator { o1: CleanGroupDataBean, o2: CleanGroupDataBean ->
                compareValues(o2.lastDate, o1.lastDate)
            })
          }
          adapter = CleanApkMediaAdapter(requireContext(), fileType, list)
          // APK lists use a single column, media lists a grid of three
          mRcvDetail.layoutManager = GroupedGridLayoutManager(
              requireContext(),
              if (fileType != 3) 3 else 1, adapter as GroupedAdapter
          )
          mRcvDetail.itemAnimator = null
          mRcvDetail.adapter = adapter
        } else {
            mTabHead.getTabAt(selectedTabIndex)?.select()
        }
      }

      5, 6, 8 -> {
        mToolBar.visibility = View.VISIBLE
        // Unlike the grouped types, a new adapter is built on every onStart. No tab order is
        // applied, so rows follow whatever order the last sort left items in.
        adapter = FileDetailAdapter(requireContext(), fileType, items)
        mRcvDetail.layoutManager = LinearLayoutManager(requireContext(), 1, false)
        mRcvDetail.itemAnimator = null
        mRcvDetail.adapter = adapter
      }
    }
    updateCheckAllIcon()
    updateSelectedCount()
    updateDeleteButton()
  }

  /**
   * Delivered on the main thread, so the view updates below run safely from any poster.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onSubscribeNotifyDataSetChanged(fileSelectEvent: FileSelectEvent) {
    updateCheckAllIcon()
    updateSelectedCount()
    updateDeleteButton()
  }

  companion object {
    private const val ARGS_TITLE:String = "args_title"

    private const val ARGS_FILE_TYPE:String = "args_file_type"

        @JvmStatic
        fun newInstance(argsTitle:String, fileType:Int): ClearDeepFileDetailFragment {
        return ClearDeepFileDetailFragment().apply {
      arguments = Bundle().apply {
        // The literal keys must stay equal to ARGS_TITLE and ARGS_FILE_TYPE, which onCreate reads.
        putString("args_title", argsTitle)
          putInt("args_file_type", fileType)
        }
    }
    }
  }
}
