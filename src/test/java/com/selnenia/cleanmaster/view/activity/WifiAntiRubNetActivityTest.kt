/*
 * Runs the Wi-Fi device scan on a shadow connection whose /30 loopback subnet holds just two
 * hosts, so the scan stays on this machine. It waits for the result page and checks the devices
 * found and the title. It then follows the single clickable link in the subtitle and checks the
 * icon on each row of the device list fragment that opens.
 */
package com.selnenia.cleanmaster.view.activity

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.ImageView
import cn.lianta.clean.R
import com.selnenia.cleanmaster.view.fragment.WifiAntiRubDeviceListFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WifiAntiRubNetActivityTest {
    @Test
    fun scanListsLoopbackHostsAndLinkOpensDeviceList() {
        connectWifi("Office") // 127.0.0.1/30: this device and 127.0.0.2
        launch(WifiAntiRubNetActivity::class.java) { activity ->
            waitFor("scan result") { resultPage(activity) != null }
            // Sorted by address because the scan may finish in either order; the device's own
            // address has type 1 and the other host type 0.
            assertEquals(listOf("127.0.0.1" to 1, "127.0.0.2" to 0), activity.devices.map { it.ip to it.deviceType }.sortedBy { it.first })
            assertEquals(2, activity.recyclerView.adapter!!.itemCount)
            val page = resultPage(activity)!!
            assertEquals("共有 2 台设备", page.mTvTitle.text.toString())

            val subtitle = page.mTvSubTitle.text as Spanned
            assertEquals("已连接到 Office，查看设备列表", subtitle.toString())
            // single() also asserts that the subtitle carries exactly one link, and that it spans
            // only the last phrase.
            val link = subtitle.getSpans(0, subtitle.length, ClickableSpan::class.java).single()
            assertEquals("查看设备列表", subtitle.subSequence(subtitle.getSpanStart(link), subtitle.getSpanEnd(link)).toString())
            link.onClick(page.mTvSubTitle)
            waitFor("device list") { activity.supportFragmentManager.findFragmentById(R.id.fl_device_list)?.view != null }
            val list = activity.supportFragmentManager.findFragmentById(R.id.fl_device_list) as WifiAntiRubDeviceListFragment
            val icons = (0 until 2).map {
                val row = list.mRecyclerView.findViewHolderForAdapterPosition(it)!!.itemView
                shadowOf(row.findViewById<ImageView>(R.id.iv_device_type).drawable).createdFromResId
            }
            // Compared as a set because row order follows scan order; each of the two device types
            // gets its own icon.
            assertEquals(setOf(R.drawable.ic_device_list_phone_qlj, R.drawable.ic_device_list_others_qlj), icons.toSet())
        }
    }
}
