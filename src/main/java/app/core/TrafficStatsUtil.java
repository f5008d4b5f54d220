package app.core;

import android.net.TrafficStats;
import android.os.SystemClock;

/**
 * Byte counts as text, and the device's download speed since the previous call.
 */
public class TrafficStatsUtil {
    private static long lastRxBytes = -1;
    private static long lastTime;

    /** The size without "/s"; callers append it. */
    public static String formatBytes(long bytes) {
        return AppUtils.formatFileSize(bytes);
    }

    public static synchronized String getNetworkSpeed() {
        long rxBytes = Math.max(TrafficStats.getTotalRxBytes(), 0);
        long now = SystemClock.elapsedRealtime();
        long speed = 0;
        if (lastRxBytes >= 0 && now > lastTime) {
            speed = Math.max(rxBytes - lastRxBytes, 0) * 1000 / (now - lastTime);
        }
        lastRxBytes = rxBytes;
        lastTime = now;
        return formatBytes(speed) + "/s";
    }
}
