/*
 * Runs secure storage and the measurement engine under Robolectric, printing results rather than
 * asserting them. Each step builds a g_2 from its inputs and a kind number and calls run directly,
 * so each step finishes before the next line runs. Both storage calls share one arguments map, so
 * the read uses the same "key" as the write. Answers collect in one RecordingResult, and the
 * read's answer is taken at index 1, the second one recorded. The engine is reached through a zzjp
 * wrapper and then inspected through its public events map.
 */
package android.support.v4.media;

import android.os.Bundle;

import analytics.AppMetadata;
import analytics.EventParams;
import analytics.EventParcel;
import analytics.MeasurementEngine;
import channel.ChannelCall;
import com.google.android.gms.measurement.internal.zzjp;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import securestorage.SecureStorage;
import securestorage.SecureStorageHandler;

/**
 * Example caller, run by `mvn -B -q test -Dtest=Example`: stores a secret and reads it back
 * through kind 20, then hands an event to the measurement engine through kind 13.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() {
        // The storage uses the Robolectric application context, so its preferences file lives in
        // the test's sandbox.
        SecureStorageHandler handler = new SecureStorageHandler(new SecureStorage(RuntimeEnvironment.getApplication()));
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("key", "api_token");
        arguments.put("value", "s3cret");
        // The empty options map carries no "encryptedSharedPreferences" entry.
        arguments.put("options", new HashMap<>());
        RecordingResult result = new RecordingResult();
        new g_2(handler, new ChannelCall("write", arguments), result, 20).run();
        new g_2(handler, new ChannelCall("read", arguments), result, 20).run();
        System.out.println("secure storage read back: " + result.answers.get(1));

        MeasurementEngine engine = new MeasurementEngine();
        // The package name is the key under which the engine files events, and the same key is
        // used to read them back below.
        AppMetadata app = new AppMetadata("com.example.app", "1:1234:android:0001");
        Bundle params = new Bundle();
        params.putString("item", "book");
        new g_2(new zzjp(engine), new EventParcel("purchase", new EventParams(params), "app", 1000L), app, 13).run();
        // Prints null if no event was stored for the package.
        System.out.println("measurement engine holds: " + engine.events.get(app.packageName));
    }
}
