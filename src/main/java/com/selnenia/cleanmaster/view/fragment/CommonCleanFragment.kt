/*
 * Runs a clean screen: initViews starts file removal on a background thread, loops the cleaning
 * animation and schedules a CleanProgressTask on the main looper after 2200 ms. onCleanFinished
 * records the cleaned size and marks the result ready on the main thread. playFinishAnimation
 * swaps in the finish animation only once both animationDone and resultReady are true. When that
 * animation ends, the cleaned category's entries are pruned from RubbishManager, events tell other
 * screens, and CommonCleanResultActivity opens. The class assumes it is a FileCleanDetailFragment
 * and casts itself to one in two places.
 */
package com.selnenia.cleanmaster.view.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.KeyEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.TextView

import androidx.core.view.ViewCompat

import butterknife.BindView

import cn.lianta.clean.R

import com.airbnb.lottie.LottieAnimationView
import com.selnenia.cleanmaster.view.activity.CommonCleanResultActivity

import app.rubbish.RubbishManager
import app.event.CleanCacheFinishEvent
import app.cleaner.base.BaseFragment
import app.ui.clean.CleanProgressTask
import app.ui.clean.FileCleanDetailFragment
import app.cleaner.files.FileUtils

import org.greenrobot.eventbus.EventBus

import java.util.Random

@SuppressLint("NonConstantResourceId")
abstract class CommonCleanFragment : BaseFragment() {

    @BindView(R.id.lottie_clean)
    lateinit var mLottieClean: LottieAnimationView

    @BindView(R.id.lottie_finish)
    lateinit var mLottieFinish: LottieAnimationView

    @BindView(R.id.tv_all_clean)
    lateinit var mTvAllClean: TextView

    @BindView(R.id.tv_all_clean_desc)
    lateinit var mTvAllCleanDesc: TextView

    @BindView(R.id.tv_rubbish)
    lateinit var mTvRubbish: TextView

    @BindView(R.id.tv_rubbish_detail)
    lateinit var mTvRubbishDetail: TextView

    var handler = Handler(Looper.getMainLooper())

    var cleanSize: Long = 0

    var animationDone: Boolean = false

    var resultReady: Boolean = false

    override fun initViews(root: View) {
        // Repeats the clean animation 100 times after the first run, so it keeps looping while
        // files are removed; the finish animation later hides it.
        mLottieClean.repeatCount = 100
        mLottieFinish.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // The listener can outlive the view, so nothing is touched unless the base
                // fragment still reports itself usable.
                if (!isReadyToUse()) return
                if (activity != null) {
                    val fragment = this@CommonCleanFragment as FileCleanDetailFragment
                    // Drop the checked items of the cleaned category and announce the result
                    when (fragment.arguments?.getInt("FILE_TYPE")) {
                        21 -> {
                            // filter builds a separate list first, so removing from the source
                            // list does not change the collection being iterated.
                            RubbishManager.obsoleteItems.filter { it.isSelected }.forEach { RubbishManager.obsoleteItems.remove(it) }
                            RubbishManager.tempItems.filter { it.isSelected }.forEach { RubbishManager.tempItems.remove(it) }
                            RubbishManager.cleanResidueFiles()
                            RubbishManager.cleanApkFiles()
                            EventBus.getDefault().post(CleanCacheFinishEvent("首页", 21))
                            EventBus.getDefault().post(CleanCacheFinishEvent("首页残留", 4))
                            EventBus.getDefault().post(CleanCacheFinishEvent("首页安装包", 3))
                        }
                        // Type 24 clears every folder entry, whether it was selected or not.
                        24 -> RubbishManager.folderItems.clear()
                        9 -> {
                            RubbishManager.thumbnailItems.filter { it.isSelected }.forEach { RubbishManager.thumbnailItems.remove(it) }
                            EventBus.getDefault().post(CleanCacheFinishEvent("图片", 9))
                        }
                        7 -> {
                            RubbishManager.logItems.filter { it.isSelected }.forEach { RubbishManager.logItems.remove(it) }
                            EventBus.getDefault().post(CleanCacheFinishEvent("视频", 7))
                        }
                        6 -> {
                            RubbishManager.downloadItems.filter { it.isSelected }.forEach { RubbishManager.downloadItems.remove(it) }
                            EventBus.getDefault().post(CleanCacheFinishEvent("音乐", 6))
                        }
                        8 -> {
                            RubbishManager.largeItems.filter { it.isSelected }.forEach { RubbishManager.largeItems.remove(it) }
                            EventBus.getDefault().post(CleanCacheFinishEvent("文档", 8))
                        }
                        3 -> {
                            RubbishManager.cleanApkFiles()
                            EventBus.getDefault().post(CleanCacheFinishEvent("安装包", 3))
                        }
                        4 -> {
                            RubbishManager.cleanResidueFiles()
                            EventBus.getDefault().post(CleanCacheFinishEvent("卸载残留", 4))
                        }
                        1 -> {
                            // A large file is also a picture, video, song, document or APK: its tile drops it too.
                            val large = RubbishManager.emptyFolderItems.filter { it.isSelected }
                            // removeAll drops the selected entries from every listed collection by
                            // equality, so the same item vanishes from each category that held it.
                            listOf(RubbishManager.emptyFolderItems, RubbishManager.thumbnailItems, RubbishManager.logItems,
                                RubbishManager.downloadItems, RubbishManager.largeItems, RubbishManager.selectedResults).forEach { it.removeAll(large) }
                            // One event per category type (picture, video, music, document, APK),
                            // then one for type 1, so each affected tile refreshes.
                            listOf(9, 7, 6, 8, 3).forEach { EventBus.getDefault().post(CleanCacheFinishEvent("大文件", it)) }
                            EventBus.getDefault().post(CleanCacheFinishEvent("大文件", 1))
                        }
                    }
                    // requireActivity throws if the fragment is detached, but the activity null
                    // check above has already passed.
                    val activity: Activity = fragment.requireActivity()
                    val intent = Intent(activity, CommonCleanResultActivity::class.java)
                    // The result screen shows cleanedSize from the subclass, not the cleanSize
                    // field set by onCleanFinished.
                    intent.putExtra("intent_key_clean_size", fragment.cleanedSize)
                    intent.putExtra("intent_key_native_ad_desc", "")
                    activity.startActivity(intent)
                    // Every host activity is closed after the result screen starts, except the one
                    // whose simple class name is MainNewActivity.
                    if (activity.javaClass.simpleName != "MainNewActivity") {
                        activity.finish()
                    }
                }
                // Hides the finish animation once it has played through.
                mLottieFinish.visibility = View.INVISIBLE
            }
        })
        // The scan and removal of files runs off the main thread
        val cleanFragment = this as FileCleanDetailFragment
        // Views may only be changed on the main thread, which postRubbishUpdate and
        // onCleanFinished both switch to.
        Thread { FileCleanDetailFragment.cleanFiles(cleanFragment) }.start()
        // The flags are reset before the progress task is scheduled, so a view set up again cannot
        // finish on an earlier run's state.
        animationDone = false
        resultReady = false
        handler.postDelayed(CleanProgressTask(this), 2200)
        mLottieClean.visibility = View.VISIBLE
        mLottieFinish.visibility = View.INVISIBLE
        mLottieClean.progress = 0f
        mLottieClean.playAnimation()

        root.apply {
            // The root must be focusable and hold focus, or the key listener below receives no key
            // events.
            isFocusable = true
            isFocusableInTouchMode = true
            requestFocus()
            // Returning true consumes the key, so a Back press is swallowed while this screen is
            // showing.
            setOnKeyListener { view, keyCode, event ->
                view.onBackKeyPressed(keyCode, event)
            }
        }
    }

    /**
     * Returns true only for the down event of the Back key; a null event gives false, and so does
     * every other key or action.
     */
    private fun View.onBackKeyPressed(keyCode: Int, event: KeyEvent?): Boolean {
        val onKeyDown = event?.action == KeyEvent.ACTION_DOWN
        return onKeyDown && keyCode == KeyEvent.KEYCODE_BACK
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_common_clean
    }

    /**
     * Posts to the UI thread, so any thread can call it; requireActivity throws if the fragment is
     * no longer attached.
     */
    open fun postRubbishUpdate(str: String, rubbishSize: Long) {

        requireActivity().runOnUiThread {
            mTvRubbish.text = FileUtils.formatSize(rubbishSize)
            mTvRubbishDetail.text = str
        }
    }

    fun onCleanFinished(size: Long) {
        // Both field writes and the animation run on the main looper, so a background caller never
        // touches views directly.
        handler.post {
            cleanSize = size
            resultReady = true
            playFinishAnimation()
        }
    }

    /**
     * Either flag can be set first; whichever call arrives while both are true runs the finish
     * sequence, and earlier calls return without effect.
     */
    fun playFinishAnimation() {
        if (!animationDone) return
        if (!resultReady) return
        mTvAllCleanDesc.visibility = View.INVISIBLE
        mTvAllClean.visibility = View.INVISIBLE
        mLottieClean.visibility = View.INVISIBLE
        mLottieFinish.visibility = View.VISIBLE
        mTvRubbish.visibility = View.INVISIBLE
        mTvRubbishDetail.visibility = View.INVISIBLE
        mLottieFinish.apply {
            progress = 0f
            playAnimation()
        }
        if (!isReadyToUse()) return

        // Both texts start at zero scale and grow to full size over 300 ms with an accelerating
        // curve, a pop-in effect.
        mTvAllClean.apply {
            scaleX = 0f
            scaleY = 0f
        }
        mTvAllCleanDesc.apply {
            scaleX = 0f
            scaleY = 0f
        }

        val animatorAllClean = ViewCompat.animate(mTvAllClean).apply {
            scaleX(1f)
            scaleY(1f)
            setDuration(300)
            setInterpolator(AccelerateInterpolator())
            start()
        }
        val animatorAllCleanDesc = ViewCompat.animate(mTvAllCleanDesc).apply {
            scaleX(1f)
            scaleY(1f)
            setDuration(300)
            setInterpolator(AccelerateInterpolator())
            start()
        }

        val allCleanHtml = getString(R.string.clean_common_all_clean, FileUtils.formatSize(cleanSize))
        mTvAllClean.text = Html.fromHtml(allCleanHtml)
        // A running total of cleaned bytes is kept in the "cleaner_cache" preference.
        val sp: SharedPreferences = requireActivity().getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
        val preSize: Long = sp.getLong("cleaner_cache", 0)

        // For example, a stored 10 MB plus 5 MB cleaned now gives 15 MB, which is shown below and
        // saved.
        val newSize: Long = cleanSize + preSize

        // nextInt(30) returns 0 to 29, so the percentage shown is a random value from 50% to 79%.
        val allCleanDesc = getString(R.string.clean_common_all_clean_desc, "${50 + Random().nextInt(30)}%", FileUtils.formatSize(newSize))
        mTvAllCleanDesc.text = allCleanDesc

        // apply writes asynchronously, so the new total is visible in memory at once and reaches
        // disk later.
        sp.edit().putLong("cleaner_cache", newSize).apply()

        // The texts were hidden above; a zero clean keeps the headline hidden, while the
        // description still shows if earlier runs left a positive total.
        if (cleanSize > 0) {
            mTvAllClean.visibility = View.VISIBLE
        }
        if (newSize > 0) {
            mTvAllCleanDesc.visibility = View.VISIBLE
        }


    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters from EventBus and stops the finish animation when the view goes away.
        EventBus.getDefault().unregister(this)
        mLottieFinish.cancelAnimation()
    }


}
