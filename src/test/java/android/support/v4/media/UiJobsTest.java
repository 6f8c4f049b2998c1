/*
 * Covers jobs that deliver to UI-side targets: a media browser debug log written before a null
 * failure, a typeface set on its view, and values passed to a consumer directly or through a
 * main-looper handler. It also covers lifecycle callbacks replayed to match a host's state, and
 * requests written to preferences and then answered. Flags and the main looper are shared, so
 * tests reset flags in finally and idle the looper before checking posted results.
 */
package android.support.v4.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import fontloading.FontRequestCallback;
import functions.ValueConsumer;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import lifecycle.StartableCallback;
import lifecyclehost.LifecycleHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import requests.Request;
import requests.RequestHandler;
import textview.TypefaceTarget;

@RunWith(RobolectricTestRunner.class)
public class UiJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void connectedServiceLogsThenThrows() {
        // The flag is static, so finally resets it; with it on, the component name is logged
        // before the NullPointerException is thrown.
        MediaBrowserFlags.debug = true;
        try {
            assertThrows(NullPointerException.class,
                    () -> new g_2(new Object(), new ComponentName("pkg", "Cls"), new Binder(), 0).run());
        } finally {
            MediaBrowserFlags.debug = false;
        }
        assertTrue(ShadowLog.getLogsForTag("MediaBrowserCompat").get(0).msg.contains("name=ComponentInfo{pkg/Cls}"));
    }

    @Test
    public void typefaceReachesItsView() {
        TypefaceTarget view = new TypefaceTarget(context);
        new g_2(null, new FontRequestCallback(view), Typeface.MONOSPACE, 1).run();
        assertEquals(Typeface.MONOSPACE, view.getTypeface());
        // A callback without a view must not throw; there is nothing else to assert.
        new g_2(null, new FontRequestCallback(null), Typeface.SERIF, 1).run();
    }

    @Test
    public void valuesReachConsumers() {
        List<Object> values = new ArrayList<>();
        ValueConsumer consumer = values::add;
        new g_2(null, consumer, "direct", 2).run();
        Handler handler = new Handler(Looper.getMainLooper());
        // Handler cases post their result, either the callable's value or null when it throws, so
        // the consumer gets it only after the main looper is idled.
        new g_2(handler, (Callable) () -> "called", consumer, 3).run();
        new g_2(handler, (Callable) () -> { throw new IOException(); }, consumer, 3).run();
        assertEquals(Arrays.asList("direct"), values);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("direct", "called", null), values);
    }

    /**
     * Records each callback; refresh notes whether started was set, so the lists show that the
     * callback was started before each refresh.
     */
    static final class Recorder extends StartableCallback {
        final List<Object> calls = new ArrayList<>();

        @Override
        public void onCreate(Bundle savedState) {
            calls.add(savedState);
        }

        @Override
        public void onStop() {
            calls.add("stop");
        }

        @Override
        public void refresh() {
            calls.add(started ? "refresh" : "refresh unstarted");
        }
    }

    @Test
    public void lifecycleStateReplayed() {
        LifecycleHost host = new LifecycleHost();
        Bundle saved = new Bundle();
        host.savedState = new Bundle();
        host.savedState.putBundle("key", saved);
        // With state 3 the callback receives the bundle saved under its key, then two started
        // refreshes; state 4 adds a stop at the end.
        host.state = 3;
        Recorder resumed = new Recorder();
        new g_2(host, resumed, "key", 9).run();
        assertEquals(Arrays.asList(saved, "refresh", "refresh"), resumed.calls);
        host.state = 4;
        Recorder stopped = new Recorder();
        new g_2(host, stopped, "key", 9).run();
        assertEquals(Arrays.asList(saved, "refresh", "refresh", "stop"), stopped.calls);
    }

    @Test
    public void requestProcessedThenAnswered() {
        SharedPreferences preferences = context.getSharedPreferences("requests", Context.MODE_PRIVATE);
        RequestHandler handler = new RequestHandler(preferences);
        RecordingResult result = new RecordingResult();
        new g_2(handler, new Request("k", "v"), result, 21).run();
        assertEquals("v", preferences.getString("k", null));
        new g_2(handler, new Request("k", null), result, 21).run();
        assertFalse(preferences.contains("k"));
        // A null request throws, and the answers hold only the two null successes from the earlier
        // requests.
        assertThrows(NullPointerException.class, () -> new g_2(handler, null, result, 21).run());
        assertEquals(Arrays.asList(null, null), result.answers);
    }
}
