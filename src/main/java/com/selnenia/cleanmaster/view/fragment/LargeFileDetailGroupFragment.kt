/*
 * Shows one page of the detail pager: a list of files sorted by the group type carried in its
 * arguments. onCreate reads that type, and initViews attaches an adapter over the items list.
 * loadItems runs on every onStart and on each LargeUpdateEvent; it sorts the source list, copies
 * it into items and notifies the adapter. The adapter holds the same items object, so items must
 * be refilled in place, not replaced. The four comparators order by length or lastModify,
 * descending or ascending.
 */
package com.selnenia.cleanmaster.view.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bean.CleanFileInfoBean
import app.cleaner.base.BaseFragment
import app.clean.adapter.FileDetailAdapter
import app.event.LargeUpdateEvent
import app.rubbish.RubbishManager
import butterknife.BindView
import cn.lianta.clean.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("NonConstantResourceId")
class LargeFileDetailGroupFragment : BaseFragment() {

    // 1 = newest, 2 = oldest, 3 = largest, 4 = smallest
    private var fileGroupType : Int = 0

    @BindView(R.id.rcv_detail)
    lateinit var mRecyclerView: RecyclerView

    /**
     * This same instance is passed to FileDetailAdapter; assigning a new list here would leave the
     * adapter showing the old one.
     */
    private var items: ArrayList<CleanFileInfoBean> = arrayListOf()

    override fun getLayoutId(): Int {
        return R.layout.fragment_large_file_detail_group
    }

    override fun initViews(root: View) {
        mRecyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        mRecyclerView.itemAnimator = null
        mRecyclerView.adapter = FileDetailAdapter(requireContext(),fileGroupType,items)
    }



    fun loadItems() {
       // tmpFiles is the RubbishManager list itself, so sortWith reorders that shared list in
       // place.
       val tmpFiles = RubbishManager.emptyFolderItems
        // A type outside 1 to 4 leaves the order unchanged; the size check skips lists of 0 or 1
        // entries, which are already in order.
        when(fileGroupType){
            1->{
                if(tmpFiles.size > 1) {
                    tmpFiles.sortWith(TimeDescComparator())
                }
            }
            2->{
                if(tmpFiles.size > 1) {
                    tmpFiles.sortWith(TimeAscComparator())
                }
            }
            3->{
                if(tmpFiles.size > 1) {
                    tmpFiles.sortWith(SizeDescComparator())
                }
            }
            4->{
                if(tmpFiles.size > 1) {
                    tmpFiles.sortWith(SizeAscComparator())
                }
            }
        }
        // Clearing and refilling the same list keeps the adapter's reference valid.
        items.clear()
        items.addAll(tmpFiles)
        // Safe-call because the adapter is set only in initViews; notifyDataSetChanged redraws
        // every row.
        mRecyclerView.adapter?.notifyDataSetChanged()
    }



    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

        /**
         * Creates the fragment for one sort group.
         *
         * @param groupType group type.
         * @param name group tab name.
         */
        @JvmStatic
        fun newInstance(groupType: Int, name: String) =
            LargeFileDetailGroupFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_PARAM1, groupType)
                    putString(ARG_PARAM2, name)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            fileGroupType = it.getInt(ARG_PARAM1)
            val tabTitle: String = it.getString(ARG_PARAM2, "")
        }
    }

    /**
     * Reloading on each start picks up changes made to the source list while the page was stopped.
     */
    override fun onStart() {
        super.onStart()
        loadItems()
    }

    /**
     * Swapping the arguments makes the order descending: lengths 10 and 30 give compareValues(30,
     * 10) > 0, so the 30-byte file comes first. A null element throws on the !!.
     */
    class  SizeDescComparator : Comparator<CleanFileInfoBean?>{
        override fun compare(p0: CleanFileInfoBean?, p1: CleanFileInfoBean?): Int {
            return compareValues(p1!!.length, p0!!.length)
        }

    }

    class  SizeAscComparator : Comparator<CleanFileInfoBean?>{
        override fun compare(p0: CleanFileInfoBean?, p1: CleanFileInfoBean?): Int {
            return compareValues(p0!!.length, p1!!.length)
        }

    }

    /**
     * The same swap on lastModify puts the most recent file first; TimeAscComparator below puts
     * the oldest first.
     */
    class TimeDescComparator :Comparator<CleanFileInfoBean?>{
        override fun compare(p0: CleanFileInfoBean?, p1: CleanFileInfoBean?): Int {
            return compareValues(p1!!.lastModify, p0!!.lastModify)
        }

    }

    class TimeAscComparator:Comparator<CleanFileInfoBean?>{
        override fun compare(p0: CleanFileInfoBean?, p1: CleanFileInfoBean?): Int {
            return compareValues(p0!!.lastModify, p1!!.lastModify)
        }

    }

    /**
     * Runs on the main thread, re-sorts and redisplays the list when a LargeUpdateEvent arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribeLargeUpdateChannel(largeUpdateEvent: LargeUpdateEvent) {
        loadItems()
    }


}
