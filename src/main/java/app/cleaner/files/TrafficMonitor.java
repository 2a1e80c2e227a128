/*
 * Estimates download speed from the device's total received-traffic counter, in KB per second, and
 * posts it as an EventBus event each time sampleTask runs.
 */
package app.cleaner.files;

import android.content.Context;
import android.net.TrafficStats;

import java.util.TimerTask;

import app.event.NetSpeedEvent;
import org.greenrobot.eventbus.EventBus;

public class TrafficMonitor {

    public Context context;

    /**
     * Counter value and wall-clock time of the previous sample; each run measures against them and
     * then overwrites them.
     */
    public long lastRxBytes = 0;

    public long lastSampleTime = 0;

    public TrafficMonitor(Context ctx) {
        context = ctx;
    }

    // 读取接收的数据流量
    public final long readRxKb() {
        // 获取系统某个UID到现在的总的接收的流量的字节数，如果该UID没有一个应用程序,则返回TrafficStats.UNSUPPORTED，
        // 也就是如果不支持会返回-1, 即代表没有发生具体的流量数据接收
        if (TrafficStats.getUidRxBytes(context.getApplicationInfo().uid) == TrafficStats.UNSUPPORTED) {
            // If the per-UID counter for this app is unsupported, the reading is 0.
            return 0;
        } else {
            // 接收到的总的流量,包括GPRS/WIFI数据的接收，开机至今的总接收流量，返回值单位是byte，这里换算成KB
            return TrafficStats.getTotalRxBytes() / 1024;
        }
    }

    public TimerTask sampleTask = new TimerTask() {
        @Override
        public void run() {
            long curSampleBytes = readRxKb();
            long curSampleTime = System.currentTimeMillis();
            // The KB difference is scaled by 1000 because time is in milliseconds. E.g. 250 KB
            // over 300 ms gives 250000 / 300 = 833 with remainder 100, and 100 * 100 / 300 = 33,
            // i.e. 833.33 KB/s.
            long bytesDiff = (curSampleBytes - lastRxBytes) * 1000;
            long timeDiff = curSampleTime - lastSampleTime;
            long rxSpeed = bytesDiff / timeDiff;
            // Hundredths of the speed (the two decimal digits), e.g. 1205 over 100 ms gives 12 and 5.
            long rxSpeedHundredths = bytesDiff % timeDiff * 100 / timeDiff;
            lastSampleTime = curSampleTime;
            lastRxBytes = curSampleBytes;
            EventBus.getDefault().post(new NetSpeedEvent(rxSpeed, rxSpeedHundredths));
        }
    };
}
