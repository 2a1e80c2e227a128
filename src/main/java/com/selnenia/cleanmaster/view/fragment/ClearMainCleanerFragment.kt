/*
 * Drives the home junk-scan card. initViews starts an AppCacheLoader on a thread pool, inflates
 * the Lottie animation from its stub and shows placeholder text. Scan progress then arrives on the
 * main thread as ReadAppsCatchDataEvent. Status 0 events add to totalSize and refresh the size and
 * detail labels. Status 3 closes the scan: it either plays the animation and swaps the two clean
 * buttons or, when nothing was found, calls showCleanResult. A CleanCacheFinishEvent of type 21
 * also calls showCleanResult, and every path that touches mlottieAnimationView relies on initViews
 * having run first.
 */
package com.selnenia.cleanmaster.view.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView
import butterknife.BindView
import cn.lianta.clean.R
import com.airbnb.lottie.LottieAnimationView
import com.selnenia.cleanmaster.view.activity.SettingsActivity
import com.selnenia.cleanmaster.view.widget.CommonHeaderView
import app.event.CleanCacheFinishEvent
import app.event.ReadAppsCatchDataEvent
import app.cleaner.base.BaseFragment
import app.cleaner.files.AppCacheLoader
import app.cleaner.files.FileSizes
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.Executors

/**
 * Describe: 垃圾清理
 **/
class ClearMainCleanerFragment : BaseFragment() {
    @BindView(R.id.main_tool_bar)
    lateinit var mCommonHeaderView: CommonHeaderView

    @BindView(R.id.vs_finger_guide)
    lateinit var viewStub: ViewStub

    @BindView(R.id.tv_one_key_clean)
    lateinit var mTvOneKeyClean: TextView
    @BindView(R.id.tv_one_key_clean_not_permission)
    lateinit var mTvOneKeyCleanNotPermission: TextView

    /**
     * Not bound by ButterKnife; it is the view the stub inflates into in initViews and stays
     * uninitialized until then.
     */
    lateinit var mlottieAnimationView: LottieAnimationView

    @BindView(R.id.tv_rubbish_detail)
    lateinit var mTvRubbishDetail: TextView

    private val tvRubbishDetail: TextView
        get() = mTvRubbishDetail

    @BindView(R.id.tv_rubbish_size)
    lateinit var mTvRubbishSize: TextView

    private val tvRubbishSize: TextView
        get() = mTvRubbishSize


    /**
     * Running sum of every size reported by status 0 events; nothing in this class resets it, so
     * it only grows for the life of the fragment instance.
     */
    @JvmField var totalSize: Long = 0L

    @JvmField var residualCleaned = false   // 卸载残留扫描已完成


    override fun getLayoutId(): Int {
        return R.layout.clear_fragment_main_cleaner
    }

    @SuppressLint("SetTextI18n")
    override fun initViews(root: View) {
        // Starts the cache scan on a newly created cached thread pool before the labels below are
        // set.
        AppCacheLoader(context).executeOnExecutor(Executors.newCachedThreadPool())
        // A ViewStub can be inflated only once because it removes itself from the layout, so this
        // relies on initViews running once per view.
        mlottieAnimationView = viewStub.inflate() as LottieAnimationView

        mCommonHeaderView.setOnIconClickListener { view ->
            startSettings(view)
        }

        // Placeholder shown until the first status 0 event rewrites the labels.
        tvRubbishDetail.text = "正在扫描...."
        tvRubbishSize.text = "0KB"

    }

    private fun startSettings(view: View) {
        activity?.let {
            // 设置页
            it.startActivity(Intent(it, SettingsActivity::class.java))
        }
    }

    /**
     * The "done" state, also used when a scan finds nothing: the size label shows the result
     * title, the detail line and animation are hidden, and the two buttons take the reverse
     * visibilities of the status 3 branch with junk found.
     */
    private fun showCleanResult() {
        tvRubbishSize.text = activity?.getString(R.string.clean_result_title)
        tvRubbishDetail.visibility = View.GONE

        mlottieAnimationView.cancelAnimation()
        mlottieAnimationView.visibility = View.GONE

        mTvOneKeyClean.visibility = View.VISIBLE
        mTvOneKeyCleanNotPermission.visibility = View.INVISIBLE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.i("appdev", "onCreateView")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        Log.i("appdev", "onStart")
    }

    override fun onStop() {
        super.onStop()
        Log.i("appdev", "onStop")
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onKeyCleanResult(cleanCacheFinishEvent: CleanCacheFinishEvent) {
        // Any other type value is ignored.
        if (cleanCacheFinishEvent.type == 21) {
            Log.i("appdev", "清理完成")
            showCleanResult()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun readAppCatchData(readAppsCatchDataEvent: ReadAppsCatchDataEvent) {
        val status = readAppsCatchDataEvent.status
        when (status) {
            0 -> {
                //扫描
                tvRubbishDetail.visibility = View.VISIBLE
                // When appInfo is present, its length drives the total and its sizeText, instead
                // of appName, fills the detail line.
                val cleanAdInfoBeans = readAppsCatchDataEvent.appInfo

                // With no appInfo, a positive residueSize is added to totalSize as a size, and zero
                // or negative only shows the app name being scanned.
                if (cleanAdInfoBeans == null) {
                    val residueSize = readAppsCatchDataEvent.residueSize
                    if (residueSize > 0) {
                        this.totalSize += residueSize
                        tvRubbishSize.text = FileSizes.formatSize(totalSize)
                    } else {
                        tvRubbishDetail.text = activity?.getString(R.string.main_cleaner_scanning, readAppsCatchDataEvent.appName)
                    }
                } else {
                    // 更新大小
                    totalSize += cleanAdInfoBeans.length!!
                    tvRubbishDetail.text = activity?.getString(R.string.main_cleaner_scanning, readAppsCatchDataEvent.appInfo?.sizeText)
                    tvRubbishSize.text = FileSizes.formatSize(totalSize)
                    Log.i("appdev", "更新 : path = ${readAppsCatchDataEvent.appInfo?.filePath}  APPNAME : ${readAppsCatchDataEvent.appInfo?.sizeText} size = ${FileSizes.formatSize(readAppsCatchDataEvent.appInfo?.length!!)}")
                }

            }
            // Statuses 1, 4 and 5 only log; they change neither the views nor totalSize, and any
            // status not listed here is ignored.
            1
            -> {
                Log.i("appdev", "APP缓存完成")

            }
            4
            -> {
                Log.i("appdev", "广告加载完成")
            }
            5
            -> {
                Log.i("appdev", "设备文件加载完成")
                //设备内存文件扫描完成


            }
            3 -> {
                //卸载残留扫描
                Log.i("appdev", "卸载残留完成")
                residualCleaned = true
                // For example, status 0 events reporting 4096 and 1024 leave totalSize at 5120, so
                // this branch plays the animation and shows mTvOneKeyCleanNotPermission; with no
                // sizes reported the total stays 0 and the result state appears.
                if (totalSize > 0) {
                    tvRubbishDetail.text = activity?.getString(R.string.main_cleaner_detail)
                    mlottieAnimationView.visibility = View.VISIBLE
                    mlottieAnimationView.playAnimation()
                    mTvOneKeyClean.visibility = View.INVISIBLE
                    mTvOneKeyCleanNotPermission.visibility = View.VISIBLE
                } else {  //没有扫描到垃圾,显示扫描完成
                    showCleanResult()
                }
            }
        }
    }
}
