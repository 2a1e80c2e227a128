/*
 * Exercises the app's entry flow and home screen under Robolectric. It covers splash to main, the
 * agreement dialog and its links, the runtime permission request, the bottom bar switching
 * fragments, and the entry grid and tools list opening their screens. The test class subscribes
 * itself to EventBus only around the approve click, collecting AgreementEvents into a list. Most
 * tests go through agreedHome, which saves the agreement as accepted first so the main screen
 * opens without the dialog.
 */
package com.selnenia.cleanmaster.view.activity

import android.Manifest
import android.content.pm.PackageManager
import android.os.Environment
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import app.event.AgreementEvent
import app.rubbish.RubbishManager
import app.ui.clean.ClearMainFragment
import app.ui.header.GridDividerDecoration
import cn.lianta.clean.R
import com.selnenia.cleanmaster.view.fragment.ClearMainEntryFragment
import com.selnenia.cleanmaster.view.fragment.ClearMainToolsFragment
import com.selnenia.cleanmaster.view.fragment.DeepCleanFragment
import d.v.CommonUtils
import device.MediaStoreFilesProvider
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainNewActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Filled by onAgreement while the test is registered.
     */
    private val agreements = mutableListOf<AgreementEvent>()

    @Subscribe
    fun onAgreement(event: AgreementEvent) {
        agreements += event
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Idles the main looper every 50 ms for up to 10 seconds, then asserts the condition.
     */
    private fun waitUntil(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond() && System.currentTimeMillis() < end) { idle(); Thread.sleep(50) }
        assertTrue(what, cond())
    }

    /**
     * Fails unless exactly one ClearMainFragment is in the activity's manager.
     */
    private fun home(main: MainNewActivity) =
        main.supportFragmentManager.fragments.single { it is ClearMainFragment }

    private fun agreedHome(): MainNewActivity {
        // Saved before the build, so the screen skips the agreement dialog.
        CommonUtils.saveAgreementAccepted(app)
        return Robolectric.buildActivity(MainNewActivity::class.java).setup().get().also { idle() }
    }

    @Test
    fun firstLaunchAsksAgreementThenHomeAndNextLaunchGoesHomeAtOnce() {
        RubbishManager.installedPackages = ArrayList()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The splash may start the main screen from posted work, so the test polls for the
        // recorded intent.
        waitUntil("splash moves on") { shadowOf(splash).peekNextStartedActivity() != null }
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainNewActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)

        val main = Robolectric.buildActivity(MainNewActivity::class.java, next).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // Refusing shows a toast, and the dialog stays open.
        dialog.findViewById<View>(R.id.tv_premission_cancle).performClick()
        assertEquals("必须同意才能进入应用", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)

        // the two links of the tip open the agreement pages
        val tipView = dialog.findViewById<TextView>(R.id.tv_permission_title)
        val tip = tipView.text as Spanned
        // Clickable spans sorted by their start give the two agreement links in text order.
        val links = tip.getSpans(0, tip.length, ClickableSpan::class.java).sortedBy { tip.getSpanStart(it) }
        assertEquals(listOf("《用户服务协议》", "《隐私政策》"),
            links.map { tip.subSequence(tip.getSpanStart(it), tip.getSpanEnd(it)).toString() })
        links.forEach { it.onClick(tipView) }
        // Each link click records a WebViewActivity start; generateSequence drains started intents
        // until none is left.
        val opened = generateSequence { shadowOf(main).nextStartedActivity }.toList()
        assertEquals(setOf("用户服务协议", "隐私政策"),
            opened.filter { it.component?.className == WebViewActivity::class.java.name }.map { it.getStringExtra("key_title") }.toSet())

        // approve: the system grants the runtime permissions and denies PACKAGE_USAGE_STATS
        EventBus.getDefault().register(this)
        dialog.findViewById<View>(R.id.layout_approve).performClick()
        idle()
        EventBus.getDefault().unregister(this)
        assertFalse(dialog.isShowing)
        assertFalse(CommonUtils.needsAgreement(app))
        assertEquals(listOf(AgreementEvent("")), agreements)
        // Approval saves the agreement and posts one event, but home is not added until the
        // permission result comes.
        assertTrue(main.supportFragmentManager.fragments.none { it is ClearMainFragment })
        val request = shadowOf(main).lastRequestedPermission
        // Answers as the system would: usage stats denied and every other asked permission
        // granted.
        val results = request.requestedPermissions.map {
            if (it == Manifest.permission.PACKAGE_USAGE_STATS) PackageManager.PERMISSION_DENIED else PackageManager.PERMISSION_GRANTED
        }
        assertTrue(request.requestedPermissions.contains(Manifest.permission.PACKAGE_USAGE_STATS))
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results.toIntArray())
        idle()
        // Even with usage stats denied, home appears with the entry fragment in its child manager.
        val home = home(main)
        assertTrue(home.isVisible)
        assertTrue(home.childFragmentManager.findFragmentById(R.id.fragment_main_entry) is ClearMainEntryFragment)

        // Counts the dialogs, then launches again: with the agreement saved, no dialog is added
        // and home shows at once.
        val dialogs = ShadowDialog.getShownDialogs().size
        val again = Robolectric.buildActivity(MainNewActivity::class.java).setup().get()
        idle()
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
        assertTrue(home(again).isVisible)
    }

    @Test
    fun bottomBarSwitchesTabsInAnyOrderAndBackLeaves() {
        // one picture on the device, so the deep-clean tab's scan thread finds files and ends
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        Robolectric.setupContentProvider(MediaStoreFilesProvider::class.java, "media")
        File(Environment.getExternalStorageDirectory(), "DCIM/a.jpg").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(64)) }
        RubbishManager.scanResults.clear()
        val main = agreedHome()
        // Each tap is followed by idle so the fragment transaction finishes before asserting.
        val tap = { id: Int -> main.findViewById<View>(id).performClick(); idle() }
        tap(R.id.clear_linear)
        val home = home(main)
        assertFalse(home.isHidden)
        tap(R.id.phone_linear)
        val deep = main.supportFragmentManager.fragments.single { it is DeepCleanFragment } as DeepCleanFragment
        // Switching tabs hides the other fragment rather than removing it, so both stay in the
        // manager.
        assertTrue(home.isHidden)
        assertFalse(deep.isHidden)
        tap(R.id.clear_linear)
        assertFalse(home.isHidden)
        assertTrue(deep.isHidden)
        tap(R.id.phone_linear)
        assertTrue(home.isHidden)
        assertFalse(deep.isHidden)
        // Back pressed on the deep tab finishes the activity.
        main.onBackPressed()
        assertTrue(main.isFinishing)
        // Waits for the deep-clean scan so its thread does not outlive the test.
        waitUntil("deep-clean scan ends") { deep.dataLoaded }
    }

    @Test
    fun featureGridOpensItsFourScreens() {
        val main = agreedHome()
        val entry = home(main).childFragmentManager.findFragmentById(R.id.fragment_main_entry) as ClearMainEntryFragment
        val grid = entry.mRecyclerView
        // Two columns, with a GridDividerDecoration as the first decoration.
        assertEquals(2, (grid.layoutManager as GridLayoutManager).spanCount)
        assertTrue(grid.getItemDecorationAt(0) is GridDividerDecoration)
        assertEquals("手机加速", grid.getChildAt(0).findViewById<TextView>(R.id.tv_tab_title).text.toString())
        val screens = listOf(AnimationActivity::class.java, ChatCleanActivity::class.java,
            ShortVideoCleanActivity::class.java, CoolingActivity::class.java)
        // Child i must open screens[i], in this order.
        screens.forEachIndexed { i, screen ->
            grid.getChildAt(i).performClick()
            assertEquals(screen.name, shadowOf(main).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun toolsListOpensScreensAndCountsProtectedDays() {
        val day = 24 * 3600 * 1000L
        // A first start 2 days and 1 hour back is expected to read as 3 protected days.
        app.getSharedPreferences("cleanapp", 0).edit()
            .putLong("firstStartTime", System.currentTimeMillis() - 2 * day - 3600_000).commit()
        val main = agreedHome()
        val tools = home(main).childFragmentManager.findFragmentById(R.id.fragment_main_tools) as ClearMainToolsFragment
        assertEquals("已保护手机3天", tools.tvProtect.text.toString())
        val rows = tools.mRecyclerView
        // Two tools: the first shows its divider and the last hides it.
        assertEquals(2, rows.childCount)
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById<View>(R.id.v_divider).visibility)
        assertEquals(View.GONE, rows.getChildAt(1).findViewById<View>(R.id.v_divider).visibility)
        // The first row opens NetOptimizeActivity and the second AppsDeleteActivity.
        rows.getChildAt(0).performClick()
        assertEquals(NetOptimizeActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        rows.getChildAt(1).performClick()
        assertEquals(AppsDeleteActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
