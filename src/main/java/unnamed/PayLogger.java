package unnamed;

import com.base.lib.logger.ILogger;

/**
 * Logs, in debug builds, that a payment event reached the method that calls it.
 */
public class PayLogger {

    public static void log() {
        if (ILogger.DEBUG) {
            StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
            ILogger.d("pay event at " + caller.getClassName() + "." + caller.getMethodName());
        }
    }
}
