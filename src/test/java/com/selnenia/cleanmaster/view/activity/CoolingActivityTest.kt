/*
 * Checks the cooling screen end to end. With two apps installed through the shared installApps
 * helper, the scan lists them. Pressing the cool button empties the list, hides the animation,
 * paints the root background with the finished color and shows the result page titled from
 * cooling_result_title.
 */
package com.selnenia.cleanmaster.view.activity

import android.graphics.drawable.GradientDrawable
import android.view.View
import cn.lianta.clean.R
import com.selnenia.cleanmaster.view.fragment.CoolingScanResultFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CoolingActivityTest {
    @Test
    fun scanThenCoolShowsResultOnFinishedBackground() {
        val total = installApps("com.example.game", "com.example.video")
        launch(CoolingActivity::class.java) { activity ->
            val list = activity.supportFragmentManager.findFragmentById(R.id.fl_scan_result) as CoolingScanResultFragment
            // The result header turns visible when the scan animation ends; only then is the list
            // counted.
            waitFor("scan animation end") { activity.layScanResultHead.visibility == View.VISIBLE }
            assertEquals(total, list.apps.size)

            list.requireView().findViewById<View>(R.id.btn_cooling).performClick()
            waitFor("cooling result") { resultPage(activity) != null }
            assertEquals(0, list.apps.size)
            assertEquals(View.GONE, activity.lottieCooling.visibility)
            assertEquals(0xFF2EC4A6.toInt(), (activity.mRootLay.background as GradientDrawable).color!!.defaultColor)
            assertEquals(activity.getString(R.string.cooling_result_title), resultPage(activity)!!.mTvTitle.text.toString())
        }
    }
}
