package com.selnenia.cleanmaster.view.fragment

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Environment
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.bean.CleanFileInfoBean
import app.clean.adapter.CommonCleanItemAdapter
import app.rubbish.RubbishManager
import cn.lianta.clean.R
import com.selnenia.cleanmaster.view.activity.CleanOutActivity
import com.selnenia.cleanmaster.view.activity.CommonCleanResultActivity
import com.selnenia.cleanmaster.view.activity.CoolingActivity
import com.selnenia.cleanmaster.view.activity.MainCleanDetailActivity
import com.selnenia.cleanmaster.view.activity.MainNewActivity
import com.selnenia.cleanmaster.view.activity.shown
import d.v.CommonUtils
import device.MediaStoreFilesProvider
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
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeJunkCleanTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var root: File
    private lateinit var cache: File
    private lateinit var ad: File
    private lateinit var leftover: File
    private lateinit var apk: File

    /**
     * Runs the main-looper tasks already due, so work posted by a click is done before the next
     * assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls for up to 15 s. Each round moves the paused main-looper clock on 200 ms, running
     * delayed posts, then sleeps 50 ms so work on other threads can go on; on timeout the final
     * assert fails with what.
     */
    private fun waitUntil(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!cond() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); Thread.sleep(50)
        }
        assertTrue(what, cond())
    }

    /**
     * Writes size zero bytes at a path under root, creating parent folders first, so every seeded
     * size below is exact.
     */
    private fun file(rel: String, size: Int) = File(root, rel).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(size)) }

    @Before
    fun seed() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // Registers the provider under the authority media, so MediaStore queries see the seeded
        // files.
        Robolectric.setupContentProvider(MediaStoreFilesProvider::class.java, "media")
        root = Environment.getExternalStorageDirectory()
        val pkg = PackageInfo().apply {
            packageName = "com.demo.cacheapp"
            applicationInfo = ApplicationInfo().apply { packageName = "com.demo.cacheapp"; nonLocalizedLabel = "缓存应用" }
        }
        // Installing com.demo.cacheapp makes its Android/data folder an installed app's junk,
        // while com.gone.app, never installed, counts as a leftover, as the first test asserts.
        shadowOf(app.packageManager).installPackage(pkg)
        cache = file("Android/data/com.demo.cacheapp/cache/a.tmp", 4096)
        ad = file("Android/data/com.demo.cacheapp/files/ad/b.dat", 2048)
        leftover = file("Android/data/com.gone.app/files/c.dat", 1024)
        apk = file("Download/old.apk", 8192)
        // Lets the package manager read old.apk as package com.demo.old even though its bytes are
        // all zero.
        shadowOf(app.packageManager).setPackageArchiveInfo(apk.absolutePath, PackageInfo().apply {
            packageName = "com.demo.old"
            applicationInfo = ApplicationInfo().apply { packageName = "com.demo.old" }
        })
        // RubbishManager keeps its results in shared static fields; resetting them keeps one
        // test's scan out of another's assertions.
        RubbishManager.installedPackages = ArrayList()
        RubbishManager.rubbishGroup = null
        listOf(RubbishManager.tempItems, RubbishManager.obsoleteItems, RubbishManager.selectedResults,
            RubbishManager.scanResults).forEach { it.clear() }
        CommonUtils.saveAgreementAccepted(app)
    }

    /** The home page with its junk scan finished. */
    private fun scannedHome(): MainNewActivity {
        val home = Robolectric.buildActivity(MainNewActivity::class.java).setup().get()
        waitUntil("scan finished") { home.findViewById<View>(R.id.tv_one_key_clean_not_permission).visibility == View.VISIBLE }
        return home
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /** Waits for the clean in [host] to open the result page; returns the page's intent. */
    private fun resultOf(host: Activity): Intent {
        waitUntil("result page opened") { shadowOf(host).peekNextStartedActivity() != null }
        val next = shadowOf(host).nextStartedActivity
        assertEquals(CommonCleanResultActivity::class.java.name, next.component!!.className)
        return next
    }

    @Test
    fun homeScanMeasuresJunkAndRescanStartsFromZero() {
        val splash = file("Android/data/com.demo.cacheapp/files/splash/s.dat", 1024)
        val home = scannedHome()
        // 4096 cache + 2048 ad + 1024 splash ad + 1024 leftover + 8192 apk
        assertEquals("16.00KB", text(home, R.id.tv_rubbish_size))
        assertEquals(listOf(cache.parent), RubbishManager.tempItems.map { it.filePath })
        // Both ad folders come back as one obsoleteItems entry, whose path joins them with a
        // backslash-pipe separator.
        assertEquals(listOf(ad.parent + "\\|" + splash.parent), RubbishManager.obsoleteItems.map { it.filePath })
        assertEquals(listOf(apk.absolutePath), RubbishManager.selectedResults.map { it.filePath })
        // A leftover is reported by its package folder, Android/data/com.gone.app, not by the
        // folder holding the file.
        assertEquals(listOf(leftover.parentFile!!.parent), RubbishManager.rubbishGroup!!.appRubbishInfos.flatMap { it.rubbishInfos }.map { it.filePath })

        cache.delete()
        val newLeftover = file("Android/obb/com.gone.later/d.obb", 2048)
        home.findViewById<View>(R.id.tv_one_key_clean).performClick()
        // The click clears the shown size to 0B at once; the rescan then gives 16384 − 4096 + 2048
        // = 14336 bytes, shown as 14.00KB.
        assertEquals("0B", text(home, R.id.tv_rubbish_size))
        waitUntil("rescan finished") { text(home, R.id.tv_rubbish_size) == "14.00KB" && text(home, R.id.tv_rubbish_detail) == "查看详情 ›" }
        assertTrue(RubbishManager.rubbishGroup!!.appRubbishInfos.flatMap { it.rubbishInfos }.any { it.filePath == newLeftover.parent })
    }

    @Test
    fun aCacheFileOverTwoGigabytesIsMeasuredWhole() {
        // setLength makes a file of 3 × 2^30 = 3221225472 bytes, more than an Int can hold. With
        // the 16 KB of seeded junk the total still rounds to 3.00GB, so a truncated or wrapped
        // size would fail.
        java.io.RandomAccessFile(File(cache.parentFile, "big.tmp"), "rw").use { it.setLength(3L shl 30) }
        assertEquals("3.00GB", text(scannedHome(), R.id.tv_rubbish_size))
    }

    @Test
    fun detailDeletesOnlyTheSelectedGroupsAfterConfirm() {
        val home = scannedHome()
        home.findViewById<View>(R.id.tv_rubbish_detail).performClick()
        val detailIntent = shadowOf(home).nextStartedActivity
        val detail = shown(Robolectric.buildActivity(MainCleanDetailActivity::class.java, detailIntent).setup().get())
        val rcv = detail.findViewById<RecyclerView>(R.id.rcv_detail)
        // first row: the ad-junk group header; unselect it
        val adHeader = rcv.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("广告垃圾", adHeader.findViewById<TextView>(R.id.tv_group_title).text.toString())
        adHeader.findViewById<ImageView>(R.id.iv_check).performClick()
        idle()
        assertFalse(RubbishManager.obsoleteItems.single().isSelected)

        // "no" deletes nothing
        detail.findViewById<View>(R.id.tv_delete).performClick(); idle()
        // single() fails unless exactly one AlertDialogFragment is attached, so a dialog still
        // present from the first click would also fail the test.
        var dialog = detail.supportFragmentManager.fragments.single { it is AlertDialogFragment }
        dialog.requireView().findViewById<View>(R.id.tv_no).performClick(); idle()
        assertTrue(cache.exists() && ad.exists() && leftover.exists() && apk.exists())

        detail.findViewById<View>(R.id.tv_delete).performClick(); idle()
        dialog = detail.supportFragmentManager.fragments.single { it is AlertDialogFragment }
        dialog.requireView().findViewById<View>(R.id.tv_yes).performClick(); idle()
        val result = resultOf(detail)
        // 13312 = 4096 cache + 1024 leftover + 8192 apk; the 2048-byte ad file was unselected and
        // stays.
        assertEquals(4096L + 1024 + 8192, result.getLongExtra("intent_key_clean_size", 0))
        assertFalse(cache.exists() || leftover.exists() || apk.exists())
        assertTrue(ad.exists())
        assertTrue(detail.isFinishing)
    }

    @Test
    fun oneKeyCleanDeletesAllJunkAndHomeShowsCleanState() {
        val home = scannedHome()
        home.findViewById<View>(R.id.tv_one_key_clean_not_permission).performClick()
        val out = shadowOf(home).nextStartedActivity
        assertEquals(CleanOutActivity::class.java.name, out.component!!.className)
        assertEquals(21, out.getIntExtra("file_type", 0))
        val cleaner = shown(Robolectric.buildActivity(CleanOutActivity::class.java, out).setup().get())
        val result = resultOf(cleaner)
        // 15360 = 4096 + 2048 + 1024 + 8192, which is every seeded file; no splash file exists in
        // this test.
        assertEquals(15360L, result.getLongExtra("intent_key_clean_size", 0))
        assertFalse(cache.exists() || ad.exists() || leftover.exists() || apk.exists())
        // The home activity stays alive behind the cleaner and must show its clean text by the
        // time the result page has started.
        assertEquals("手机很干净", text(home, R.id.tv_rubbish_size))
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.tv_one_key_clean).visibility)
    }

    @Test
    fun eachCleanTypeDeletesTheListItsScreenShows() {
        // Maps each file_type extra to the RubbishManager list that CleanOutActivity should delete
        // for it.
        val lists = mapOf(
            1 to RubbishManager.emptyFolderItems, 3 to RubbishManager.selectedResults, 6 to RubbishManager.downloadItems,
            7 to RubbishManager.logItems, 8 to RubbishManager.largeItems, 9 to RubbishManager.thumbnailItems,
            25 to RubbishManager.bigFileItems, 26 to RubbishManager.uninstallItems, 27 to RubbishManager.systemCacheItems,
            28 to RubbishManager.residueItems, 29 to RubbishManager.apkItems)
        for ((type, _) in lists) {
            // Each round puts one selected 100-byte file in every list, under
            // typed/<round>/<type>.bin, so rounds never share paths. It then expects exactly the
            // file of the round's own type to be gone.
            val files = lists.mapValues { (t, list) ->
                val f = file("typed/$type/$t.bin", 100)
                list.clear(); list.add(CleanFileInfoBean(f.name, f.absolutePath, 0, true, 0, 100, true)); f
            }
            val cleaner = Robolectric.buildActivity(CleanOutActivity::class.java,
                Intent(app, CleanOutActivity::class.java).putExtra("file_type", type)).setup().get().let { shown(it) }
            assertEquals(100L, resultOf(cleaner).getLongExtra("intent_key_clean_size", 0))
            assertEquals("type $type", listOf(type), files.filter { !it.value.exists() }.keys.toList())
        }
    }

    @Test
    fun resultPageShowsSizeAndCardOpensItsScreen() {
        val page = Robolectric.buildActivity(CommonCleanResultActivity::class.java,
            Intent(app, CommonCleanResultActivity::class.java).putExtra("intent_key_clean_size", 13312L)).setup().get()
        idle()
        // 13312 bytes is 13 × 1024, shown as 13K in the title.
        assertEquals("已清理 13K 垃圾", text(page, R.id.tv_title))
        val rcv = page.findViewById<RecyclerView>(R.id.recycler_common)
        assertEquals(6, rcv.adapter!!.itemCount)
        val pos = (rcv.adapter as CommonCleanItemAdapter).list.indexOfFirst { it.title == "手机降温" }
        // findViewHolderForAdapterPosition gives null for rows that are not laid out, so the list
        // is scrolled to the card first.
        rcv.scrollToPosition(pos); idle()
        val card = rcv.findViewHolderForAdapterPosition(pos)!!.itemView
        assertEquals("手机降温", card.findViewById<TextView>(R.id.tv_item_clean_title).text.toString())
        card.performClick()
        assertEquals(CoolingActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        assertTrue(page.isFinishing)
    }

    @Test
    fun resultSubtitleKeepsItsClickableSpan() {
        var clicked = false
        val subtitle = SpannableString("发现 2 台设备").apply {
            // The span covers index 3 to 4, the digit 2, with no flags.
            setSpan(object : ClickableSpan() { override fun onClick(widget: View) { clicked = true } }, 3, 4, 0)
        }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, CommonCleanResultFragment.newInstance("<b>完成</b>", subtitle, "防蹭网", true)).commitNow()
        val shown = host.findViewById<TextView>(R.id.tv_subtitle).text as Spanned
        // single() fails unless exactly one ClickableSpan survives into the shown text; calling it
        // proves the span is the one passed in.
        shown.getSpans(0, shown.length, ClickableSpan::class.java).single().onClick(host.findViewById(R.id.tv_subtitle))
        assertTrue(clicked)
        assertEquals("完成", text(host, R.id.tv_title))
    }
}
