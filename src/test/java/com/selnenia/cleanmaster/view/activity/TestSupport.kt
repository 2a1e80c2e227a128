package com.selnenia.cleanmaster.view.activity

import android.app.Activity
import android.content.Context
import android.net.DhcpInfo
import android.net.wifi.WifiManager
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import cn.lianta.clean.R
import com.selnenia.cleanmaster.view.fragment.CommonCleanResultFragment
import android.content.Intent
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWifiInfo
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.net.InetAddress
import java.time.Duration

/** Moves the main looper's clock on in 100 ms steps (letting background threads run) until [done]. */
fun waitFor(what: String, timeoutMs: Long = 20_000, done: () -> Boolean) {
    // The deadline uses the wall clock, not the looper clock that the loop advances.
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
        // The real sleep gives background threads time to post their results to the main looper.
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}

/** Connects the shadow Wi-Fi to [ssid] with a loopback address, so scans probe this machine only. */
fun connectWifi(ssid: String, ip: String = "127.0.0.1", netmask: String = "255.255.255.252") {
    val wifi = RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE) as WifiManager
    val info = ShadowWifiInfo.newInstance()
    shadowOf(info).setSSID(ssid)
    shadowOf(info).setInetAddress(InetAddress.getByName(ip))
    shadowOf(wifi).setConnectionInfo(info)
    // DhcpInfo holds the first octet in the low byte.
    fun le(a: String) = Integer.reverseBytes(java.nio.ByteBuffer.wrap(InetAddress.getByName(a).address).int)
    shadowOf(wifi).setDhcpInfo(DhcpInfo().apply { ipAddress = le(ip); this.netmask = le(netmask) })
}

fun resultPage(activity: FragmentActivity) =
    activity.supportFragmentManager.findFragmentById(R.id.fl_result) as? CommonCleanResultFragment

/** Installs apps in the shadow package manager; returns how many packages the device then lists. */
fun installApps(vararg names: String): Int {
    val pm = RuntimeEnvironment.getApplication().packageManager
    for (name in names) shadowOf(pm).installPackage(android.content.pm.PackageInfo().apply {
        packageName = name
        applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = name; nonLocalizedLabel = name }
    })
    // The count includes packages the shadow device already had, not just those installed here.
    return pm.getInstalledPackages(0).size
}

/** Robolectric leaves the window's app visibility off, so Lottie never plays: turn it on. */
fun <T : Activity> shown(activity: T, idle: Boolean = true): T {
    // The decor view's parent receives the visibility call that a real window would get.
    ReflectionHelpers.callInstanceMethod<Any>(activity.window.decorView.parent, "dispatchAppVisibility",
        ClassParameter.from(Boolean::class.javaPrimitiveType, true))
    if (idle) shadowOf(Looper.getMainLooper()).idle()
    return activity
}

/** Opens [cls] (shown), runs [block] on it, then closes it so it leaves EventBus. */
fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null, block: (T) -> Unit) {
    val controller = Robolectric.buildActivity(cls, intent).setup()
    try {
        // Not idled here, so the block can see the screen's state before posted work runs.
        block(shown(controller.get(), idle = false))
    } finally {
        // Runs even when the block fails, so the activity always leaves EventBus before the next
        // test.
        controller.pause().stop().destroy()
    }
}
