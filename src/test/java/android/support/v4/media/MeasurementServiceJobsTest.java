/*
 * Drives the zzjp service binder against an in-memory MeasurementEngine and checks what lands in
 * it. It covers batch upload status, user and conditional properties set and cleared, events
 * passed through event-editing rules, and events filed under a bare app id. The static logged
 * helper, also imported by the client test, searches Robolectric's log for the FA tag.
 */
package android.support.v4.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import analytics.AppMetadata;
import analytics.ConditionalProperty;
import analytics.EventParams;
import analytics.EventParcel;
import analytics.FeatureFlags;
import analytics.MeasurementEngine;
import analytics.UploadBatch;
import analytics.UserProperty;
import com.google.android.gms.internal.measurement.c0_2;
import com.google.android.gms.measurement.internal.zzjp;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MeasurementServiceJobsTest {
    private final MeasurementEngine engine = new MeasurementEngine();
    private final zzjp service = new zzjp(engine);
    private final AppMetadata app = new AppMetadata("com.example", "1:123:android:abc");

    /**
     * Matches by prefix, so callers give only the start of a message.
     */
    static boolean logged(String message) {
        return ShadowLog.getLogsForTag("FA").stream().anyMatch(item -> item.msg.startsWith(message));
    }

    @Test
    public void batchStatusRecorded() {
        new g_2(new UploadBatch(7L, 2), service, app, 11).run();
        assertEquals(Integer.valueOf(2), engine.batchStatus.get(7L));
    }

    @Test
    public void propertiesSetAndCleared() {
        UserProperty plan = new UserProperty("plan", "pro");
        new g_2(service, plan, app, 15).run();
        assertSame(plan, engine.userProperties.get("com.example").get("plan"));
        // A null value clears the property name rather than storing null, leaving the app's map
        // empty; the same holds below for conditional properties.
        new g_2(service, new UserProperty("plan", null), app, 15).run();
        assertTrue(engine.userProperties.get("com.example").isEmpty());
        ConditionalProperty conditional = new ConditionalProperty(plan);
        new g_2(service, conditional, app, 12).run();
        assertSame(conditional, engine.conditionalProperties.get("com.example").get("plan"));
        new g_2(service, new ConditionalProperty(new UserProperty("plan", null)), app, 12).run();
        assertTrue(engine.conditionalProperties.get("com.example").isEmpty());
    }

    /**
     * Clears earlier events, sends one event with the given params and returns each stored event
     * as its name plus its "item" param, in stored order.
     */
    private List<String> handle(String name, Bundle params) {
        engine.events.clear();
        new g_2(service, new EventParcel(name, new EventParams(params), "app", 1000L), app, 13).run();
        List<String> names = new ArrayList<>();
        for (EventParcel event : engine.events.get("com.example")) {
            names.add(event.name + " " + event.params.bundle.getString("item"));
        }
        return names;
    }

    @Test
    public void eventsGoThroughEditingRules() {
        Bundle params = new Bundle();
        params.putString("item", "book");
        assertEquals(List.of("purchase book"), handle("purchase", params));
        Bundle campaign = new Bundle();
        campaign.putString("_cis", "referrer API");
        // The campaign event is expected back as _cmpx, and its item prints as null because this
        // bundle has no "item".
        assertEquals(List.of("_cmpx null"), handle("_cmp", campaign));
        c0_2 ees = new c0_2();
        engine.configStore.eesCache.put("com.example", ees);
        // Traced: _s maps through j4_2 to session_start, and this rule renames it to first_open
        // and creates "extra" with the same params. first_open maps back to _f, while extra has no
        // internal name and is stored as is.
        ees.rules.put("session_start", new String[] {"first_open", "extra"});
        assertEquals(List.of("_f book", "extra book"), handle("_s", params));
        // An event with no rule in the cached engine comes through unchanged.
        assertEquals(List.of("purchase book"), handle("purchase", params));
        // An empty new name makes c0_2.b throw m0_2; the event is still stored unchanged and the
        // error is logged with the app id and event name.
        ees.rules.put("purchase", new String[] {""});
        assertEquals(List.of("purchase book"), handle("purchase", params));
        assertTrue(logged("EES error. appId, eventName, 1:123:android:abc, purchase"));
        engine.configStore.eesCache.clear();
        // With the flag on but no rule engine cached for the package, the event passes unchanged
        // and the missing engine is logged; the flag is static, so finally resets it.
        FeatureFlags.eesFlag.value = true;
        try {
            assertEquals(List.of("purchase book"), handle("purchase", params));
        } finally {
            FeatureFlags.eesFlag.value = false;
        }
        assertTrue(logged("EES not loaded for, com.example"));
    }

    @Test
    public void eventHandledForAppId() {
        EventParcel event = new EventParcel("purchase", new EventParams(new Bundle()), "app", 1L);
        // Given a bare app id string, the very same event object is stored under that id.
        new g_2(service, event, "1:app", 14).run();
        assertSame(event, engine.events.get("1:app").get(0));
    }
}
