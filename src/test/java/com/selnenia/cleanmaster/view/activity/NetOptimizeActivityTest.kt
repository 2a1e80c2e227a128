/*
 * Drives NetOptimizeActivity against a local download server and a shadow DeviceTrafficStats whose
 * rxBytes the test sets by hand. The first test waits until the server has sent every byte, then
 * feeds that count in as received traffic. It expects a speed reading, an expected-gain percentage
 * and then the result page. After the screen closes, no more speed events may arrive. The second
 * test runs one TrafficMonitor sample directly and then checks how the activity renders it.
 */
package com.selnenia.cleanmaster.view.activity

import app.event.NetSpeedEvent
import cn.lianta.clean.R
import device.DownloadServer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceTrafficStats::class])
class NetOptimizeActivityTest {
    /**
     * Counts NetSpeedEvents that reach this test while it is registered. It is volatile because
     * EventBus may deliver on another thread than the one that reads it; any count above zero
     * fails the stop check.
     */
    @Volatile
    private var samples = 0

    @Subscribe
    fun onSample(event: NetSpeedEvent) {
        samples++
    }

    @Test
    fun downloadTrafficShowsSpeedAndGainThenResultAndSamplingStops() {
        DownloadServer(512 * 1024).use { server ->
            System.setProperty("cleanmaster.netopt.url", server.url)
            DeviceTrafficStats.rxBytes = 0
            // A plain activity acts as the caller of start(), so the intent that start() builds
            // can be taken from its shadow and replayed into launch() below.
            val tools = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
            NetOptimizeActivity.start(tools)
            launch(NetOptimizeActivity::class.java, shadowOf(tools).nextStartedActivity) { activity ->
                waitFor("download") { server.bytesServed.get() == 512 * 1024L }
                // Set only after the whole 524,288 bytes were served and counted from the 0 set
                // above, so the next sample sees all of it as new traffic and the speed text
                // leaves 0.00KB/S.
                DeviceTrafficStats.rxBytes = server.bytesServed.get()
                waitFor("speed sample") { activity.tvCurSpeed.text.toString() != "0.00KB/S" }
                assertTrue(activity.tvCurSpeed.text.toString(), Regex("\\d+\\.\\d\\d(KB|MB)/S").matches(activity.tvCurSpeed.text))
                assertTrue(Regex("\\d+%").matches(activity.tvOptExpect.text))
                waitFor("result page") { resultPage(activity) != null }
                assertEquals(activity.getString(R.string.wifi_opt_result_title), resultPage(activity)!!.mTvTitle.text.toString())
            }
            // launch() has already destroyed the activity here, so any sample posted in the next
            // 300 ms would mean the monitor kept running after the screen closed.
            EventBus.getDefault().register(this)
            Thread.sleep(300)
            EventBus.getDefault().unregister(this)
            assertEquals(0, samples)
        }
        System.clearProperty("cleanmaster.netopt.url")
        DeviceTrafficStats.rxBytes = 0
    }

    @Test
    fun sampledSpeedShowsHundredths() {
        // 12055 KB over 1,000,000 ms is 12.055 KB/s: whole 12, hundredths 5
        DeviceTrafficStats.rxBytes = 12055 * 1024L
        val monitor = app.cleaner.files.TrafficMonitor(org.robolectric.RuntimeEnvironment.getApplication())
        // Backdating the last sample by 1,000,000 ms makes the elapsed time in the division the
        // one the comment above assumes.
        monitor.lastSampleTime = System.currentTimeMillis() - 1_000_000
        var event: NetSpeedEvent? = null
        val catcher = object { @Subscribe fun on(e: NetSpeedEvent) { event = e } }
        EventBus.getDefault().register(catcher)
        monitor.sampleTask.run()
        EventBus.getDefault().unregister(catcher)
        assertEquals(NetSpeedEvent(12, 5), event)
        System.setProperty("cleanmaster.netopt.url", "http://127.0.0.1:9/")
        // The download is pointed at a loopback address so the screen does not reach outside this
        // machine. Rendering the event with a hundredths value of 5 gives 12.05, so the display
        // pads hundredths to two digits.
        launch(NetOptimizeActivity::class.java) { activity ->
            activity.subscribeNetSpeed(event!!)
            assertEquals("12.05KB/S", activity.tvCurSpeed.text.toString())
        }
        System.clearProperty("cleanmaster.netopt.url")
        DeviceTrafficStats.rxBytes = 0
    }
}
