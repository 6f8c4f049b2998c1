/*
 * Turns an exception into its stack-trace text through android.util.Log.
 */
package ffmpegutil;

import android.util.Log;

public final class ExceptionUtils {
    public static String stackTrace(Exception e) {
        return Log.getStackTraceString(e);
    }
}
