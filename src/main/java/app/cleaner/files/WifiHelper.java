/*
 * Wraps the system WifiManager, fetched through the application context, to report whether Wi-Fi
 * is switched on.
 */
package app.cleaner.files;

import android.content.Context;
import android.net.wifi.WifiManager;

public class WifiHelper  {
    public Context context;
    public WifiManager wifiManager;
    public WifiHelper(Context context) {
        this.context = context;
         wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
    public boolean isWifiEnabled() {
        return wifiManager.isWifiEnabled();
    }
}
