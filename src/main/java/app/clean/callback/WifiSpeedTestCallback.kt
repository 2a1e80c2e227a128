package app.clean.callback

import com.selnenia.cleanmaster.view.activity.WifiSpeedTestActivity
import app.event.DownloadEvent
import java.io.IOException
import java.io.InputStream
import org.greenrobot.eventbus.EventBus
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Streams the speed-test download and posts a progress event after every chunk read.
 */
class WifiSpeedTestCallback(val activity: WifiSpeedTestActivity) : Callback {

    override fun onResponse(call: Call, response: Response): Unit = response.use {
        // The start time is taken when the response arrives, before the body is read.
        activity.startTimeMillis = System.currentTimeMillis()

        //WIFI测速统计数据
        var mBytes: Long = 0
        val totalLength = response.body?.contentLength()
        // Throws when the response has no body.
        totalLength!!
        val input: InputStream? = response.body?.source()?.inputStream()

        val buffer = ByteArray(1024)
        var len = 0

        do {
            len = input!!.read(buffer)

            if (len > 0) {
                mBytes += len

                // Progress is the fraction read, mBytes / totalLength. For example, 51200 bytes of
                // 1024000 gives 0.05.
                EventBus.getDefault()
                    .post(DownloadEvent(mBytes * 1.0f / totalLength, mBytes))
            }

        } while (len > 0)
        // With an unknown length (-1) the progress is negative, so the end of the body ends the download.
        if (totalLength < 0) EventBus.getDefault().post(DownloadEvent(1f, mBytes))

    }


    override fun onFailure(call: Call, e: IOException) {

    }


}
