/*
 * Launches the Wi-Fi optimisation screen twice with HomeNet connected. The first launch must show
 * that name, the second status icon and a result page titled wifi_opt_result_title. The second
 * must show the finish layout at once and the net_opt_result_title_2 title, so it relies on state
 * the first launch leaves behind.
 */
package com.selnenia.cleanmaster.view.activity

import android.view.View
import cn.lianta.clean.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WifiOptimizeActivityTest {
    @Test
    fun firstVisitOptimisesRepeatVisitShowsFinish() {
        connectWifi("HomeNet")
        launch(WifiOptimizeActivity::class.java) { first ->
            assertEquals("HomeNet", first.mTvWifiName.text.toString())
            waitFor("first result") { resultPage(first) != null }
            assertEquals(R.drawable.ic_fast_items_select_qlj, shadowOf(first.mIvStatus2.drawable).createdFromResId)
            assertEquals(first.getString(R.string.wifi_opt_result_title), resultPage(first)!!.mTvTitle.text.toString())
            // the rounded tips card collapsed to nothing still lays out and draws
            val card = first.findViewById<View>(R.id.lay_tips)
            assertTrue(card.width > 0)
            // Shrinks the card to zero size and draws it on an 8×8 bitmap; nothing is asserted
            // afterwards, so the check is that neither call throws.
            card.layout(0, 0, 0, 0)
            card.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)))
        }
        launch(WifiOptimizeActivity::class.java) { again ->
            assertEquals(View.VISIBLE, again.mLayFinish.visibility)
            waitFor("repeat result") { resultPage(again) != null }
            assertEquals(again.getString(R.string.net_opt_result_title_2), resultPage(again)!!.mTvTitle.text.toString())
        }
    }
}
