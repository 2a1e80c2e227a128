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
            val tools = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
            NetOptimizeActivity.start(tools)
            val controller = Robolectric.buildActivity(NetOptimizeActivity::class.java, shadowOf(tools).nextStartedActivity).setup()
            val activity = controller.get()
            waitFor("download") { server.bytesServed.get() == 512 * 1024L }
            DeviceTrafficStats.rxBytes = server.bytesServed.get()
            waitFor("speed sample") { activity.tvCurSpeed.text.toString() != "0.00KB/S" }
            assertTrue(activity.tvCurSpeed.text.toString(), Regex("\\d+\\.\\d\\d(KB|MB)/S").matches(activity.tvCurSpeed.text))
            assertTrue(Regex("\\d+%").matches(activity.tvOptExpect.text))
            waitFor("result page") { resultPage(activity) != null }
            assertEquals(activity.getString(R.string.wifi_opt_result_title), resultPage(activity)!!.mTvTitle.text.toString())

            controller.pause().stop().destroy()
            EventBus.getDefault().register(this)
            Thread.sleep(300)
            EventBus.getDefault().unregister(this)
            assertEquals(0, samples)
        }
    }
}
