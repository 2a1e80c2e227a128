package com.selnenia.cleanmaster.view.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.clean.adapter.AppDeleteAdapter
import cn.lianta.clean.R
import com.selnenia.cleanmaster.view.activity.FileCleanTestSupport.DeferredTasks
import com.selnenia.cleanmaster.view.activity.FileCleanTestSupport.waitFor
import com.selnenia.cleanmaster.view.activity.FileCleanTestSupport.click
import com.selnenia.cleanmaster.view.activity.FileCleanTestSupport.close
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.robolectric.android.controller.ActivityController
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppsDeleteActivityTest {
    private lateinit var screen: ActivityController<AppsDeleteActivity>

    @After
    fun closeScreen() = close(screen)

    private fun install(pkg: String, label: String, flags: Int = 0) =
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label; this.flags = flags }
        })

    @Test
    fun listsUserAppsAndRemovesEachAppWhenItsUninstallReturns() {
        install("com.demo.notes", "笔记")
        install("com.demo.game", "游戏")
        install("com.vendor.system", "系统", ApplicationInfo.FLAG_SYSTEM)
        install("com.vendor.updated", "已更新的系统应用", ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)
        val tasks = DeferredTasks()
        screen = Robolectric.buildActivity(AppsDeleteActivity::class.java).setup()
        val activity = screen.get()
        tasks.start()
        val rcv = activity.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor("apps listed") { rcv.adapter != null && rcv.findViewHolderForAdapterPosition(0) != null }
        val names = { activity.apps.map { it.packageInfo.packageName } }
        assertFalse(names().contains("com.vendor.system") || names().contains("com.vendor.updated"))
        val count = activity.apps.size
        val title = activity.findViewById<TextView>(R.id.tv_title)
        assertEquals("已安装 $count 个应用", title.text.toString())

        for (pkg in listOf("com.demo.notes", "com.demo.game")) {
            val row = names().indexOf(pkg)
            waitFor("row shown") { rcv.findViewHolderForAdapterPosition(row) != null }
            rcv.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.checkbox).performClick()
            waitFor("row selected") { rcv.findViewHolderForAdapterPosition(row)?.itemView?.findViewById<View>(R.id.checkbox)?.isActivated == true }
        }
        click(activity.findViewById(R.id.tv_delete))
        val requests = List(2) { shadowOf(activity).nextStartedActivityForResult }.associateBy { it.intent.dataString }
        assertEquals(setOf("package:com.demo.notes", "package:com.demo.game"), requests.keys)
        assertEquals(listOf(Intent.ACTION_DELETE to 1010), requests.values.map { it.intent.action to it.requestCode }.distinct())

        // the uninstall screens stack up: the last one sent (game, selected last) answers first
        shadowOf(activity).receiveResult(requests["package:com.demo.game"]!!.intent, Activity.RESULT_CANCELED, null)
        assertFalse(names().contains("com.demo.game"))
        assertEquals(listOf("com.demo.notes"), activity.selectedApps.map { it.packageInfo.packageName })
        shadowOf(activity).receiveResult(requests["package:com.demo.notes"]!!.intent, Activity.RESULT_CANCELED, null)
        assertFalse(names().contains("com.demo.notes"))
        assertTrue(activity.selectedApps.isEmpty())
        assertEquals("已安装 ${count - 2} 个应用", title.text.toString())
        assertEquals(count - 2, (rcv.adapter as AppDeleteAdapter).itemCount)
    }

    @Test
    fun appsLoadedWhileTheScreenWasAwayShowWhenItReturns() {
        install("com.demo.notes", "笔记")
        screen = FileCleanTestSupport.startedAgainAfterLoading(AppsDeleteActivity::class.java)
        val rcv = screen.get().findViewById<RecyclerView>(R.id.recycler_view)
        waitFor("apps listed") { rcv.adapter != null }
        assertTrue(screen.get().apps.any { it.packageInfo.packageName == "com.demo.notes" })
    }
}
