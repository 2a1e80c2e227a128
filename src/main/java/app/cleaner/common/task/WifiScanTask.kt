package app.cleaner.common.task

import android.app.Activity
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import app.event.ScanWifiAntiRubNetEvent
import app.event.WifiAntiRubNetEvent
import com.selnenia.cleanmaster.bean.WifiAntiRubNetBean
import org.greenrobot.eventbus.EventBus
import java.net.InetAddress
import java.nio.ByteBuffer
import java.util.concurrent.Executors

/**
 * Looks for the devices on the current Wi-Fi: takes the subnet from the Wi-Fi's DHCP info (or the
 * connection's address), probes its hosts (at most the 254 of the address's /24), and posts a
 * WifiAntiRubNetEvent for each host that answers, then ScanWifiAntiRubNetEvent(2). Events are
 * posted from the main thread, as an AsyncTask would, so a screen registered in onStart gets them.
 * Setting cancelled stops the probes and the posts.
 */
class WifiScanTask(private val activity: Activity) {

    @Volatile
    var cancelled = false

    private val mainHandler = Handler(Looper.getMainLooper())

    fun execute() {
        Thread { scan() }.start()
    }

    private fun scan() {
        val wifi = activity.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val dhcp = wifi.dhcpInfo
        // WifiManager gives addresses with the first octet in the low byte; reversed they read
        // in order (127.0.0.1 = 0x7F000001).
        val own = Integer.reverseBytes(if (dhcp != null && dhcp.ipAddress != 0) dhcp.ipAddress else wifi.connectionInfo.ipAddress)
        val mask = Integer.reverseBytes(dhcp?.netmask ?: 0) or 0xFFFFFF00.toInt()
        if (own != 0) {
            val pool = Executors.newFixedThreadPool(16)
            (1 until mask.inv()).map { host -> pool.submit { probe((own and mask) or host, own) } }
                .forEach { runCatching { it.get() } }
            pool.shutdown()
        }
        post(ScanWifiAntiRubNetEvent(2))
    }

    private fun probe(host: Int, own: Int) {
        if (cancelled) return
        val address = InetAddress.getByAddress(ByteBuffer.allocate(4).putInt(host).array())
        if (host == own || address.isReachable(PROBE_TIMEOUT_MS)) {
            // This device is the phone; any other host is named by its reverse lookup (its
            // address when it has no name) and counts as another device.
            val bean = if (host == own) WifiAntiRubNetBean(address.hostAddress!!, Build.MODEL, 1)
            else WifiAntiRubNetBean(address.hostAddress!!, address.hostName, 0)
            post(WifiAntiRubNetEvent(bean))
        }
    }

    private fun post(event: Any) {
        mainHandler.post { if (!cancelled) EventBus.getDefault().post(event) }
    }

    companion object {
        const val PROBE_TIMEOUT_MS = 300
    }
}
