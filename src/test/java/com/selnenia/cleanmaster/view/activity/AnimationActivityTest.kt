package com.selnenia.cleanmaster.view.activity

import android.view.View
import cn.lianta.clean.R
import com.selnenia.cleanmaster.view.fragment.AccelerateScanResultFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnimationActivityTest {
    @Test
    fun boostListsSelectedAppsTogglesAndReportsCount() {
        val total = installApps("com.example.maps", "com.example.chat")
        launch(AnimationActivity::class.java) { activity ->
            val list = activity.supportFragmentManager.findFragmentById(R.id.fl_result) as AccelerateScanResultFragment
            assertEquals(total, list.installedApps.size)
            assertTrue(list.installedApps.all { it.isSelected })
            assertEquals("发现 $total 个应用正在运行", list.mTvTitle.text.toString())

            list.recyclerView.layoutManager!!.findViewByPosition(0)!!.performClick()
            assertFalse(list.installedApps[0].isSelected)

            list.requireView().findViewById<View>(R.id.btn_acc).performClick()
            waitFor("boost result") { resultPage(activity) != null }
            assertEquals(0, list.installedApps.size)
            assertEquals("已加速 ${total - 1} 个应用", resultPage(activity)!!.mTvTitle.text.toString())
        }
    }
}
