/*
 * Drives MainActivity, the Wi-Fi home, through its real fragments over shadow WifiManager states
 * set up by connected(). The home and WifiMonitor talk through EventBus, and every RefreshEvent
 * and AgreementEvent they post is recorded in events in order. Tests act by clicks, broadcasts and
 * permission results, then read the card, tip panel, nearby list and detail fragment.
 * WifiMonitor.wifiInfoList, its receiver and the stored agreement are static or app-wide, so setUp
 * clears the list and tearDown destroys every controller built in the test. Idle calls move the
 * main looper's virtual clock so that posted and animated work runs.
 */
package com.selnenia.cleanmaster.view.activity

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.wifi.ScanResult
import android.net.wifi.SupplicantState
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.Looper
import android.provider.Settings
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bean.WifiItemBean
import app.event.AgreementEvent
import app.event.RefreshEvent
import app.rubbish.WifiMonitor
import butterknife.internal.DebouncingOnClickListener
import cn.lianta.clean.R
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.selnenia.cleanmaster.view.fragment.WifiDetailFragment
import d.v.CommonUtils
import f.d.a.f.dialog.RepairDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowScanResult
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWifiInfo
import java.net.InetAddress
import java.time.Duration

/** The Wi-Fi home (MainActivity) driven through its real fragments, with shadow Wi-Fi states. */
@RunWith(RobolectricTestRunner::class)
class WifiHomeTest {
    /**
     * Application shared with the activities, so the permissions, receivers and toasts the
     * activities touch can be read from its shadow.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
    /**
     * Filled by the two subscribers below and cleared by some tests just before the step they
     * check.
     */
    private val events = mutableListOf<Any>()
    /**
     * Every controller built here is recorded so tearDown can destroy it. Tests that destroy one
     * themselves remove it first so it is not destroyed twice.
     */
    private val controllers = mutableListOf<ActivityController<*>>()

    @Subscribe fun onRefresh(e: RefreshEvent) { events += e }
    @Subscribe fun onAgreement(e: AgreementEvent) { events += e }

    @Before fun setUp() {
        EventBus.getDefault().register(this)
        WifiMonitor.wifiInfoList.clear()
        // A debounced click whose re-enable was dropped with a previous test's looper would block ours.
        DebouncingOnClickListener::class.java.getDeclaredField("enabled").apply { isAccessible = true }.setBoolean(null, true)
    }

    /**
     * Idles after destroying so that work posted during teardown runs before the next test.
     */
    @After fun tearDown() {
        EventBus.getDefault().unregister(this)
        controllers.forEach { it.pause().stop().destroy() }
        idle()
    }

    /**
     * With the default 0 it runs only the tasks due now; a larger ms also runs delayed tasks, such
     * as the 500 ms wait for the detail fragment.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    /**
     * performClick returns true only when a listener handled the click, so a view with no listener
     * fails here rather than silently doing nothing.
     */
    private fun click(v: View) { assertTrue(v.performClick()); idle(50) }
    /**
     * The BSSID's last digit is level and 7, so for example -60 gives 4. The frequency 2412 MHz is
     * a 2.4 GHz channel.
     */
    private fun scan(ssid: String, caps: String, level: Int): ScanResult =
        ShadowScanResult.newInstance(ssid, "02:00:00:00:00:0" + (level and 7), caps, level, 2412)

    /** Wi-Fi on, connected to "Home" (-60 dBm), with scan results; "Office" is saved. */
    private fun connected(grant: Boolean = true): Int {
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).apply {
            setSSID("Home"); setRssi(-60); setLinkSpeed(72)
            setSupplicantState(SupplicantState.COMPLETED); setInetAddress(InetAddress.getByName("127.0.0.2"))
        }
        shadowOf(wifi).setConnectionInfo(info)
        shadowOf(wifi).setScanResults(listOf(
            scan("Cafe", "[ESS]", -85), scan("Home", "[WPA2-PSK-CCMP]", -70),
            scan("Office", "[WPA-PSK][WPA2-PSK]", -30), scan("Home", "[WPA2-PSK-CCMP]", -60)))
        if (grant) shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        return wifi.addNetwork(WifiConfiguration().apply { SSID = "\"Office\"" })
    }

    private fun home(agreed: Boolean = true): MainActivity {
        // Saving the agreement before the activity is built means no agreement dialog appears.
        if (agreed) CommonUtils.saveAgreementAccepted(app)
        val c = Robolectric.buildActivity(MainActivity::class.java).setup()
        controllers += c
        idle(50)
        return c.get()
    }

    private fun rows(a: Activity) = rows(a.window.decorView)
    private fun rows(root: View): List<View> {
        val rv = root.findViewById<RecyclerView>(R.id.recycler_view)
        // Exact 1080 px width and an unspecified height make the RecyclerView lay out every item,
        // so childCount equals the number of rows and not only the visible ones.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
        rv.layout(0, 0, 1080, rv.measuredHeight)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()
    private fun detail(a: MainActivity) =
        a.supportFragmentManager.findFragmentById(R.id.fl_fragment_detail) as WifiDetailFragment?

    /** Opens row [row]'s detail, then its connect dialog with [password] typed in. */
    private fun passwordDialog(a: MainActivity, row: Int, password: String): android.app.Dialog {
        // The 500 ms idle lets the detail fragment appear before its operate button is looked up.
        rows(a)[row].performClick(); idle(500)
        click(detail(a)!!.requireView().findViewById(R.id.btn_operate))
        return ShadowDialog.getLatestDialog().apply { findViewById<EditText>(R.id.et_wifi_pw).setText(password) }
    }

    private fun grantLastRequest(a: Activity) {
        // Robolectric only records the request, so the test checks that only fine location was
        // asked for, grants both location permissions and delivers the result by hand.
        val req = shadowOf(a).lastRequestedPermission
        assertEquals(listOf(ACCESS_FINE_LOCATION), req.requestedPermissions.toList())
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        idle(50)
    }

    @Test fun job1_agreementApprovedRegistersReceiverPostsAndAsksLocation() {
        // Scan results exist but location is not granted, and the agreement is not saved, so the
        // agreement dialog comes first.
        connected(grant = false)
        val a = home(agreed = false)
        val dialog = ShadowDialog.getLatestDialog()
        val tip = dialog.findViewById<TextView>(R.id.tv_permission_title).text as Spanned
        val links = tip.getSpans(0, tip.length, ClickableSpan::class.java)
            .map { tip.subSequence(tip.getSpanStart(it), tip.getSpanEnd(it)).toString() }
        assertEquals(listOf("《用户服务协议》", "《隐私政策》"), links)
        // WifiMonitor's receiver must not be registered before the user agrees.
        assertTrue(WifiMonitor.receiver !in shadowOf(app).registeredReceivers.map { it.broadcastReceiver })

        click(dialog.findViewById(R.id.layout_approve))
        assertFalse(dialog.isShowing)
        assertFalse(CommonUtils.needsAgreement(a))
        assertEquals(AgreementEvent(""), events.first())
        // Agreeing registers the receiver exactly once and posts AgreementEvent before any
        // refresh. The location grant that follows then posts a RefreshEvent, after which the
        // three networks are listed.
        assertEquals(1, shadowOf(app).registeredReceivers.count { it.broadcastReceiver === WifiMonitor.receiver })
        grantLastRequest(a)
        assertEquals(RefreshEvent(""), events.last())
        assertEquals(3, rows(a).size)
    }

    @Test fun job1_declinedAgreementToastsAndDestroysWithoutCrash() {
        val a = home(agreed = false)
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_premission_cancle))
        assertEquals("必须同意才能进入应用", ShadowToast.getTextOfLatestToast())
        // Destroying the declined activity by hand is the check: it must end destroyed without
        // throwing.
        controllers.removeAt(0).pause().stop().destroy()
        assertTrue(a.isDestroyed)
    }

    @Test fun job1_pullToRefreshPostsRefreshAndFinishes() {
        val a = home()
        val refresh = a.findViewById<View>(R.id.refresh_layout) as RefreshLayout
        // Events posted while the home started are dropped, so only the refresh's own event is
        // counted.
        events.clear()
        assertTrue(refresh.autoRefresh())
        // 3000 ms of virtual time lets the refresh run to completion, which must post exactly one
        // RefreshEvent and return the layout to RefreshState.None.
        idle(3000)
        assertEquals(listOf<Any>(RefreshEvent("")), events)
        assertEquals(RefreshState.None, refresh.state)
    }

    @Test fun job2_statusCardShowsConnectionAndOpensScreens() {
        connected()
        val a = home()
        assertEquals("已连接到 Home", text(a, R.id.tv_status_subtitle))
        // The -60 dBm connection is shown as 88%; the detail test expects the same figure.
        assertEquals("88%", text(a, R.id.tv_strength_title))
        click(a.findViewById(R.id.btn_speedup_or_open))
        assertEquals(WifiOptimizeActivity::class.java.name, shadowOf(a).nextStartedActivity.component?.className)
        click(a.findViewById(R.id.ll_anti_rub_title))
        assertEquals(WifiAntiRubNetActivity::class.java.name, shadowOf(a).nextStartedActivity.component?.className)
        click(a.findViewById(R.id.ll_test_title))
        assertEquals(WifiSpeedTestActivity::class.java.name, shadowOf(a).nextStartedActivity.component?.className)
        click(a.findViewById(R.id.ll_strength_title))
        assertEquals("Home", detail(a)!!.wifiItem.name)

        // The status asserts follow the post with no idling, so the home handles the RefreshEvent
        // during the post itself. With Wi-Fi off, the same button turns Wi-Fi back on.
        @Suppress("DEPRECATION") wifi.isWifiEnabled = false
        EventBus.getDefault().post(RefreshEvent(""))
        assertEquals(a.getString(R.string.wifi_status_subtitle_2), text(a, R.id.tv_status_subtitle))
        assertEquals(View.GONE, a.findViewById<View>(R.id.lay_strength_status).visibility)
        click(a.findViewById(R.id.btn_speedup_or_open))
        assertTrue(wifi.isWifiEnabled)
    }

    @Test fun job2_unknownNetworkNameAsksForOneRefreshOnly() {
        connected()
        val info = ShadowWifiInfo.newInstance()
        // A quoted empty name with a completed supplicant state stands for a connection whose name
        // cannot be read.
        shadowOf(info).setSSID("\"\""); shadowOf(info).setSupplicantState(SupplicantState.COMPLETED)
        shadowOf(wifi).setConnectionInfo(info)
        home()
        // The first 600 ms let the home react, and the second 600 ms must add no more
        // RefreshEvents, so the unreadable name asks for at least one refresh but does not keep
        // asking.
        repeat(10) { Thread.sleep(60); idle(60) }
        val refreshes = events.count { it is RefreshEvent }
        repeat(10) { Thread.sleep(60); idle(60) }
        assertTrue(refreshes >= 1)
        assertEquals(refreshes, events.count { it is RefreshEvent })
    }

    @Test fun job3_nearbyListMarksOrdersAndOpensDetail() {
        connected()
        val a = home()
        val list = rows(a)
        // The connected network comes first even though Office is the strongest signal, and Home's
        // two scan entries appear as one row.
        assertEquals(listOf("Home", "Cafe", "Office"), list.map { (it.findViewById<TextView>(R.id.tv_wifi_name)).text.toString() })
        // distinctBy is needed because wifiInfoList may hold Home twice; the descriptions mark
        // Home as connected, Cafe with none and Office as saved.
        assertEquals(listOf("已连接", "", "已保存"), WifiMonitor.wifiInfoList.distinctBy { it.name }.map { it.description })
        val icons = list.map { shadowOf((it.findViewById<ImageView>(R.id.iv_wifi_strength)).drawable).createdFromResId }
        // Secured networks get lock icons and the open Cafe an unlock icon, each with a level
        // number.
        assertEquals(listOf(R.drawable.ic_home_wifi_lock_3_qlj, R.drawable.ic_home_wifi_unlock_1_qlj, R.drawable.ic_home_wifi_lock_4_qlj), icons)
        list[1].performClick(); idle(50)
        assertEquals("Cafe", detail(a)!!.wifiItem.name)
    }

    @Test fun job3_tipPanelAsksLocationThenTurnsWifiOn() {
        connected(grant = false)
        val a = home()
        // Without location permission the tip panel asks for it first. After the grant, the same
        // button opens the location settings with request code 1000, and that result comes back as
        // RefreshEvent("1000"), which hides the disconnect panel and fills the list.
        assertEquals(a.getString(R.string.gps_disable), text(a, R.id.tv_tip_title))
        click(a.findViewById(R.id.btn_enable))
        grantLastRequest(a)
        val settings = shadowOf(a).nextStartedActivityForResult
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.action)
        assertEquals(1000, settings.requestCode)
        shadowOf(a).receiveResult(settings.intent, Activity.RESULT_OK, null); idle(50)
        assertEquals(RefreshEvent("1000"), events.last())
        assertEquals(View.GONE, a.findViewById<View>(R.id.ll_disconnect).visibility)
        assertEquals(3, rows(a).size)

        @Suppress("DEPRECATION") wifi.isWifiEnabled = false
        EventBus.getDefault().post(RefreshEvent(""))
        // With Wi-Fi off, the tip switches to the Wi-Fi message and its button turns Wi-Fi on.
        assertEquals(a.getString(R.string.wifi_disable), text(a, R.id.tv_tip_title))
        click(a.findViewById(R.id.btn_enable))
        assertTrue(wifi.isWifiEnabled)
    }

    @Test fun job4_connectedDetailOffersSettingsOtherConnectsWithPassword() {
        connected()
        val a = home()
        click(a.findViewById(R.id.ll_strength_title))
        val values = rows(detail(a)!!.requireView()).map { it.findViewById<TextView>(R.id.tv_args_value).text.toString() }
        // The detail rows of the connected network, in order: name, strength, 无, link speed from
        // setLinkSpeed(72), and the address given in connected().
        assertEquals(listOf("Home", "88%", "无", "72Mbps", "127.0.0.2"), values)
        click(a.findViewById(R.id.btn_operate))
        // For the connected network the operate button offers a confirm dialog whose yes opens the
        // system Wi-Fi picker and closes the detail.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes))
        assertEquals(WifiManager.ACTION_PICK_WIFI_NETWORK, shadowOf(a).nextStartedActivity.action)
        idle(500)
        assertNull(detail(a))

        // Row 1 is Cafe, which has no saved configuration, so confirming adds one and enables it,
        // then shows a toast and posts one RefreshEvent.
        val dialog = passwordDialog(a, 1, "secret123")
        assertEquals("Cafe", (dialog.findViewById<TextView>(R.id.tv_wifi_name)).text.toString())
        events.clear()
        click(dialog.findViewById(R.id.btn_wifi_yes))
        assertEquals("连接成功:Cafe", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf<Any>(RefreshEvent("")), events)
        val added = wifi.configuredNetworks.single { it.SSID == "\"Cafe\"" }
        assertTrue(shadowOf(wifi).isNetworkEnabled(added.networkId))
    }

    @Test fun job4_wepNetworkTakesThePasswordAsItsWepKey() {
        connected()
        // Two networks only, so Lab is row 1; its [WEP] capability makes the password its first
        // WEP key, wrapped in quotes.
        shadowOf(wifi).setScanResults(listOf(scan("Home", "[WPA2-PSK-CCMP]", -60), scan("Lab", "[WEP][ESS]", -50)))
        val a = home()
        click(passwordDialog(a, 1, "abcde").findViewById(R.id.btn_wifi_yes))
        assertEquals("\"abcde\"", wifi.configuredNetworks.single { it.SSID == "\"Lab\"" }.wepKeys[0])
    }

    @Test fun job4_savedNetworkIsEnabledWithItsOwnConfiguration() {
        // Office, at row 2, already has a configuration, so connecting enables that id and adds no
        // second Office entry.
        val officeId = connected()
        val a = home()
        click(passwordDialog(a, 2, "pw").findViewById(R.id.btn_wifi_yes))
        assertEquals(officeId, shadowOf(wifi).lastEnabledNetwork.first)
        assertEquals(1, wifi.configuredNetworks.count { it.SSID == "\"Office\"" })
    }

    @Test fun job5_extraTilesOpenDeepCleanBoostAndCooling() {
        // Storage permissions are granted first so that each tile starts its screen directly.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
        val a = home()
        val expected = mapOf(R.id.iv_function_1 to DeepCleanActivity::class.java,
            R.id.v_function_2 to AnimationActivity::class.java, R.id.tv_function_3 to CoolingActivity::class.java)
        expected.forEach { (id, cls) ->
            click(a.findViewById(id))
            assertEquals(cls.name, shadowOf(a).nextStartedActivity.component?.className)
        }
    }

    @Test fun job6_wifiBroadcastReachesReceiverAndReloadsCardAndList() {
        connected()
        val a = home()
        @Suppress("DEPRECATION") wifi.isWifiEnabled = false
        events.clear()
        // The broadcast sent with Wi-Fi already off must reach WifiMonitor's registered receiver.
        // The receiver posts a RefreshEvent carrying the broadcast action, and the card and tip
        // then show the disabled state.
        app.sendBroadcast(Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
            .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED))
        idle(50)
        assertEquals(listOf<Any>(RefreshEvent(WifiManager.WIFI_STATE_CHANGED_ACTION)), events)
        assertEquals(a.getString(R.string.wifi_status_subtitle_2), text(a, R.id.tv_status_subtitle))
        assertEquals(a.getString(R.string.wifi_disable), text(a, R.id.tv_tip_title))
    }

    @Test fun job7_permissionIconOpensRepairScreenWhoseDialogShrinksAway() {
        val a = home()
        click(a.findViewById(R.id.iv_permissions))
        val intent = shadowOf(a).nextStartedActivity
        assertEquals(MobilePermissionRepairActivity::class.java.name, intent.component?.className)
        val repair = Robolectric.buildActivity(MobilePermissionRepairActivity::class.java, intent).setup()
            .also { controllers += it }.get()
        // The dialog shown after clicking uj is closed two ways: by a click on a8f, after which it
        // is hidden within 300 ms with mRoot scaled to 0, and by back, after which it is hidden
        // within 350 ms.
        click(repair.findViewById(R.id.uj))
        val dialog = ShadowDialog.getLatestDialog() as RepairDialog
        click(dialog.findViewById(R.id.a8f))
        idle(300)
        assertFalse(dialog.isShowing)
        assertEquals(0f, dialog.mRoot.scaleX)
        click(repair.findViewById(R.id.uj))
        val again = ShadowDialog.getLatestDialog()
        again.onBackPressed(); idle(350)
        assertFalse(again.isShowing)
        click(repair.findViewById(R.id.uh))
        assertTrue(repair.isFinishing)
    }

    @Test fun wifiMonitorRegistersOnceAndReportsTheRealConnectionState() {
        val first = home()
        // The agreement saved by the first home() still holds, so the second MainActivity opens
        // straight to the home. Together the two homes register the receiver only once.
        val second = Robolectric.buildActivity(MainActivity::class.java).setup().also { controllers += it }.get()
        assertEquals(1, shadowOf(app).registeredReceivers.count { it.broadcastReceiver === WifiMonitor.receiver })
        controllers.removeAt(0).pause().stop().destroy()
        assertTrue(first.isDestroyed)
        // Destroying one home keeps the receiver registered while the other lives, and destroying
        // the second removes it.
        assertEquals(1, shadowOf(app).registeredReceivers.count { it.broadcastReceiver === WifiMonitor.receiver })
        controllers.removeAt(0).pause().stop().destroy()
        assertTrue(second.isDestroyed)
        assertEquals(0, shadowOf(app).registeredReceivers.count { it.broadcastReceiver === WifiMonitor.receiver })

        // Before connected() the shadow has no connection set, so getCurrentWifi reports not
        // connected. Afterwards it reads the live connection info, including the address given
        // there.
        assertFalse(WifiMonitor.getCurrentWifi().isConnected)
        connected()
        val current: WifiItemBean = WifiMonitor.getCurrentWifi()
        assertTrue(current.isConnected)
        assertEquals("127.0.0.2", current.ipStr)
    }
}
