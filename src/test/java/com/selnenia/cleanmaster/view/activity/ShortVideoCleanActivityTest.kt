/*
 * Seeds external storage with files under the data folders of two short-video apps and lets
 * ShortVideoCleanActivity scan them into RubbishManager.folderItems. The folder items are one
 * group per app. The first test checks the grouping and the total on the delete button, then
 * unselects a whole group and one file through the grid. It confirms the dialog and checks that
 * only the selected files were deleted and that the groups were cleared. The second test only
 * checks that a list found while the screen was away is shown on its return. Each test stores its
 * controller in screen so the @After step can close it.
 */
package com.selnenia.cleanmaster.view.activity

import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.rubbish.RubbishManager
import cn.lianta.clean.R
import com.selnenia.cleanmaster.view.fragment.ClearShortVideoListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.robolectric.android.controller.ActivityController
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import com.selnenia.cleanmaster.view.activity.FileCleanTestSupport.confirmDialog
import com.selnenia.cleanmaster.view.activity.FileCleanTestSupport.waitFor
import com.selnenia.cleanmaster.view.activity.FileCleanTestSupport.DeferredTasks
import com.selnenia.cleanmaster.view.activity.FileCleanTestSupport.click
import com.selnenia.cleanmaster.view.activity.FileCleanTestSupport.close

/**
 * The h2000dp qualifier gives a tall screen so that the grid can lay out the second group's header
 * at adapter position 4.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class ShortVideoCleanActivityTest {
    /**
     * Assigned by each test, and closed after it whether it passed or not.
     */
    private lateinit var screen: ActivityController<ShortVideoCleanActivity>

    @After
    fun closeScreen() = close(screen)

    /**
     * Creates parent folders as needed and writes size zero bytes, so a file's length is exactly
     * size.
     */
    private fun file(rel: String, size: Int) =
        File(Environment.getExternalStorageDirectory(), rel).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(size)) }

    @Test
    fun scanGroupsPerAppAndDeletesExactlyTheSelectedFiles() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val a = file("Android/data/com.ss.android.ugc.aweme/cache/a.mp4", 3072)
        val b = file("Android/data/com.ss.android.ugc.aweme/cache/b.jpg", 1024)
        val c = file("Android/data/com.ss.android.ugc.aweme/files/video/c.mp4", 2048)
        val k = file("Android/data/com.smile.gifmaker/cache/k.mp4", 4096)
        // folderItems is shared static state, so it is reset before the scan fills it.
        RubbishManager.folderItems = ArrayList()
        val tasks = DeferredTasks()
        screen = Robolectric.buildActivity(ShortVideoCleanActivity::class.java).setup()
        val activity = shown(screen.get())
        // The task runner is created before the screen is built but started only after the screen
        // is shown.
        tasks.start()
        waitFor("list shown") { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is ClearShortVideoListFragment }
        // one group per app, the two folders of the first app merged into it
        assertEquals(listOf("抖音", "快手"), RubbishManager.folderItems.map { it.lastDate })
        assertEquals(setOf(a, b, c).map { it.path }.toSet(), RubbishManager.folderItems[0].cleanFileInfos.map { it.filePath }.toSet())
        val clean = activity.findViewById<TextView>(R.id.tv_clean)
        // All four files add up to 3072 + 1024 + 2048 + 4096 = 10240 bytes, shown as 10K.
        assertEquals("删除 10K", clean.text.toString())

        val rcv = activity.findViewById<RecyclerView>(R.id.rcv)
        waitFor("grid laid out") { rcv.findViewHolderForAdapterPosition(4) != null }
        assertEquals(3, (rcv.layoutManager as androidx.recyclerview.widget.GridLayoutManager).spanCount)
        // unselect the second app's group (its header follows the first group's header and 3 files)
        rcv.findViewHolderForAdapterPosition(4)!!.itemView.findViewById<View>(R.id.iv_check).performClick()
        // Dropping the second app's 4096 bytes leaves the first group's 6144 bytes, which is 6K.
        assertEquals("删除 6K", clean.text.toString())
        // unselect the first app's first file
        val kept = RubbishManager.folderItems[0].cleanFileInfos[0]
        // Which of a, b or c sits first in the group is not fixed, so the expected total is
        // computed from kept's own length rather than written out.
        waitFor("grid redrawn") { rcv.findViewHolderForAdapterPosition(1) != null }
        rcv.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.iv_check).performClick()
        assertEquals("删除 " + app.cleaner.files.FileUtils.formatSize(6144 - kept.length), clean.text.toString())

        click(clean)
        confirmDialog(activity)
        waitFor("result page opened") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(CommonCleanResultActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        val remaining = listOf(a, b, c, k).filter { it.exists() }.map { it.path }.toSet()
        // Only the unselected file and the unselected second group survive the delete.
        assertEquals(setOf(kept.filePath, k.path), remaining)
        assertTrue(RubbishManager.folderItems.isEmpty())
    }

    @Test
    fun videosFoundWhileTheScreenWasAwayShowWhenItReturns() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        file("Android/data/com.smile.gifmaker/cache/k.mp4", 4096)
        // Only the second app's video exists here, and the list fragment must still take over the
        // container once the reloaded screen sees the scan result.
        screen = FileCleanTestSupport.startedAgainAfterLoading(ShortVideoCleanActivity::class.java)
        waitFor("list shown") { screen.get().supportFragmentManager.findFragmentById(R.id.fragment_container) is ClearShortVideoListFragment }
    }
}
