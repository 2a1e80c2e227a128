/*
 * Drives the WeChat-clean screen under Robolectric against five files seeded on emulated external
 * storage: four under WeChat folders and one camera picture outside them. Each test builds the
 * activity and waits for the scan through the shared waitFor helper. It then reads rows of the
 * cleaner list, opens category detail fragments and checks which seeded files are left on disk.
 * The controller is kept in a field so the @After step can destroy it, and every test assigns it
 * first. Categories are deleted by marking items in RubbishManager's shared lists and then handing
 * the category to showCleanFragment.
 */
package com.selnenia.cleanmaster.view.activity

import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.rubbish.RubbishManager
import cn.lianta.clean.R
import com.selnenia.cleanmaster.view.activity.FileCleanTestSupport.confirmDialog
import com.selnenia.cleanmaster.view.activity.FileCleanTestSupport.waitFor
import com.selnenia.cleanmaster.view.activity.FileCleanTestSupport.click
import com.selnenia.cleanmaster.view.activity.FileCleanTestSupport.close
import org.junit.After
import org.robolectric.android.controller.ActivityController
import com.selnenia.cleanmaster.view.fragment.ClearChatCleanDetailFragment
import com.selnenia.cleanmaster.view.fragment.ClearDeepFileDetailFragment
import com.google.android.material.tabs.TabLayout
import device.MediaStoreFilesProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.util.Locale

/**
 * The very tall screen lets the RecyclerView lay out all seven rows at once, so the holder at
 * position 6 can be found without scrolling.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class ChatCleanActivityTest {
    /**
     * Seeded files by short key; tests compare the keys whose files still exist, in this map's
     * insertion order.
     */
    private lateinit var files: Map<String, File>
    private lateinit var screen: ActivityController<ChatCleanActivity>

    /**
     * Writes size zero bytes at rel under external storage, creating parent folders first, and
     * returns the file.
     */
    private fun file(rel: String, size: Int) =
        File(Environment.getExternalStorageDirectory(), rel).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(size)) }

    @Before
    fun seed() {
        // Storage must be mounted and the media provider registered before files are written and
        // before the screen scans.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        Robolectric.setupContentProvider(MediaStoreFilesProvider::class.java, "media")
        // Sizes are distinct per category, so each row's size shows which file it counted: 5120
        // bytes reads as 5K, 2048 as 2K. DCIM/camera.jpg lies outside the WeChat folders and must
        // survive every delete.
        files = mapOf(
            "doc" to file("tencent/MicroMsg/WeiXin/report.pdf", 5120),
            "image" to file("Pictures/Weixin/photo.jpg", 2048),
            "video" to file("Download/WeiXin/clip.mp4", 3072),
            "voice" to file("tencent/MicroMsg/WeiXin/note.amr", 1024),
            "other" to file("DCIM/camera.jpg", 4096))
    }

    /**
     * Skipped when the test already destroyed the screen itself.
     */
    @After
    fun closeScreen() { if (!screen.get().isDestroyed) close(screen) }

    /** The screen with its scan finished: one-key row, title row, five category rows. */
    private fun scanned(): ChatCleanActivity {
        screen = Robolectric.buildActivity(ChatCleanActivity::class.java).setup()
        val activity = shown(screen.get())
        val rcv = activity.findViewById<RecyclerView>(R.id.rcv_cleaner)
        // The lottie animation turning GONE marks the end of the scan.
        waitFor("scan finished") { activity.findViewById<View>(R.id.lottie_animation).visibility == View.GONE }
        // One one-key row, one title row and five category rows make seven.
        assertEquals(7, rcv.adapter!!.itemCount)
        waitFor("rows shown") { rcv.findViewHolderForAdapterPosition(6) != null }
        return activity
    }

    private fun row(activity: ChatCleanActivity, position: Int) =
        activity.findViewById<RecyclerView>(R.id.rcv_cleaner).findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun categoriesShowSizesAndDeletingDocumentsDeletesOnlyThem() {
        val activity = scanned()
        // Positions 2 to 6 are the categories; each entry joins name and size text, e.g. the
        // 5120-byte PDF gives the first row's 5K.
        val shown = (2..6).map { p -> row(activity, p).let { it.findViewById<TextView>(R.id.tv_name).text.toString() + " " + it.findViewById<TextView>(R.id.tv_size).text } }
        // The fifth category has no seeded file, so it reads zero.
        assertEquals(listOf("文件 5K", "图片 2K", "视频 3K", "语音 1K", "表情 0KB"), shown)

        // Position 2 is the documents category, which opens the single-list detail fragment.
        row(activity, 2).performClick()
        waitFor("documents opened") { activity.supportFragmentManager.findFragmentById(R.id.fragment_clean) != null }
        val detail = activity.supportFragmentManager.findFragmentById(R.id.fragment_clean) as ClearDeepFileDetailFragment
        val list = detail.requireView().findViewById<RecyclerView>(R.id.rcv_detail)
        waitFor("documents listed") { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val delete = detail.requireView().findViewById<TextView>(R.id.tv_delete)
        // The delete label carries the selected total, here the single 5120-byte document.
        assertEquals("删除 5K", delete.text.toString())
        // all files selected: check-all clears them, pressed again selects them
        val count = detail.requireView().findViewById<TextView>(R.id.tv_selected_count)
        // The click helper re-enables ButterKnife's debouncing, so each check-all press fires its
        // handler.
        click(detail.requireView().findViewById(R.id.lay_check_all))
        assertEquals("已选 0 项", count.text.toString())
        // With nothing selected the delete button is disabled.
        assertFalse(delete.isEnabled)
        click(detail.requireView().findViewById(R.id.lay_check_all))
        assertEquals("已选 1 项", count.text.toString())
        click(delete)
        confirmDialog(activity)
        // After confirming, the fragment slot switches to the cleaning page before the file is
        // gone.
        waitFor("clean page shown") { activity.supportFragmentManager.findFragmentById(R.id.fragment_clean) is app.ui.clean.FileCleanDetailFragment }
        waitFor("document deleted") { !files["doc"]!!.exists() }
        // The result activity starts only once deletion has run.
        waitFor("result page opened") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(CommonCleanResultActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(listOf("image", "video", "voice", "other"), files.filter { it.value.exists() }.keys.toList())
    }

    @Test
    fun eachCategoryDeletesItsOwnSelectedFiles() {
        val activity = scanned()
        // images open the two-tab detail; its saved-files tab lists the WeChat images
        row(activity, 3).performClick()
        waitFor("images opened") { activity.supportFragmentManager.findFragmentById(R.id.fragment_clean) != null }
        val chat = activity.supportFragmentManager.findFragmentById(R.id.fragment_clean) as ClearChatCleanDetailFragment
        assertEquals(2, chat.requireView().findViewById<TabLayout>(R.id.tab_head).tabCount)
        // The saved-files tab puts only Pictures/Weixin/photo.jpg into systemCacheItems;
        // DCIM/camera.jpg is not included.
        assertEquals(listOf(files["image"]!!.path), RubbishManager.systemCacheItems.map { it.filePath })
        // built again (back from another screen), the detail keeps one page per tab in its own manager
        val fm = activity.supportFragmentManager
        // Detach then attach destroys and recreates the fragment's view, as coming back from
        // another screen does.
        fm.beginTransaction().detach(chat).commitNow()
        fm.beginTransaction().attach(chat).commitNow()
        assertEquals(2, chat.viewPager.adapter!!.itemCount)
        // None of the pager's page fragments was added to the activity's own manager.
        assertTrue(fm.fragments.none { it is ClearDeepFileDetailFragment })
        // a page built again lists its files again
        chat.viewPager.setCurrentItem(1, false)
        // The saved page is expected to carry args_file_type 9, the same number as the image
        // category below.
        waitFor("saved images page") { chat.childFragmentManager.fragments.any { it is ClearDeepFileDetailFragment && it.isResumed && it.arguments?.getInt("args_file_type") == 9 } }
        val page = chat.childFragmentManager.fragments.last { it is ClearDeepFileDetailFragment && it.isResumed }
        // That page's view is rebuilt the same way; its list must get an adapter again.
        page.parentFragmentManager.beginTransaction().detach(page).commitNow()
        page.parentFragmentManager.beginTransaction().attach(page).commitNow()
        assertTrue(page.requireView().findViewById<RecyclerView>(R.id.rcv_detail).adapter != null)
        // the detail screens hand their category (5..9) to showCleanFragment
        val lists = mapOf(6 to "voice", 7 to "video", 9 to "image")
        // For each category, selecting every item of the paired list and calling showCleanFragment
        // must delete the matching seeded file.
        for ((category, key) in lists) {
            val items = mapOf(6 to RubbishManager.apkItems, 7 to RubbishManager.residueItems, 9 to RubbishManager.systemCacheItems)[category]!!
            items.forEach { it.isSelected = true }
            ChatCleanActivity.showCleanFragment(activity, category)
            waitFor("$key deleted") { !files[key]!!.exists() }
        }
        // Only the document and the camera picture remain, so the loop deleted just voice, video
        // and image.
        assertEquals(listOf("doc", "other"), files.filter { it.value.exists() }.keys.toList())
    }

    @Test
    fun leavingWithinTheScanSecondDoesNotCrash() {
        // Built and destroyed at once, before the scan's delayed work runs.
        screen = Robolectric.buildActivity(ChatCleanActivity::class.java).setup()
        close(screen)
        // The scan keeps filling chatListData after destroy; the test waits for all seven entries.
        waitFor("scan listed") { screen.get().chatListData.size == 7 }
        // About 1.5 seconds of sleeps with the main looper idled let delayed callbacks reach the
        // destroyed screen; the test passes if none throws.
        repeat(15) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }
    }

    @Test
    fun oneKeyRowShowsTheMeasuredSizeInAnyLocaleAndKeepsAnUncheckedCache() {
        // 5 shl 19 is 2,621,440 bytes, 2.5 MiB, placed under a WeChat folder.
        file("tencent/MicroMsg/WeiXin/cache.dat", 5 shl 19)
        val locale = Locale.getDefault()
        // German formatting uses a decimal comma; the label must still read 2.5MB.
        Locale.setDefault(Locale.GERMANY)
        // The previous locale is restored even if the scan times out.
        val activity = try { scanned() } finally { Locale.setDefault(locale) }
        // 2.5 MB plus the 11 KB seeded under the three WeChat folders
        assertEquals("2.5MB", activity.findViewById<TextView>(R.id.tv_scan_result).text.toString())
        // Unchecks the cache entry of the one-key row.
        row(activity, 0).findViewById<View>(R.id.iv_cache_check).performClick()
        val rcv = activity.findViewById<RecyclerView>(R.id.rcv_cleaner)
        // Forces a rebind so the row shows its new selection.
        rcv.adapter!!.notifyDataSetChanged()
        waitFor("row rebound") { rcv.findViewHolderForAdapterPosition(0) != null }
        // With the cache unchecked the row reads 0B and its one-key button is disabled.
        assertEquals("0B", row(activity, 0).findViewById<TextView>(R.id.tv_selected_size).text.toString())
        assertFalse(row(activity, 0).findViewById<View>(R.id.tv_one_key_clean).isEnabled)
    }
}
