/*
 * A singleton that shares one broadcast receiver for Wi-Fi and connectivity broadcasts among
 * screens, and builds snapshots of the current connection. register and unregister keep a set of
 * calling contexts, and the receiver stays registered on the application context while that set is
 * not empty. Each broadcast is reposted on the default EventBus as a RefreshEvent that carries its
 * action. Wi-Fi state changes are also turned into a code that is sent to a handler on the main
 * looper. Calls should be paired per context, because the receiver is only unregistered when the
 * last context is removed.
 */
package app.rubbish

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.SupplicantState
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import app.bean.WifiItemBean
import app.event.RefreshEvent
import com.selnenia.cleanmaster.App
import org.greenrobot.eventbus.EventBus

@SuppressLint("StaticFieldLeak")
object WifiMonitor {


    /**
     * Read from the application context, so every screen can use it before register() has run.
     */
    val wifiManager: WifiManager
        get() = context.getSystemService(Context.WIFI_SERVICE) as WifiManager

    val receiver: WifiStateReceiver = WifiStateReceiver()

    val handler: Handler = MainHandler(Looper.getMainLooper())

    val context: Context
        get() = App.instance

    val wifiInfoList = ArrayList<WifiItemBean>()

    /** The screens that asked for broadcasts, and the application context the receiver is on. */
    private val users = HashSet<Context>()
    private var registeredOn: Context? = null

    /** Registers the receiver once, on the application context, for as long as any user remains. */
    fun register(context: Context) {
        // When the receiver is not registered on the current application context, including before
        // the first call, earlier users are discarded, so the set only counts users of this
        // registration.
        if (registeredOn !== this.context) {
            users.clear()
            registeredOn = null
        }
        // A HashSet counts the same context once, so registering it twice and then unregistering
        // it once removes it. For example, register(A) registers the receiver, register(B) only
        // adds B, unregister(A) keeps the receiver and unregister(B) unregisters it.
        users.add(context)
        if (registeredOn != null) return
        val filter = IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        this.context.registerReceiver(receiver, filter)
        registeredOn = this.context
    }

    /** Drops a user; the receiver is unregistered with the last one, and never when not registered. */
    fun unregister(context: Context) {
        // remove returns false for a context that was never added, so that call changes nothing.
        if (users.remove(context) && users.isEmpty()) {
            registeredOn?.unregisterReceiver(receiver)
            registeredOn = null
        }
    }



    class WifiStateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // Every broadcast is forwarded to EventBus subscribers before the state-specific
            // handling below.
            EventBus.getDefault().post(intent.action?.let { RefreshEvent(it) })
            when (intent.action) {
                WifiManager.WIFI_STATE_CHANGED_ACTION -> {
                    // If the extra is missing, the default 0 equals WIFI_STATE_DISABLING, so it is
                    // sent as code 2.
                    var state: Int = intent.getIntExtra(
                        WifiManager.EXTRA_WIFI_STATE,
                        0
                    )
                    // Wifi state mapped to the message code sent to the handler
                    val message = when (state) {
                        WifiManager.WIFI_STATE_DISABLING -> {
                            2
                        }
                        WifiManager.WIFI_STATE_DISABLED -> {
                            1
                        }
                        WifiManager.WIFI_STATE_ENABLING -> {
                            3
                        }
                        WifiManager.WIFI_STATE_ENABLED -> {
                            4
                        }
                        WifiManager.WIFI_STATE_UNKNOWN -> {
                            5
                        }
                        else ->
                            0
                    }
                    // This only queues an empty message whose what is the code; it is handled
                    // later on the main thread.
                    handler.sendEmptyMessage(message)
                }
            }
        }
    }

    class MainHandler(looper: Looper) : Handler(looper) {

    }

    fun getCurrentWifi(): WifiItemBean {
        val info: WifiInfo = wifiManager.connectionInfo
        val wifi = WifiItemBean()
        val ssid = info.ssid
        // name has its quotes removed for display, and ssid keeps the raw value. For example,
        // "Home" in quotes becomes Home.
        wifi.name = ssid.replace("\"", "")
        wifi.level = info.rssi
        val ipAddress: Int = info.ipAddress
        // The low byte of ipAddress is the first octet, so 0x0101A8C0 gives 192.168.1.1. Masking
        // each shift with 0xff drops the sign bits of the top byte.
        wifi.ipStr = String.format(
            "%d.%d.%d.%d",
            ipAddress and 0xff,
            ipAddress shr 8 and 0xff,
            ipAddress shr 16 and 0xff,
            ipAddress shr 24 and 0xff
        )
        // Connected means the supplicant handshake is COMPLETED; any other state gives false.
        wifi.isConnected = info.supplicantState == SupplicantState.COMPLETED
        wifi.ssid = ssid;
        return wifi
    }
}
