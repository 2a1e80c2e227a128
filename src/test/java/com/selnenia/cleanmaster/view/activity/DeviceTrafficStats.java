package com.selnenia.cleanmaster.view.activity;

import android.net.TrafficStats;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The device's traffic counters for tests: Robolectric's own shadow has no per-app counter. */
@Implements(TrafficStats.class)
public class DeviceTrafficStats {
    /**
     * Tests set the counter while app threads read it, so it is volatile. The per-app and total
     * counters always return the same value.
     */
    public static volatile long rxBytes = 0;

    @Implementation
    protected static long getUidRxBytes(int uid) {
        return rxBytes;
    }

    @Implementation
    protected static long getTotalRxBytes() {
        return rxBytes;
    }
}
