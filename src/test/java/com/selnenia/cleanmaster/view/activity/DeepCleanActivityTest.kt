/*
 * Covers the deep-clean overview and its detail screens under Robolectric. Before each test it
 * seeds a fixed set of files on emulated external storage and registers a fake storage size.
 * Helpers open the overview through PermissionStarter, open a detail screen by clicking an
 * overview row, and confirm the delete dialog; tests then compare visible texts and files on disk.
 * Every controller joins a list destroyed in reverse order after the test, and RubbishManager's
 * shared lists are emptied both before and after, so one test's results don't feed the next.
 */
package com.selnenia.cleanmaster.view.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.rubbish.RubbishManager
import app.cleaner.files.FileUtils
import cn.lianta.clean.R
import com.selnenia.cleanmaster.view.fragment.AlertDialogFragment
import device.MediaStoreFilesProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs
import java.io.File
import java.io.RandomAccessFile
import java.time.Duration

/**
 * A fixed 360x800 dp screen keeps the row layouts the tests click the same in every run.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class DeepCleanActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Every controller started by a test, destroyed in tearDown.
     */
    private val controllers = ArrayList<ActivityController<*>>()
    private lateinit var root: File
    private val day = 24 * 3600 * 1000L
    /**
     * Taken once, so all file ages are measured from the same instant.
     */
    private val now = System.currentTimeMillis()

    private fun file(rel: String, size: Long, age: Int = 0): File {
        val f = File(root, rel)
        f.parentFile!!.mkdirs()
        // setLength sizes the file without writing its contents, so the 11 and 12 MiB files are
        // cheap to create.
        RandomAccessFile(f, "rw").use { it.setLength(size) }
        // Ages count back in whole days: age 3 sets the modification time 3 × 86,400,000 ms before
        // now.
        f.setLastModified(now - age * day)
        return f
    }

    private fun resetLists() {
        listOf(RubbishManager.scanResults, RubbishManager.thumbnailItems, RubbishManager.logItems, RubbishManager.downloadItems,
            RubbishManager.largeItems, RubbishManager.selectedResults, RubbishManager.emptyFolderItems).forEach { it.clear() }
        RubbishManager.rubbishGroup = null
    }

    @Before
    fun setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        root = Environment.getExternalStorageDirectory()
        Robolectric.setupContentProvider(MediaStoreFilesProvider::class.java, "media")
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
        // 1000 blocks with 250 free and 250 available gives a gauge of 75% used.
        ShadowStatFs.registerStats(root, 1000, 250, 250)
        resetLists()
        // Pictures total 1000 + 2000 = 3000 bytes and music 4000 + 5000 = 9000; the upper-case
        // .PNG still counts as a picture.
        file("Pictures/a.jpg", 1000, 0)
        file("Pictures/B.PNG", 2000, 3)
        file("Movies/v.mp4", 3000)
        file("Music/s.mp3", 4000)
        file("Music/t.wav", 5000)
        file("Documents/d.pdf", 6000)
        // The 12 MiB and 11 MiB files are the two large files; ages of 1 and 5 days fix their
        // newest-first order.
        file("Documents/big.zip", 12L shl 20, 1)
        file("Movies/huge.mp4", 11L shl 20, 5)
        // The data folder of a package that is not installed is the one leftover, 7000 bytes.
        file("Android/data/com.gone.app/cache/x.bin", 7000)
        val apk = file("Download/demo.apk", 8000)
        // Registers package info for the APK's path, so the archive reads as package com.demo.apk.
        shadowOf(app.packageManager).setPackageArchiveInfo(apk.absolutePath, PackageInfo().apply {
            packageName = "com.demo.apk"
            applicationInfo = ApplicationInfo().apply { packageName = "com.demo.apk" }
        })
    }

    @After
    fun tearDown() {
        // Newest controller first; runCatching lets a controller a test already destroyed pass
        // without failing teardown.
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        resetLists()
    }

    private fun runUntil(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // idleFor advances the looper clock and runs delayed posts; the short sleep gives
            // background scan threads time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    private fun <T : Activity> start(cls: Class<T>, intent: Intent): T =
        shown(Robolectric.buildActivity(cls, intent).also { controllers += it }.setup().get())

    /**
     * Gathers the text of every visible TextView under v, depth first; a hidden group drops its
     * whole subtree.
     */
    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The overview, opened as the app opens it; returns it once its rows are all there. */
    private fun openOverview(): DeepCleanActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).also { controllers += it }.setup().get()
        // Robolectric records the start on host instead of performing it, so the test builds
        // DeepCleanActivity from that intent.
        DeepCleanActivity.PermissionStarter.startIfPermitted(host)
        val started = shadowOf(host).nextStartedActivity
        assertEquals(DeepCleanActivity::class.java.name, started.component!!.className)
        val overview = start(DeepCleanActivity::class.java, started)
        // Three rows; the tests open large files at 0 and leftovers at 2.
        runUntil("overview rows") { overview.findViewById<RecyclerView>(R.id.recycler_view).adapter?.itemCount == 3 }
        return overview
    }

    private fun openFromOverview(overview: Activity, list: Int, index: Int): DeepCleanNewActivity {
        val rv = overview.findViewById<RecyclerView>(list)
        // Scrolls first so the row has a view holder to click.
        rv.scrollToPosition(index)
        runUntil("row $index laid out") { rv.findViewHolderForAdapterPosition(index) != null }
        rv.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        // The row click is recorded as an intent on the overview, and the detail screen is built
        // from it.
        return start(DeepCleanNewActivity::class.java, shadowOf(overview).nextStartedActivity)
    }

    /** Confirms the delete dialog and waits for the result page. */
    private fun confirmDelete(screen: DeepCleanNewActivity) {
        // Flushes pending work so the selection is final before deleting.
        shadowOf(Looper.getMainLooper()).idle()
        screen.findViewById<View>(R.id.tv_delete).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = screen.supportFragmentManager.fragments.filterIsInstance<AlertDialogFragment>().single()
        dialog.mTvYes.performClick()
        // Each poll pops one started intent; the loop ends when the result activity's intent comes
        // up.
        runUntil("result page") { shadowOf(screen).nextStartedActivity?.component?.className == CommonCleanResultActivity::class.java.name }
    }

    @Test
    fun overviewShowsGaugeTilesAndRows() {
        val overview = openOverview()
        val shown = texts(overview.window.decorView)
        assertTrue(shown.contains("75%"))
        // pictures (jpg + upper-case PNG), video, music (wav counted once), documents, APKs
        for (size in listOf(3000L, 3000L + (11L shl 20), 9000L, 6000L + (12L shl 20), 8000L)) {
            assertTrue("tile $size in $shown", shown.contains(FileUtils.formatSize(size)))
        }
        // Two large files: the zip and the big mp4.
        assertTrue(shown.any { it.startsWith("大文件 2") })
        assertTrue("$shown", shown.any { it.startsWith("安装包 1") })
        assertTrue(shown.any { it.startsWith("卸载残留 1") })
        // The leftover row shows the 7000-byte folder's size.
        assertTrue(shown.contains(FileUtils.formatSize(7000)))
    }

    @Test
    fun overviewOfEmptyStorageShowsNoItems() {
        // With storage emptied, each of the three rows must report a count of zero.
        root.listFiles()!!.forEach { it.deleteRecursively() }
        val shown = texts(openOverview().window.decorView)
        assertTrue("$shown", listOf("大文件 0", "安装包 0", "卸载残留 0").all { row -> shown.any { it.startsWith(row) } })
    }

    @Test
    fun grantingTheAskedPermissionsOpensTheScreen() {
        // Denied permissions make startIfPermitted ask for them instead of opening the screen.
        shadowOf(app).denyPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).also { controllers += it }.setup().get()
        DeepCleanActivity.PermissionStarter.startIfPermitted(host)
        shadowOf(Looper.getMainLooper()).idle()
        // the request goes to the system's permission screen first
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(host).nextStartedActivity.action)
        val asked = shadowOf(host).lastRequestedPermission
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        // An IntArray of zeros means PERMISSION_GRANTED (0) for every asked permission.
        host.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        shadowOf(Looper.getMainLooper()).idle()
        // Once the result arrives, the host starts DeepCleanActivity.
        assertEquals(DeepCleanActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }

    @Test
    fun pictureDetailDeletesOnlySelectedAndOverviewDrops() {
        val overview = openOverview()
        // recycler_view2 at position 0 is the pictures tile.
        val screen = openFromOverview(overview, R.id.recycler_view2, 0)
        val grid = screen.findViewById<RecyclerView>(R.id.rcv_detail)
        runUntil("grid") { grid.findViewHolderForAdapterPosition(3) != null }
        // two date groups in path order: [header, B.PNG, header, a.jpg]; every file starts selected
        assertEquals("已选 2 项", screen.findViewById<TextView>(R.id.tv_selected_count).text.toString())
        // Position 3 is a.jpg; unchecking it leaves B.PNG, 2000 bytes, on the delete button.
        grid.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<View>(R.id.iv_check).performClick()
        assertEquals("已选 1 项", screen.findViewById<TextView>(R.id.tv_selected_count).text.toString())
        assertEquals("删除 " + FileUtils.formatSize(2000), screen.findViewById<TextView>(R.id.tv_delete).text.toString())
        confirmDelete(screen)
        assertFalse(File(root, "Pictures/B.PNG").exists())
        assertTrue(File(root, "Pictures/a.jpg").exists())
        // The open overview's picture tile falls to the 1000 bytes of a.jpg.
        runUntil("overview tile drops") { texts(overview.window.decorView).contains(FileUtils.formatSize(1000)) }
        // opened anew, the overview shows what is on storage now
        assertTrue(texts(openOverview().window.decorView).contains(FileUtils.formatSize(1000)))
    }

    @Test
    fun leftoversScreenDeletesTheFoldersOfUninstalledApps() {
        val overview = openOverview()
        // Row 2 opens the leftovers screen, where com.gone.app starts selected.
        val screen = openFromOverview(overview, R.id.recycler_view, 2)
        runUntil("leftover row") { texts(screen.window.decorView).contains("com.gone.app") }
        assertEquals("已选 1 项", screen.findViewById<TextView>(R.id.tv_selected_count).text.toString())
        confirmDelete(screen)
        // The whole package folder goes, not just its cache file, while unrelated files stay.
        assertFalse(File(root, "Android/data/com.gone.app").exists())
        assertTrue(File(root, "Pictures/a.jpg").exists())
    }

    @Test
    fun largeFilesSortInTabsAndDeleteSelected() {
        val overview = openOverview()
        val screen = openFromOverview(overview, R.id.recycler_view, 0)
        runUntil("large list") { texts(screen.window.decorView).contains("big.zip") }
        val shown = texts(screen.window.decorView)
        // Four sort tabs are expected.
        assertTrue(shown.containsAll(listOf("最新", "最早", "最大", "最小")))
        // newest first: big.zip (1 day old) before huge.mp4 (5 days old)
        assertTrue(shown.indexOf("big.zip") < shown.indexOf("huge.mp4"))
        val checkAll = screen.findViewById<View>(R.id.lay_check_all)
        // All files start selected, so check-all clears the count to zero.
        checkAll.performClick()
        assertEquals("已选 0 项", screen.findViewById<TextView>(R.id.tv_selected_count).text.toString())
        // Selects only the 11 MiB video.
        findRow(screen.findViewById(R.id.vp2_content), "huge.mp4")!!.performClick()
        assertEquals("已选 1 项", screen.findViewById<TextView>(R.id.tv_selected_count).text.toString())
        confirmDelete(screen)
        assertFalse(File(root, "Movies/huge.mp4").exists())
        assertTrue(File(root, "Documents/big.zip").exists())
        // the open overview's video tile drops the deleted large file too
        runUntil("video tile drops") { !texts(overview.window.decorView).contains(FileUtils.formatSize(3000L + (11L shl 20))) }
    }

    /** The innermost list row showing [name]. */
    private fun findRow(v: View, name: String): View? {
        // Searches children first, so a row of a nested list is found before the outer
        // RecyclerView's; a match is a direct child of a RecyclerView whose visible texts include
        // name.
        if (v !is ViewGroup) return null
        for (i in 0 until v.childCount) findRow(v.getChildAt(i), name)?.let { return it }
        if (v is RecyclerView) for (i in 0 until v.childCount) if (texts(v.getChildAt(i)).contains(name)) return v.getChildAt(i)
        return null
    }

    @Test
    fun leavingTheOverviewBeforeItsLeftoverRowComesDoesNotCrash() {
        val looper = shadowOf(Looper.getMainLooper())
        // Opened directly rather than through PermissionStarter, and kept out of controllers
        // because the test destroys it.
        val overview = Robolectric.buildActivity(DeepCleanActivity::class.java).create().start().resume()
        val rows = overview.get().findViewById<RecyclerView>(R.id.recycler_view)
        val end = System.currentTimeMillis() + 20_000
        // one task at a time, so the screen closes before the leftover row (a second later) is added
        while (rows.adapter?.itemCount != 2) {
            check(System.currentTimeMillis() < end) { "timed out waiting for two rows" }
            // With no task due, it sleeps so the scan thread can post; otherwise it runs exactly
            // one task and checks again.
            if (looper.nextScheduledTaskTime == Duration.ZERO) Thread.sleep(10) else looper.runOneTask()
        }
        // Destroyed at two rows; two more seconds of looper time run the delayed leftover-row work
        // against the destroyed screen, which must not throw.
        overview.pause().stop().destroy()
        looper.idleFor(Duration.ofSeconds(2))
    }

    @Test
    fun largeFileScreenBuiltAgainKeepsOnePagePerTabInItsOwnManager() {
        val large = openFromOverview(openOverview(), R.id.recycler_view, 0)
        runUntil("large list") { texts(large.window.decorView).contains("big.zip") }
        val fm = large.supportFragmentManager
        val detail = fm.fragments.single { it is com.selnenia.cleanmaster.view.fragment.LargeFileDetailFragment }
        // Detach and attach rebuild the fragment's view.
        fm.beginTransaction().detach(detail).commitNow()
        fm.beginTransaction().attach(detail).commitNow()
        val view = detail.requireView()
        val tabs = view.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_head).tabCount
        // After the rebuild, the pager still has one page per tab.
        assertEquals(tabs, view.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.vp2_content).adapter!!.itemCount)
        // No page fragment is added to the activity's manager.
        assertTrue(fm.fragments.none { it is com.selnenia.cleanmaster.view.fragment.LargeFileDetailGroupFragment })
        // The rebuilt list must show big.zip again.
        runUntil("large list again") { texts(large.window.decorView).contains("big.zip") }
    }
}
