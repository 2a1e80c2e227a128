/*
 * Shows storage usage and a deep-clean summary. initViews reads the storage root's block counts
 * with StatFs, colours the header by the used fraction and animates a WaveView to that level, then
 * seeds five category tiles and starts a background thread. That thread scans files into
 * RubbishManager's shared lists. Once the fragment is resumed, it fills the tile sizes and posts
 * UI work that builds the large-file and APK rows, and the residue row is added a second later.
 * Clean-finished events arrive on the main thread, recompute sizes from the same shared lists and
 * refresh the matching tile or row by type code.
 */
package com.selnenia.cleanmaster.view.fragment

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.StatFs
import android.text.Html
import android.util.Log
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.rubbish.RubbishManager
import app.bean.DeepCleanBean
import app.bean.DeepFuncBean
import app.event.CleanCacheFinishEvent
import app.cleaner.base.BaseFragment
import app.clean.adapter.CleanItemAdapter
import app.clean.adapter.FuncAdapter
import app.ui.clean.DeepCleanCacheClickListener
import app.ui.clean.DeepCleanScanClickListener
import app.cleaner.files.FileUtils
import butterknife.BindView
import cn.lianta.clean.R
import com.airbnb.lottie.LottieAnimationView
import com.selnenia.cleanmaster.view.widget.WaveView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("NonConstantResourceId")
class DeepCleanFragment : BaseFragment() {

    /**
     * Created on the first initViews and kept; later calls set the wave level directly and do not
     * start the stored set again.
     */
    private var animatorSet: AnimatorSet? = null

    /**
     * Grid of the five category tiles backed by funcList.
     */
    @BindView(R.id.recycler_view2)
    lateinit var mRecyclerView: RecyclerView

    /**
     * Vertical list backed by cleanList, with rows at fixed indices: 0 large files, 1 APKs, 2
     * residue. onKeyCleanResult addresses rows by these indices.
     */
    @BindView(R.id.recycler_view)
    lateinit var mCleanRecyclerView: RecyclerView

    @BindView(R.id.wave_view)
    lateinit var mWaveView: WaveView

    @BindView(R.id.tv_mem_percent)
    lateinit var mTvMemPercent: TextView

    @BindView(R.id.tv_mem_available)
    lateinit var mTvMemAvailable: TextView

    @BindView(R.id.tv_mem_desc)
    lateinit var mTvMemDesc: TextView

    @BindView(R.id.v_top_bg)
    lateinit var mTopBg: View

    @BindView(R.id.lottie_loading)
    lateinit var mLottieLoading: LottieAnimationView

    /**
     * Lazy, so requireContext is called only when first used after attach; it wraps funcList
     * itself, so edits to its beans show after notifyDataSetChanged.
     */
    val funcAdapter by lazy {
        FuncAdapter(requireContext(), R.layout.item_deep_func_qlj, funcList)
    }

    /**
     * Holds one DeepFuncBean per type code 9, 7, 6, 8, 3; every lookup uses first{}, which throws
     * NoSuchElementException if a type is absent.
     */
    val funcList = ArrayList<DeepFuncBean>()

    val cleanList = ArrayList<DeepCleanBean>()

    override fun initViews(view: View) {
        // Byte sizes are block count times block size; percent is the used fraction, e.g. 64 GiB
        // total and 16 GiB available gives (64 - 16) / 64 = 0.75.
        val path = FileUtils.storageRoot.absolutePath
        val fs = StatFs(path)
        val totalCount = fs.blockCountLong
        val blockSize = fs.blockSizeLong
        val availableCount = fs.availableBlocksLong

        val total = totalCount * blockSize
        val available = availableCount * blockSize
        val percent = (total - available) * 1.0f / total

        mTvMemAvailable.text = getString(R.string.disk_mem_available1, FileUtils.formatSize(available))
        // The fraction is scaled and truncated to an int, so 0.756 shows as 75.
        mTvMemPercent.text = getString(R.string.disk_mem_percent, (percent * 100).toInt())
        // Below 0.4 picks the first header, 0.4 up to under 0.8 the middle one, and 0.8 or more
        // the last with a dark red percent; 0.75 takes the middle branch.
        when {
            percent < 0.4f -> {
                mTopBg.setBackgroundResource(R.drawable.bg_home_wifi_main_top_qlj)
                mTvMemDesc.setText(R.string.disk_mem_desc_11)
                mTvMemPercent.setTextColor(Color.WHITE)
            }

            percent < 0.8f -> {
                mTopBg.setBackgroundResource(R.drawable.bg_deep_clean_head_s_qlj)
                mTvMemDesc.setText(R.string.disk_mem_desc_22)
                mTvMemPercent.setTextColor(Color.WHITE)
            }

            else -> {
                mTopBg.setBackgroundResource(R.drawable.bg_deep_clean_head_b_qlj)
                mTvMemDesc.setText(R.string.disk_mem_desc_33)
                mTvMemPercent.setTextColor(0xff6d0000.toInt())
            }
        }

        //两个动画同时执行
        if (animatorSet == null) {
            val animList = ArrayList<Animator>()
            // The shift repeats forever at one cycle per second, while the level rises once from 0
            // to the used fraction in 200 ms; both run together in one set.
            val waveShiftAnim = ObjectAnimator.ofFloat(mWaveView, "waveShiftRatio", 0f, 1f)
            waveShiftAnim.repeatCount = ValueAnimator.INFINITE
            waveShiftAnim.duration = 1000
            waveShiftAnim.interpolator = LinearInterpolator()
            animList.add(waveShiftAnim)
            val waterLevelAnim = ObjectAnimator.ofFloat(mWaveView, "waterLevelRatio", 0f, percent)
            waterLevelAnim.duration = 200
            waterLevelAnim.interpolator = DecelerateInterpolator()
            animList.add(waterLevelAnim)
            animatorSet = AnimatorSet().apply {
                playTogether(animList)
            }
            mWaveView.setShowWave(true)
            animatorSet?.start()
        } else {
            // On later calls the level jumps straight to the newly read fraction.
            mWaveView.setWaterLevelRatio(percent)
        }
        //加载数据
        try {
            funcList.clear()
            cleanList.clear()
            // Reset so the worker thread's loop runs its load body again for this visit.
            dataLoaded = false
            // The fourth argument is the type code that loadCleanData and onKeyCleanResult search
            // for; the size text stays empty until the scan results are applied.
            funcList.add(DeepFuncBean(R.drawable.ic_deepclean_tab3_img_qlj, R.string.deep_function_picture, "", 9))
            funcList.add(DeepFuncBean(R.drawable.ic_deepclean_tab3_video_qlj, R.string.deep_function_video, "", 7))
            funcList.add(DeepFuncBean(R.drawable.ic_deepclean_tab3_music_qlj, R.string.deep_function_music, "", 6))
            funcList.add(DeepFuncBean(R.drawable.ic_deepclean_tab3_file_qlj, R.string.deep_function_file, "", 8))
            funcList.add(DeepFuncBean(R.drawable.ic_deepclean_tab3_apk_qlj, R.string.deep_function_pkg, "", 3))
            // Five columns put all five tiles in one row.
            mRecyclerView.layoutManager = GridLayoutManager(requireContext(), 5)
            mRecyclerView.adapter = funcAdapter
            funcAdapter.setListener(DeepCleanCacheClickListener(this))
            // Each call to initViews starts from empty lists and loads them again.
            Thread { loadCleanData(this) }.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_deep_clean
    }

    /**
     * Written false by initViews and true by the worker thread; the worker's loop ends on the
     * first pass that reads true.
     */
    var dataLoaded = false

    companion object {

        //loadData
        private fun loadCleanData(it: DeepCleanFragment) {
            // Scans storage anew at each opening, so deleted files show no more, then busy-polls
            // with no sleep until the fragment is resumed; it fills the views (with no files too)
            // and exits.
            RubbishManager.scanResults = FileUtils.scanFiles(it.requireContext())
            // Leaves only through the break: the pass that sets dataLoaded true goes round once
            // more, reads true and exits.
            while (true) {
                if (!it.dataLoaded) {
                    run {
                        // Each pass clears all six shared lists before refilling them from
                        // scanResults, so repeated passes while waiting for resume do not
                        // duplicate entries.
                        Log.i("haoran", "文件数据加载完成")
                        //type: 9 (图片), 7 (视频), 6 (音乐), 8 (文档), 3（apk）
                        //清除图片
                        RubbishManager.thumbnailItems.clear()
                        //清除视频
                        RubbishManager.logItems.clear()
                        //清除音乐
                        RubbishManager.downloadItems.clear()
                        //清除文档
                        RubbishManager.largeItems.clear()
                        //清除apk
                        RubbishManager.selectedResults.clear()
                        //清除大文件
                        RubbishManager.emptyFolderItems.clear()

                        // 耗时操作放在后台线程
                        RubbishManager.thumbnailItems.addAll(FileUtils.filterImages(RubbishManager.scanResults))
                        // Each filter reads the same scanResults, so the type lists are drawn from
                        // one scan.
                        RubbishManager.logItems.addAll(FileUtils.filterVideos(RubbishManager.scanResults))
                        RubbishManager.downloadItems.addAll(FileUtils.filterAudio(RubbishManager.scanResults))
                        RubbishManager.largeItems.addAll(FileUtils.filterDocuments(RubbishManager.scanResults))
                        RubbishManager.selectedResults.addAll(FileUtils.filterApks(RubbishManager.scanResults))

                        // Keeps entries whose length exceeds 10 * 1024 * 1024 = 10,485,760; an
                        // entry can sit both here and in a type list, e.g. a long video in
                        // logItems too.
                        RubbishManager.emptyFolderItems.addAll(RubbishManager.scanResults.filter { it.length > 10 * 1024 * 1024 })//10M

                        // If the fragment is not resumed yet, the loop runs again until it is.
                        if (it.isResumed) {
                            //数据加载完成
                            it.dataLoaded = true
                            // Tile sizes are written on the worker thread into beans the adapter
                            // holds; they appear on screen only after notifyFuncAdapter runs.
                            it.funcList.first { bean -> bean.type == 9 }.size = FileUtils.formatSize(FileUtils.totalSize(RubbishManager.thumbnailItems))
                            it.funcList.first { bean -> bean.type == 7 }.size = FileUtils.formatSize(FileUtils.totalSize(RubbishManager.logItems))
                            it.funcList.first { bean -> bean.type == 6 }.size = FileUtils.formatSize(FileUtils.totalSize(RubbishManager.downloadItems))
                            it.funcList.first { bean -> bean.type == 8 }.size = FileUtils.formatSize(FileUtils.totalSize(RubbishManager.largeItems))
                            it.funcList.first { bean -> bean.type == 3 }.size = FileUtils.formatSize(FileUtils.totalSize(RubbishManager.selectedResults))
                            // Two posts run in order on the main thread: first the tile refresh,
                            // then the row list build.
                            it.requireActivity().runOnUiThread {
                                notifyFuncAdapter(it)
                            }
                            it.requireActivity().runOnUiThread {
                                setupListItems(it)
                            }
                        }
                    }
                } else {
                    break
                }
            }
        }

        /**
         * Runs on the main thread. It hides the loading animation and appends the large-file row
         * and then the APK row, so they take indices 0 and 1.
         */
        private fun setupListItems(it: DeepCleanFragment) {
            it.mLottieLoading.pauseAnimation()
            it.mLottieLoading.visibility = View.INVISIBLE
            val largeSize = RubbishManager.emptyFolderItems.size
            val largeTitle = it.getString(R.string.dc_large_file_title, largeSize)
            // Type 1 row counts emptyFolderItems and sums their sizes with FileUtils.totalSize.
            val largeBean = DeepCleanBean(R.drawable.ic_deepclean_list_bigfile_qlj, Html.fromHtml(largeTitle), it.getString(R.string.dc_large_file_subtitle), FileUtils.totalSize(RubbishManager.emptyFolderItems), 1)
            it.cleanList.add(largeBean)
            // Type 3 row totals selectedResults by adding each entry's length, e.g. entries of 5
            // and 7 give 12.
            var size = RubbishManager.selectedResults.size
            var cleanSizes: Long = 0
            for (pinfo in RubbishManager.selectedResults) {
                val apkSize = pinfo.length
                cleanSizes = cleanSizes.plus(apkSize)
            }
            val apkTitle = it.getString(R.string.dc_apk_title, size)
            val apkBean = DeepCleanBean(R.drawable.ic_deepclean_list_apk_qlj, Html.fromHtml(apkTitle), it.getString(R.string.dc_apk_subtitle), cleanSizes, 3)
            it.cleanList.add(apkBean)
            // A new adapter wrapping cleanList itself is set on each call, so rows added later
            // appear after notifyDataSetChanged.
            val adapter = CleanItemAdapter(it.requireContext(), it.cleanList)
            it.mCleanRecyclerView.layoutManager = LinearLayoutManager(it.context)
            it.mCleanRecyclerView.adapter = adapter
            adapter.setListener(DeepCleanScanClickListener(it))
            try {
                if (it.isAdded) {
                    // The residue row is added a second later so that it lands at index 2, after
                    // the two rows added above; it is skipped if the fragment is detached by then.
                    Handler(Looper.getMainLooper()).postDelayed({
                        if (it.isAdded) addResidueItem(it)
                    }, 1000)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        private fun addResidueItem(it: DeepCleanFragment) {
            // Runs on the main thread from the delayed post.
            val rubbishGroup = RubbishManager.loadUninstallRubbish(it.requireContext())
            // Kept for the leftovers screen (type 4) and its cleaner.
            RubbishManager.rubbishGroup = rubbishGroup
            // The title shows how many app entries the group has, while the row size is the
            // group's totalSize.
            val number = rubbishGroup.appRubbishInfos.size
            val residueTitle = it.getString(R.string.dc_residue_title, number)
            val title = Html.fromHtml(residueTitle)
            val residueBean = DeepCleanBean(R.drawable.ic_deepclean_list_residue_qlj, title, it.getString(R.string.dc_residue_subtitle), rubbishGroup.totalSize, 4)
            it.cleanList.add(residueBean)
            // Reads whichever adapter is set now, since setupListItems sets a new one on each
            // call.
            val adapter = it.mCleanRecyclerView.adapter
            adapter?.notifyDataSetChanged()
        }

        private fun notifyFuncAdapter(it: DeepCleanFragment) {
            it.funcAdapter.notifyDataSetChanged()
        }
    }

    //update view
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onKeyCleanResult(event: CleanCacheFinishEvent) {
        // Type codes match the DeepFuncBean and DeepCleanBean types; each branch recomputes sizes
        // from the RubbishManager lists after cleaning has changed them.
        when (event.type) {
            1 -> {//大文件清理完成
                // Row branches check cleanList's size before indexing: above 0 for the large-file
                // row, above 1 for the APK row, above 2 for the residue row that arrives after the
                // delay.
                if (cleanList.size > 0) {
                    cleanList[0].cleanSize = FileUtils.totalSize(RubbishManager.emptyFolderItems)
                    val adapter = mCleanRecyclerView.adapter
                    adapter?.notifyDataSetChanged()
                }
            }

            // APK results feed both the type 3 tile and row 1, since both show selectedResults.
            3 -> {//apk清理完成
                val msg = event.message
                Log.i("haoran", msg)
                val apkSize = FileUtils.totalSize(RubbishManager.selectedResults)
                funcList.first { bean -> bean.type == 3 }.size = FileUtils.formatSize(apkSize)
                funcAdapter.notifyDataSetChanged()
                if (cleanList.size > 1) {
                    cleanList[1].cleanSize = apkSize
                    val adapter = mCleanRecyclerView.adapter
                    adapter?.notifyDataSetChanged()
                }
            }

            4 -> {//残留清理完成
                if (cleanList.size > 2) {
                    val rubbishGroup = RubbishManager.rubbishGroup
                    // If no group is stored, the residue row keeps its old size.
                    val totalSize = rubbishGroup?.totalSize
                    if (totalSize != null) {
                        cleanList[2].cleanSize = totalSize
                        val adapter = mCleanRecyclerView.adapter
                        adapter?.notifyDataSetChanged()
                    }
                }
            }

            // The music, video, document and image branches only refresh their own tile; none of
            // them has a row in cleanList.
            6 -> {//音乐清理完成
                val msg = event.message
                Log.i("haoran", msg)
                funcList.first { bean -> bean.type == 6 }.size = FileUtils.formatSize(FileUtils.totalSize(RubbishManager.downloadItems))
                funcAdapter.notifyDataSetChanged()
            }

            7 -> {//视频清理完成
                val msg = event.message
                Log.i("haoran", msg)
                funcList.first { bean -> bean.type == 7 }.size = FileUtils.formatSize(FileUtils.totalSize(RubbishManager.logItems))
                funcAdapter.notifyDataSetChanged()
            }

            8 -> {//文件清理完成
                val msg = event.message
                Log.i("haoran", msg)
                funcList.first { bean -> bean.type == 8 }.size = FileUtils.formatSize(FileUtils.totalSize(RubbishManager.largeItems))
                funcAdapter.notifyDataSetChanged()
            }

            9 -> {//图片清理完成
                val msg = event.message
                Log.i("haoran", msg)
                funcList.first { bean -> bean.type == 9 }.size = FileUtils.formatSize(FileUtils.totalSize(RubbishManager.thumbnailItems))
                funcAdapter.notifyDataSetChanged()
            }
        }
    }
}
