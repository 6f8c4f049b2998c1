/*
 * Checks FFmpeg session jobs in two ways. One test expects the session callback given at
 * construction to run after FFmpegKitConfig marks the session executed, its exception to be logged
 * under the ffmpeg-kit tag, and the global callback to still run. The other expects probe and
 * information sessions to be executed at once but answered only once the main looper is drained.
 */
package android.support.v4.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.arthenica.ffmpegkit.FFmpegKitConfig;
import ffmpegcallback.CompleteCallback;
import ffmpegplugin.FFmpegPluginBridge;
import ffmpegsession.InfoSession;
import ffmpegsession.ProbeSession;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FFmpegJobsTest {
    @Test
    public void informationSessionCallbacksRun() {
        List<String> calls = new ArrayList<>();
        // This callback records and then throws, so the expected list shows that a failing session
        // callback neither stops the global callback nor escapes run().
        InfoSession session = new InfoSession(new CompleteCallback(s -> {
            calls.add("session executed=" + s.executed);
            throw new IllegalStateException("callback failed");
        }));
        g_2 job = new g_2(session, 5000);
        // The expected list has no "set later" entry, so this assignment made after the job was
        // built must not reach it.
        session.completeCallback = new CompleteCallback(s -> calls.add("set later"));
        FFmpegKitConfig.l = new CompleteCallback(s -> calls.add("global"));
        try {
            job.run();
        } finally {
            // FFmpegKitConfig.l is static, so it is cleared in finally to keep it from reaching
            // other tests.
            FFmpegKitConfig.l = null;
        }
        assertEquals(Arrays.asList("session executed=true", "global"), calls);
        assertTrue(ShadowLog.getLogsForTag("ffmpeg-kit").get(0).msg.contains("callback failed"));
    }

    @Test
    public void probeAndInformationSessionsAnswerOnMainThread() {
        RecordingResult result = new RecordingResult();
        ProbeSession probe = new ProbeSession(null);
        InfoSession info = new InfoSession(null);
        new g_2(result, probe, new FFmpegPluginBridge(), 7).run();
        new g_2(result, info, new FFmpegPluginBridge(), 8).run();
        // Both sessions are already marked executed, yet no answer has arrived until the main
        // looper is idled below.
        assertTrue(probe.executed && info.executed && result.answers.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(null, null), result.answers);
    }
}
