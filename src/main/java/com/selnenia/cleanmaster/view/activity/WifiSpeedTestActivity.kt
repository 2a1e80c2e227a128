/*
 * Runs a three-stage network test screen: a ping for delay, a timed download for download speed,
 * then an upload figure derived from that download, before it swaps in a result fragment. initView
 * starts a background ping, and the parsed average is posted through the main-thread handler to
 * onPingResult, which enqueues an OkHttp download with WifiSpeedTestCallback. Progress arrives as
 * DownloadEvent on the main thread in subscribeDownloadSpeed, which drives the WifiSpeedLayout
 * gauge. At full progress it stores finalSpeed and moves to onDownloadFinished. That sets
 * isUploading, which lets a later gauge onFinished in SpeedProgressListener start the upload
 * sequence, leading through onUploadProgress and showUploadSpeed to showResultPage.
 */
package com.selnenia.cleanmaster.view.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import butterknife.BindView
import cn.lianta.clean.R
import com.airbnb.lottie.LottieAnimationView
import com.selnenia.cleanmaster.view.BaseActivity
import com.selnenia.cleanmaster.view.fragment.CommonCleanResultFragment
import com.selnenia.cleanmaster.view.widget.CircleProgressView
import com.selnenia.cleanmaster.view.widget.CommonHeaderView
import com.selnenia.cleanmaster.view.widget.WifiSpeedLayout
import app.clean.callback.WifiSpeedTestCallback
import app.event.DownloadEvent
import d.v.CommonUtils
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.ArrayList
import java.util.Formatter
import java.util.Random

@SuppressLint("NonConstantResourceId", "SetTextI18n")
class WifiSpeedTestActivity :  BaseActivity() {

    /**
     * Bound to the main looper, so work posted from the ping thread and the delayed steps runs on
     * the UI thread, and onDestroy can drop it all at once.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    // 下载开始时间，由下载回调写入
    var startTimeMillis: Long = 0

    /**
     * Bytes per second measured when the download reaches full progress. showResultPage reads it
     * for the subtitle; the local of the same name in SpeedProgressListener.onFinished shadows it
     * and does not write it.
     */
    private var finalSpeed = 0L

    /**
     * Stays false until onDownloadFinished runs. It gates both the gauge's onFinished upload
     * sequence and onUploadProgress, so gauge animations during the download do nothing extra.
     */
    private var isUploading = false

    /**
     * Kept only so onDestroy can cancel a download that is still running.
     */
    private var downloadCall: Call? = null

    @BindView(R.id.tool_bar) lateinit var mHeaderView : CommonHeaderView
    @BindView(R.id.lay_root) lateinit var mRootLay : ConstraintLayout
    @BindView(R.id.lay_testing) lateinit var mTestingLay : ConstraintLayout
    @BindView(R.id.lottie_delay) lateinit var mLottieDelay : LottieAnimationView
    @BindView(R.id.tv_speed_testing) lateinit var mTvSpeedTesting : TextView
    @BindView(R.id.tv_delay_v) lateinit var mTvDelayV : TextView
    @BindView(R.id.lottie_download) lateinit var mLottieDownload : LottieAnimationView
    @BindView(R.id.tv_download_v) lateinit var mTvDownloadV : TextView
    @BindView(R.id.lottie_upload) lateinit var mLottieUpload : LottieAnimationView
    @BindView(R.id.tv_upload_v) lateinit var mTvUploadV : TextView
    @BindView(R.id.btn_operate) lateinit var mBtnOperate : TextView
    @BindView(R.id.speed_layout) lateinit var mSpeedLayout : WifiSpeedLayout

    @SuppressLint("SetTextI18n")
    override fun initView() {

        mHeaderView.setOnIconClickListener { view -> onBackClicked(view) }
        mTvDelayV.visibility = View.INVISIBLE
        mTvSpeedTesting.setText(R.string.wifi_delay_testing)

        // 设置Button
        mBtnOperate.setText(R.string.wifi_speed_test_stop)
        mBtnOperate.setTextColor(ContextCompat.getColor(this, R.color.colorSpeedTestDivider))
        mBtnOperate.setBackgroundResource(R.drawable.bg_speed_test_stop_btn_qlj)
        mBtnOperate.isEnabled = true

        // 展示Lottie延迟检测动画
        mLottieDelay.visibility = View.VISIBLE
        mLottieDelay.playAnimation()

        // The ping blocks until all echo replies or timeouts are read, so it runs off the main
        // thread.
        Thread { this.pingHost() }.start()
    }


    private fun pingHost() {
        // Settings (system properties) whose defaults are the given target and binary; runs point
        // them at this machine (127.0.0.1) and its own ping.
        val pingHostname = System.getProperty("cleanmaster.ping.host", "203.0.113.10")
        val pingBinary = System.getProperty("cleanmaster.ping.bin", "/system/bin/ping")
        var delayResult = ""
        try {
            // -c 4 sends four echo requests, and the summary line holding the average comes only
            // after all of them.
            val pingProcess = Runtime.getRuntime().exec("$pingBinary -c 4 $pingHostname")

            val bufferReader = BufferedReader(InputStreamReader(pingProcess.inputStream))
            var str = bufferReader.readLine()
            while (str != null) {
                if (str.contains("avg")) {
                    // The search starts at index 20, past the slashes in the label part of a
                    // summary line such as "rtt min/avg/max/mdev = 10.1/20.4/30.7/1.2 ms", so it
                    // finds the slash before the average; the substring up to the next dot gives
                    // "20".
                    val index = str.indexOf('/', 20)
                    delayResult = str.substring(index + 1, str.indexOf('.', index))
                    break
                }
                str = bufferReader.readLine()
            }
            bufferReader.close()
            pingProcess.destroy()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // Checked on the ping thread before posting, so a closed screen gets no UI update. If no
        // line contains "avg", delayResult stays empty and the view shows only the unit.
        if (isFinishing) {
            Log.i(TAG, "endDalay: 界面已经结束")
        } else {
            mHandler.post { onPingResult(delayResult) }
        }
    }

    private fun onPingResult(pingDelay: String) {
        val sb = StringBuilder()
        sb.append(pingDelay)
        sb.append("ms")
        mTvDelayV.text = sb.toString()
        mTvDelayV.visibility = View.VISIBLE
        mLottieDelay.visibility = View.GONE
        mLottieDelay.cancelAnimation()

        mTvDownloadV.visibility = View.INVISIBLE
        mTvSpeedTesting.setText(R.string.wifi_download_testing)

        // 设置Button
        mBtnOperate.setText(R.string.wifi_speed_test_stop)
        mBtnOperate.setTextColor(ContextCompat.getColor(this, R.color.colorSpeedTestDivider))
        mBtnOperate.setBackgroundResource(R.drawable.bg_speed_test_stop_btn_qlj)
        mBtnOperate.isEnabled = true

        // 展示Lottie
        mLottieDownload.visibility = View.VISIBLE
        mLottieDownload.playAnimation()

        // A setting (system property) whose default is the given URL; runs point it at this machine.
        val url = System.getProperty("cleanmaster.speedtest.url", "https://download.example/speedtest/cesu.zip")
        val request = Request.Builder().url(url).build()
        // 共享的OkHttpClient，首次使用时创建
        var client = CommonUtils.okHttpClient
        if (client == null) {
            client = OkHttpClient.Builder().build()
            CommonUtils.okHttpClient = client
        }
        // The call is created and saved before it is enqueued, so onDestroy can cancel it at any
        // point after this.
        val call = client.newCall(request)
        downloadCall = call

        call.enqueue(WifiSpeedTestCallback(this))
    }

    /**
     * EventBus delivers each progress event on the main thread, so the views and the gauge can be
     * touched directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribeDownloadSpeed(downloadEvent: DownloadEvent) {
        if (isFinishing) {
            Log.i(TAG, "subscribeDownloadSpeed: 界面已经结束")
            return
        }
        val process = downloadEvent.process
        val endTime = System.currentTimeMillis()
        var downloadBytes = downloadEvent.downloadLength

        // Bytes per second from the bytes so far and the elapsed milliseconds. For example,
        // 5,242,880 bytes over 2000 ms gives 2,621,440 B/s. The elapsed time counts as at least
        // 1 ms, so two timings in the same millisecond do not divide by zero.
        val downloadByteSeconds =
            downloadBytes * 1000 / (endTime - startTimeMillis).coerceAtLeast(1) // 转换到单位秒的byte数量
        // 2,621,440 B/s shows as 2.50.
        val downloadMegabyteSeconds = downloadByteSeconds / 1024f / 1024f
        // This branch is taken once the whole file is read (process 1).
        if (process >= 1.0f) {
            finalSpeed = downloadByteSeconds
            if (isFinishing) {
                Log.i(TAG, "endDownloadSpeed: 界面已经结束")
            } else {
                // 当前下载任务结束，结束动画，显示最终下载速度，切换到下一个界面
                mHandler.post { onDownloadFinished(downloadMegabyteSeconds) }
            }
        } else {
            // While the download is running, each event feeds the gauge four targets: the measured
            // speed, one above, one below, then back. With 2,621,440 B/s and a random 100, the
            // offset is 612 × 1024 = 626,688, giving 3,248,128 and 1,994,752.
            val random = Random()
            val speedChangeRandomBps = random.nextInt(512)
            val listSpeeds: ArrayList<Long> = ArrayList()
            listSpeeds.add(downloadByteSeconds)
            listSpeeds.add(downloadByteSeconds + (512 + speedChangeRandomBps) * 1024)
            listSpeeds.add(downloadByteSeconds - (512 + speedChangeRandomBps) * 1024)
            listSpeeds.add(downloadByteSeconds)

            // Each event installs a new listener carrying this event's speed. The upload sequence
            // therefore starts from the last speed measured before isUploading was set.
            val listener = SpeedProgressListener(downloadByteSeconds.toFloat())
            mSpeedLayout.speedList = listSpeeds
            mSpeedLayout.animationCallback = listener
            mSpeedLayout.setSpeed(listSpeeds[0])
        }
    }

    /**
     * Shows the download figure, for example 2.5 as "2.50MB/S", and then switches the labels and
     * animation to the upload stage. Setting isUploading here is what arms SpeedProgressListener.
     */
    private fun onDownloadFinished(downloadMegabyteSeconds: Float) {
        if (isFinishing) {
            Log.i(TAG, "endDownloadSpeed: post 界面已经结束")
            return
        }
        mTvDownloadV.text = "${
            Formatter().format(
                "%.2f",
                downloadMegabyteSeconds
            )
        }MB/S"
        mTvDownloadV.visibility = View.VISIBLE
        mLottieDownload.visibility = View.GONE
        mLottieDownload.cancelAnimation()

        if (isFinishing) {
            Log.i(TAG, "endDownloadSpeed: 界面已经结束")
            return
        }

        isUploading = true
        mTvUploadV.visibility = View.INVISIBLE
        mTvSpeedTesting.setText(R.string.wifi_upload_testing)

        // 设置Button
        mBtnOperate.setText(R.string.wifi_speed_test_stop)
        mBtnOperate.setTextColor(ContextCompat.getColor(this, R.color.colorSpeedTestDivider))
        mBtnOperate.setBackgroundResource(R.drawable.bg_speed_test_stop_btn_qlj)
        mBtnOperate.isEnabled = true

        // 展示Lottie
        mLottieUpload.visibility = View.VISIBLE
        mLottieUpload.playAnimation()
    }

    /**
     * Shows the final upload figure and waits one second, so it stays visible before the result
     * page replaces the testing layout.
     */
    private fun showUploadSpeed(uploadMegabyteSeconds: Float) {
        mTvUploadV.text = "${
            Formatter().format(
                "%.2f",
                uploadMegabyteSeconds
            )
        }MB/S"
        mTvUploadV.visibility = View.VISIBLE
        mLottieUpload.visibility = View.GONE
        mLottieUpload.cancelAnimation()

        mHandler.postDelayed({ showResultPage() }, 1000)
    }

    private fun showResultPage() {
        // The fragment is added only when none is attached, so a repeated call does not stack a
        // second result page.
        if (supportFragmentManager.fragments.isEmpty()) {
            mTestingLay.visibility = View.INVISIBLE
            mRootLay.setBackgroundResource(R.drawable.bg_app_main_qlj)
            mHeaderView.setLeftIcon(R.drawable.ic_home_back_qlj)
            mHeaderView.setTitleColor(Color.WHITE)
            val transaction = this.supportFragmentManager.beginTransaction()
            // 设置切换动画
            transaction.setCustomAnimations(
                R.anim.anim_acc_result_in_qlj,
                R.anim.anim_acc_result_out_qlj
            )
            val title =
                Html.fromHtml(this.getString(R.string.wifi_speed_test_result_title, "${mTvDownloadV.text}"))
            // The value is converted to megabits by integer division. With 2,621,440 B/s,
            // 20,971,520 / 1,048,576 gives 20 and the subtitle uses "20MB"; any result below 1 is
            // shown as "1MB".
            val speedMb = (finalSpeed * 8 / 1024 / 1024).toInt()
            val subTitle = this.getString(
                R.string.wifi_speed_test_result_subtitle,
                if (speedMb < 1) "1MB" else "${speedMb}MB"
            )
            // Passes the formatted title, the subtitle, a fixed label and true to the result
            // fragment, which fills R.id.fl_result.
            transaction.replace(
                R.id.fl_result,
                CommonCleanResultFragment.newInstance(title, subTitle, "网络测速", true)
            )
            transaction.commit()
        }
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    /**
     * Receives a bytes-per-second value and turns it into the upload figure. For example, 873,812
     * B/s becomes about 0.83 and is shown as "0.83MB/S". The post is skipped unless the upload
     * stage has begun.
     */
    private fun onUploadProgress(uploadBytes: Long) {
        // 10,485,760 B/s shows as 10.00.
        val uploadMegabyteSeconds = uploadBytes.toFloat() / 1024f / 1024f
        if (isUploading) {
            mHandler.post { showUploadSpeed(uploadMegabyteSeconds) }
        }
    }

    /**
     * Gauge callback that carries the download speed from one progress event and, once uploading
     * has begun, builds the upload animation from it.
     */
    inner class SpeedProgressListener(private val speed: Float) :
        CircleProgressView.AnimationCallback {
        /**
         * Per-frame gauge values are not used.
         */
        override fun onProgress(animatedValue: Float) {

        }

        override fun onFinished() {
            // 1/3
            if (isUploading) {
                val random = Random()
                val uploadRandomKb = random.nextInt(512)
                val speedChangeRandomBps = random.nextInt(256)
                // The Float speed times 0.333333 becomes a Double before truncation. 2,621,440
                // gives 873,812, which is kept because it is above the floor of (512 + r) × 1024.
                // With r = 100 that floor is 626,688.
                var finalSpeed = (speed * 0.333333).toLong()
                if (finalSpeed < (512 + uploadRandomKb) * 1024) {
                    finalSpeed = ((512 + uploadRandomKb) * 1024).toLong()
                }
                val listSpeeds: ArrayList<Long> = ArrayList()
                // The gauge starts from zero, swings by the larger and then the smaller random
                // offsets around the upload value, and settles on it.
                listSpeeds.add(0)
                listSpeeds.add(finalSpeed)
                listSpeeds.add(finalSpeed + (512 + uploadRandomKb) * 1024)
                listSpeeds.add(finalSpeed - (512 + uploadRandomKb) * 1024)
                listSpeeds.add(finalSpeed + (256 + speedChangeRandomBps) * 1024)
                listSpeeds.add(finalSpeed - (256 + speedChangeRandomBps) * 1024)
                listSpeeds.add(finalSpeed)
                // The upload gauge steps through these speeds; no callback, so it does not loop.
                mSpeedLayout.animationCallback = null
                mSpeedLayout.speedList = listSpeeds
                mSpeedLayout.setSpeed(listSpeeds[0])
                // Uses the local finalSpeed, so the shown upload value is this derived figure and
                // not the download speed held in the field.
                mHandler.postDelayed({ onUploadProgress(finalSpeed) }, 5000)
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // This drops the pending 1 s result and 5 s upload posts so they do not run after destroy,
        // and stops a download still running.
        mHandler.removeCallbacksAndMessages(null)
        downloadCall?.cancel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_wifi_speed_test
    }

    /**
     * Log tag used by the isFinishing checks.
     */
    companion object {
        private const val TAG = "WifiSpeedTestActivity"
    }
}
