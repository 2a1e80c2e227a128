/*
 * Runs the speed-test screen against a local DownloadServer serving 256 KB. System properties
 * point the download URL, ping host and ping binary at loopback. The test then waits for the
 * delay, download and upload values to appear in that order, followed by the result page, and
 * checks their formats. The properties are cleared once the server is closed.
 */
package com.selnenia.cleanmaster.view.activity

import android.view.View
import device.DownloadServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WifiSpeedTestActivityTest {
    @Test
    fun pingThenDownloadFromStubThenUploadThenResult() {
        DownloadServer(SIZE).use { server ->
            System.setProperty("cleanmaster.speedtest.url", server.url)
            System.setProperty("cleanmaster.ping.host", "127.0.0.1")
            System.setProperty("cleanmaster.ping.bin", "ping")
            launch(WifiSpeedTestActivity::class.java) { activity ->
                waitFor("ping delay") { activity.mTvDelayV.visibility == View.VISIBLE }
                assertTrue(activity.mTvDelayV.text.toString(), Regex("\\d+ms").matches(activity.mTvDelayV.text))
                waitFor("download speed") { activity.mTvDownloadV.visibility == View.VISIBLE }
                // bytesServed counts body bytes written, so equality with 262144 means exactly one
                // full download; a second request would double it.
                assertEquals(SIZE.toLong(), server.bytesServed.get())
                val download = activity.mTvDownloadV.text.toString()
                assertTrue(download, download.removeSuffix("MB/S").toFloat() > 0f)
                waitFor("upload speed") { activity.mTvUploadV.visibility == View.VISIBLE }
                // upload: a third of the download, at least 512 KB/s
                assertTrue(activity.mTvUploadV.text.toString().removeSuffix("MB/S").toFloat() >= 0.5f)
                waitFor("result page") { resultPage(activity)?.view != null }
                assertTrue(resultPage(activity)!!.mTvTitle.text.toString().endsWith(download))
                // the subtitle gives the same speed in megabits
                val megabits = resultPage(activity)!!.mTvSubTitle.text.toString().filter { it.isDigit() }.toInt()
                // For example, 2.50MB/S gives 20 megabits; the subtitle's digits, joined, must lie
                // within about one of that.
                assertTrue("$download vs $megabits", Math.abs(download.removeSuffix("MB/S").toFloat() * 8 - megabits) <= 1.01f)
            }
        }
        listOf("speedtest.url", "ping.host", "ping.bin").forEach { System.clearProperty("cleanmaster.$it") }
    }

    companion object {
        const val SIZE = 256 * 1024
    }
}
