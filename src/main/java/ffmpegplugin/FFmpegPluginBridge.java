/*
 * Delivers channel results on the main thread by posting them to a Handler on the main looper.
 */
package ffmpegplugin;

import android.os.Handler;
import android.os.Looper;

import channel.ChannelResult;

public class FFmpegPluginBridge {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Sends success(value) on the main thread.
     */
    public void reply(ChannelResult result, Object value) {
        // reply returns at once; success runs later on the main thread, with posts handled in
        // order.
        mainHandler.post(() -> result.success(value));
    }
}
