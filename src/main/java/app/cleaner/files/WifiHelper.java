package app.cleaner.files;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * Wraps the system WifiManager obtained from the given context.
 */
public class WifiHelper  {
    public Context context;
    public android.net.wifi.WifiManager wifiManager;
    public WifiHelper(Context context) {
        this.context = context;
         wifiManager = (android.net.wifi.WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
    public boolean isWifiEnabled() {
        return wifiManager.isWifiEnabled();
    }
}
