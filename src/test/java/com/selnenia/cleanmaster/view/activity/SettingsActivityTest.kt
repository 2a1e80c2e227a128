/*
 * Walks the settings screen into About and then into the web page it opens, and separately
 * exercises AlertDialogFragment hosted in SettingsActivity. Each screen is built from the intent
 * the previous one started, taken from the Robolectric activity shadow. The web page check reaches
 * into the system WebView under the X5 view, because its shadow holds the back history and counts
 * goBack calls. The dialog test records which listener callback each button fires and checks that
 * the fragment is removed after each choice.
 */
package com.selnenia.cleanmaster.view.activity

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cleaner.files.TypefaceCache
import cn.lianta.clean.R
import com.selnenia.cleanmaster.view.fragment.AlertDialogFragment
import com.tencent.smtt.sdk.WebSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    /**
     * Runs only tasks already due on the main looper, without moving its clock, so fragment
     * transactions commit before the view is read.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The system WebView the X5 view falls back to. */
    private fun systemWebView(view: View): android.webkit.WebView? = when (view) {
        is android.webkit.WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { systemWebView(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun settingsOpenAboutWhoseRowsOpenTheWebPages() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val list = settings.findViewById<RecyclerView>(R.id.recycler_view)
        // Two rows: row 0 opens About and row 1 holds a toggle image that starts selected and
        // flips on a click.
        assertEquals(2, list.childCount)
        val switch = list.getChildAt(1).findViewById<ImageView>(R.id.iv_item_setting_img)
        assertTrue(switch.isSelected)
        switch.performClick()
        assertFalse(switch.isSelected)
        list.getChildAt(0).performClick()
        val aboutIntent = shadowOf(settings).nextStartedActivity
        assertEquals(AboutActivity::class.java.name, aboutIntent.component!!.className)

        val about = Robolectric.buildActivity(AboutActivity::class.java, aboutIntent).setup().get()
        assertEquals("版本号：1.0.0", about.findViewById<TextView>(R.id.tv_version_name).text.toString())
        val rows = about.findViewById<RecyclerView>(R.id.recycler_view)
        // Row 0 is clicked, then row 1, and the activity each click starts is collected in that
        // order, so the titles compare in list order.
        val pages = (0..1).map { rows.getChildAt(it).performClick(); shadowOf(about).nextStartedActivity }
        assertEquals(listOf("用户服务协议", "隐私政策"), pages.map { it.getStringExtra("key_title") })
        assertTrue(pages.all { it.component!!.className == WebViewActivity::class.java.name })

        val page = pages[1]
        val web = Robolectric.buildActivity(WebViewActivity::class.java, page).setup().get()
        val title = web.findViewById<TextView>(R.id.title_ftv)
        assertEquals("隐私政策", title.text.toString())
        // The title view loads its bold font through TypefaceCache, so it must be the very same
        // Typeface instance held in the cache.
        assertSame(TypefaceCache.typefaces.get("fonts/Bold.ttf")!!.get(), title.typeface)
        // made in code, with no font attribute, it keeps the plain typeface
        assertFalse(com.selnenia.cleanmaster.view.widget.FontTextView(web).typeface === title.typeface)
        // The page loads the key_url extra, with JavaScript on and caching off.
        assertEquals(page.getStringExtra("key_url"), web.webView.url)
        assertTrue(web.webView.settings.javaScriptEnabled)
        assertEquals(WebSettings.LOAD_NO_CACHE, web.webView.settings.cacheMode)

        // the user followed a link: back walks the page history first, then closes
        val system = systemWebView(web.webView)!!
        // Two history entries mean one step back is possible, so the first back click calls goBack
        // and leaves the screen open. After it there is nothing left to go back to, so the second
        // click finishes.
        shadowOf(system).pushEntryToHistory(page.getStringExtra("key_url"))
        shadowOf(system).pushEntryToHistory("https://legal.example/more.html")
        val back = web.findViewById<View>(R.id.iv_left)
        back.performClick()
        assertFalse(web.isFinishing)
        assertEquals(1, shadowOf(system).goBackInvocations)
        back.performClick()
        assertTrue(web.isFinishing)
        settings.findViewById<View>(R.id.iv_left).performClick()
        assertTrue(settings.isFinishing)
    }

    @Test
    fun alertDialogShowsItsTextsAndReportsTheChoice() {
        val host = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val calls = mutableListOf<String>()
        // Builds a new fragment each time, with the four texts passed as arguments and a listener
        // that appends yes or no. It idles the looper so the dialog's view exists before it is
        // returned.
        fun show() = AlertDialogFragment().apply {
            arguments = Bundle().apply {
                putString("title", "删除文件"); putString("tips", "确定删除？")
                putString("positive", "删除"); putString("negative", "取消")
            }
            setAlertDialogClickListener(object : AlertDialogFragment.AlertDialogClickListener {
                override fun onPositiveClick() { calls += "yes" }
                override fun onNegativeClick() { calls += "no" }
            })
            showIfNotShown(host.supportFragmentManager, true)
            idle()
        }
        val first = show()
        val view = first.requireView()
        assertEquals(listOf("删除文件", "确定删除？", "删除", "取消"),
            listOf(R.id.tv_title, R.id.tv_tips, R.id.tv_yes, R.id.tv_no).map { view.findViewById<TextView>(it).text.toString() })
        assertTrue(first.dialog!!.isShowing)
        view.findViewById<View>(R.id.tv_yes).performClick()
        idle()
        // The positive button both calls the listener and dismisses the fragment.
        assertFalse(first.isAdded)
        show().requireView().findViewById<View>(R.id.tv_no).performClick()
        idle()
        assertEquals(listOf("yes", "no"), calls)
        // After both choices, nothing is left in the fragment manager under the tag
        // AlertDialogFragment.
        assertNull(host.supportFragmentManager.findFragmentByTag("AlertDialogFragment"))
    }
}
