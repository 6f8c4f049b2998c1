/*
 * Bundles many unrelated deferred tasks into one Runnable: the kind chosen at construction picks a
 * branch of run, and the three Object fields carry that branch's inputs, with roles that change
 * from kind to kind. The branches serve a secure key-value storage method channel, media browser
 * subscription reloads, ffmpeg session completion callbacks, font delivery, lifecycle state
 * replay, and measurement work such as event logging, user properties, app instance id lookups,
 * batch upload status and a referrer request. Each branch casts the fields to the types it
 * expects, so the kind and the field types must match at construction or run throws
 * ClassCastException. Kind 3 chains into kind 2 by posting a new instance to a Handler.
 */
package android.support.v4.media;

import android.app.job.JobParameters;
import android.content.ComponentName;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.media.session.EventEditState;
import android.text.TextUtils;
import android.util.Log;

import analytics.AppMetadata;
import analytics.ConditionalProperty;
import analytics.ConfigStore;
import analytics.ConsentType;
import analytics.EventConverter;
import analytics.EventParams;
import analytics.EventParcel;
import analytics.FeatureFlags;
import analytics.IdentityTracker;
import analytics.JobServiceHelper;
import analytics.MeasurementEngine;
import analytics.MeasurementLog;
import analytics.MeasurementPrefs;
import analytics.MeasurementService;
import analytics.MeasurementServiceApi;
import analytics.MeasurementUtils;
import analytics.ReferrerFetcher;
import analytics.ServiceClient;
import analytics.UploadBatch;
import analytics.UserProperty;
import analytics.WorkerScheduler;

import binder.ProxyBase;

import channel.ChannelCall;
import channel.ChannelResult;

import collection.MapIterator;
import collection.MapKeySet;

import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.google.android.gms.internal.measurement.b_2;
import com.google.android.gms.internal.measurement.c0_2;
import com.google.android.gms.internal.measurement.j4_2;
import com.google.android.gms.internal.measurement.k0_2;
import com.google.android.gms.internal.measurement.m0_2;
import com.google.android.gms.internal.measurement.p5_2;
import com.google.android.gms.internal.measurement.x_2;
import com.google.android.gms.internal.measurement.y_2;
import com.google.android.gms.internal.measurement.z_2;
import com.google.android.gms.measurement.internal.zzjp;

import ffmpegcallback.CompleteCallback;
import ffmpegplugin.FFmpegPluginBridge;
import ffmpegsession.ExecutionSession;
import ffmpegsession.InfoSession;
import ffmpegsession.ProbeSession;
import ffmpegutil.ExceptionUtils;

import fontloading.FontRequestCallback;

import functions.ObjectPair;
import functions.ValueConsumer;

import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import jobs.JobCallback;

import lifecycle.StartableCallback;
import lifecycle.StateCallback;

import lifecyclehost.LifecycleHost;

import mediaservice.BrowserService;
import mediaservice.Connection;
import mediaservice.ServiceBinderImpl;
import mediaservice.ServiceImpl;

import mediautil.OptionsUtils;

import requests.Request;
import requests.RequestHandler;

import securecipher.CipherConfig;

import securestorage.SecureStorage;
import securestorage.SecureStorageHandler;

import textview.TypefaceTarget;

import unnamed.ConnectionGuard;

/**
 * All four fields are final, so a task's inputs are fixed once built, and the same instance can be
 * posted or run again with the same inputs.
 */
public final class g_2 implements Runnable {
    /**
     * Selects the branch in run; 0 to 20 are explicit cases, and any other value falls to the
     * default request-handler branch.
     */
    public final int kind;
    /**
     * Role depends on kind, for example the SecureStorageHandler for kind 20, the Handler to post
     * to for kind 3, or the zzjp service for kinds 12 to 15.
     */
    public final Object payload;
    /**
     * For kind 20 this must be the ChannelCall, because reportError reads its method name from
     * here.
     */
    public final Object target;
    /**
     * For kind 20 and the default branch this must be the ChannelResult that receives the reply.
     */
    public final Object listener;

    /**
     * Takes its arguments in payload, target, listener order; kind 3 uses this form to build its
     * follow-up kind-2 task.
     */
    public g_2(Object payload, Object target, Object listener, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
        this.listener = listener;
    }

    /**
     * Same fields as the other general constructor, but its arguments come in target, listener,
     * payload order.
     */
    public g_2(Object target, Object listener, Object payload, int kind, int overload) {
        this.kind = kind;
        this.target = target;
        this.listener = listener;
        this.payload = payload;
    }

    /**
     * Fixes kind 6 and reads the session's own complete callback at construction, so a callback
     * assigned to the session later is not picked up by this task.
     */
    public g_2(ExecutionSession session, Integer waitTimeout) {
        this.kind = 6;
        this.target = session;
        this.listener = session.completeCallback;
        this.payload = waitTimeout;
    }

    /**
     * Runs one storage method-channel call and answers the ChannelResult exactly once on each path
     * that returns normally: with a value, with null, with notImplemented, or with an error.
     */
    private void performStorageCall() {
        SecureStorageHandler handler = (SecureStorageHandler) this.payload;
        ChannelCall call = (ChannelCall) this.target;
        ChannelResult result = (ChannelResult) this.listener;
        // Stays false if reading the options below throws, so a failure that early is reported
        // rather than triggering a reset.
        boolean resetOnError = false;
        try {
            // The options map from the call replaces the storage's options on every call, so state
            // left by an earlier call does not carry over.
            handler.storage.options = (Map) ((Map) call.arguments).get("options");
            SecureStorage storage = handler.storage;
            // Only the string "true" counts, for example {"resetOnError":"true"} enables reset,
            // while a Boolean true value does not, because Boolean.equals of a String is false.
            resetOnError = storage.options.containsKey("resetOnError")
                    && storage.options.get("resetOnError").equals("true");
            switch (call.method) {
                case "write": {
                    String key = SecureStorageHandler.keyOf(handler, call);
                    String value = (String) ((Map) call.arguments).get("value");
                    // A missing value is answered with an error and returns early, skipping the
                    // success(null) below.
                    if (value == null) {
                        result.error("null", null, null);
                        return;
                    }
                    handler.storage.write(key, value);
                    break;
                }
                case "read": {
                    String key = SecureStorageHandler.keyOf(handler, call);
                    SecureStorage readStorage = handler.storage;
                    // ensureInitialized runs before each access to preferences in this method, so
                    // preferences is read only after that call.
                    readStorage.ensureInitialized();
                    if (readStorage.preferences.contains(key)) {
                        SecureStorage valueStorage = handler.storage;
                        valueStorage.ensureInitialized();
                        String stored = valueStorage.preferences.getString(key, null);
                        Object value = stored;
                        // When the storage does not use encrypted preferences the stored string is
                        // ciphertext and goes through decrypt; otherwise the stored string is
                        // returned as is.
                        if (!valueStorage.usesEncryptedPreferences()) {
                            value = valueStorage.decrypt(stored);
                        }
                        result.success(value);
                        return;
                    }
                    // An absent key breaks out of the switch and is answered with success(null),
                    // so the caller cannot tell a missing key from a null result.
                    break;
                }
                case "readAll":
                    result.success(handler.storage.readAll());
                    return;
                case "containsKey": {
                    String key = SecureStorageHandler.keyOf(handler, call);
                    SecureStorage containsStorage = handler.storage;
                    containsStorage.ensureInitialized();
                    boolean contains = containsStorage.preferences.contains(key);
                    result.success(contains);
                    return;
                }
                case "delete": {
                    String key = SecureStorageHandler.keyOf(handler, call);
                    SecureStorage deleteStorage = handler.storage;
                    deleteStorage.ensureInitialized();
                    // remove then apply queues the deletion asynchronously; the reply below does
                    // not wait for it to reach disk.
                    SharedPreferences.Editor editor = deleteStorage.preferences.edit();
                    editor.remove(key);
                    editor.apply();
                    break;
                }
                case "deleteAll": {
                    SecureStorage clearStorage = handler.storage;
                    clearStorage.ensureInitialized();
                    SharedPreferences.Editor editor = clearStorage.preferences.edit();
                    editor.clear();
                    if (!clearStorage.usesEncryptedPreferences()) {
                        // keep the algorithm markers so existing ciphers stay readable
                        CipherConfig config = clearStorage.cipherConfig;
                        editor.putString("FlutterSecureSAlgorithmKey", config.keyAlgorithm.name());
                        editor.putString("FlutterSecureSAlgorithmStorage", config.storageAlgorithm.name());
                    }
                    editor.apply();
                    break;
                }
                // Unknown method names answer notImplemented and return, skipping the
                // success(null) below.
                default:
                    result.notImplemented();
                    return;
            }
            // Reached only by write, read of a missing key, delete and deleteAll.
            result.success(null);
        } catch (FileNotFoundException e) {
            // Logged with its localized message, then reported through the same error path as
            // other failures, without any reset.
            Log.i("Creating sharedPrefs", e.getLocalizedMessage());
            reportError(e);
        } catch (Exception e) {
            Exception failure = e;
            // With reset enabled, the preferences are wiped the same way as deleteAll and the
            // caller gets "Data has been reset" instead of the error.
            if (resetOnError) {
                try {
                    SecureStorage resetStorage = handler.storage;
                    resetStorage.ensureInitialized();
                    SharedPreferences.Editor editor = resetStorage.preferences.edit();
                    editor.clear();
                    if (!resetStorage.usesEncryptedPreferences()) {
                        CipherConfig config = resetStorage.cipherConfig;
                        editor.putString("FlutterSecureSAlgorithmKey", config.keyAlgorithm.name());
                        editor.putString("FlutterSecureSAlgorithmStorage", config.storageAlgorithm.name());
                    }
                    editor.apply();
                    result.success("Data has been reset");
                    return;
                } catch (Exception resetError) {
                    // If the reset itself fails, the reset's exception replaces the original one
                    // in the error report.
                    failure = resetError;
                }
            }
            reportError(failure);
        }
    }

    /**
     * Sends the full stack trace as the error details and the call's method name as the message,
     * so it depends on target and listener holding the kind-20 objects.
     */
    public final void reportError(Exception e) {
        StringWriter stringWriter = new StringWriter();
        e.printStackTrace(new PrintWriter(stringWriter));
        ((ChannelResult) this.listener).error("Exception encountered", ((ChannelCall) this.target).method, stringWriter.toString());
    }

    @Override
    public final void run() {
        // Each case casts the fields to its own types; kinds 4 and 5 leave only through the return
        // inside their loops.
        switch (this.kind) {
            case 0: {
                // Logs the component name and binder only when the media browser debug flag is
                // set.
                if (MediaBrowserFlags.debug) {
                    Log.d("MediaBrowserCompat", "MediaServiceConnection.onServiceConnected name=" + (ComponentName) this.target
                            + " binder=" + (IBinder) this.listener);
                }
                ConnectionGuard.check(this.payload);
                throw null;
            }
            case 1: {
                // The typeface is delivered only while the callback still has a view; with a null
                // view it is dropped without error.
                FontRequestCallback callback = (FontRequestCallback) this.target;
                Typeface typeface = (Typeface) this.listener;
                TypefaceTarget typefaceTarget = (TypefaceTarget) callback.view;
                if (typefaceTarget != null) {
                    typefaceTarget.onTypefaceLoaded(typeface);
                }
                return;
            }
            // Calls the consumer in target with the value in listener; kind 3 relies on this to
            // deliver its result.
            case 2:
                ((ValueConsumer) this.target).accept(this.listener);
                return;
            case 3: {
                // runs the callable and hands its result (null on failure) to the consumer on the handler
                Object value = null;
                try {
                    value = ((Callable) this.target).call();
                } catch (Exception e) {
                }
                ValueConsumer consumer = (ValueConsumer) this.listener;
                ((Handler) this.payload).post(new g_2(this, consumer, value, 2));
                return;
            }
            // Target holds a parent id and listener an options Bundle; every connection on the
            // service is visited.
            case 4: {
                ServiceImpl impl = (ServiceImpl) this.payload;
                Iterator iterator = ((MapKeySet) impl.service.connections.keySet()).iterator();
                while (true) {
                    MapIterator keys = (MapIterator) iterator;
                    if (!keys.hasNext()) {
                        return;
                    }
                    IBinder binder = (IBinder) keys.next();
                    Connection connection = (Connection) impl.service.connections.getOrDefault(binder, null);
                    String parentId = (String) this.target;
                    Bundle options = (Bundle) this.listener;
                    // A connection with no subscriptions under this parent id is skipped.
                    List list = (List) connection.subscriptions.get(parentId);
                    if (list != null) {
                        for (ObjectPair pair : (List<ObjectPair>) list) {
                            // Children are reloaded only for subscriptions whose stored options
                            // match the given options under OptionsUtils.sameOptions; a parent
                            // with several matching subscriptions is reloaded once for each match.
                            if (OptionsUtils.sameOptions(options, (Bundle) pair.second)) {
                                Bundle subscriptionOptions = (Bundle) pair.second;
                                // Both Bundles are passed on: the subscription's own options and
                                // the options this task carries.
                                impl.service.loadChildren(parentId, connection, subscriptionOptions, options);
                            }
                        }
                    }
                }
            }
            // Same reload walk as kind 4, reached through a ServiceBinderImpl whose service is
            // cast to BrowserService.
            case 5: {
                ServiceBinderImpl impl = (ServiceBinderImpl) this.payload;
                Iterator iterator = ((MapKeySet) ((BrowserService) impl.service).connections.keySet()).iterator();
                while (true) {
                    MapIterator keys = (MapIterator) iterator;
                    if (!keys.hasNext()) {
                        return;
                    }
                    IBinder binder = (IBinder) keys.next();
                    Connection connection = (Connection) ((BrowserService) impl.service).connections.getOrDefault(binder, null);
                    String parentId = (String) this.target;
                    Bundle options = (Bundle) this.listener;
                    List list = (List) connection.subscriptions.get(parentId);
                    if (list != null) {
                        for (ObjectPair pair : (List<ObjectPair>) list) {
                            if (OptionsUtils.sameOptions(options, (Bundle) pair.second)) {
                                ((BrowserService) impl.service).loadChildren(parentId, connection, (Bundle) pair.second, options);
                            }
                        }
                    }
                }
            }
            // The session-level callback runs before the global one, and each sits in its own try,
            // so an exception in the first is logged and does not stop the second.
            case 6: {
                ExecutionSession session = (ExecutionSession) this.target;
                // FFmpegKitConfig.i receives the session and the Integer from the constructor
                // before any callback runs.
                FFmpegKitConfig.i(session, (Integer) this.payload);
                CompleteCallback callback = (CompleteCallback) this.listener;
                // A session built without a complete callback skips straight to the global
                // callback.
                if (callback != null) {
                    try {
                        callback.handler.onComplete(session);
                    } catch (Exception e) {
                        Log.e("ffmpeg-kit", String.format("Exception thrown inside session complete callback.%s",
                                ExceptionUtils.stackTrace(e)));
                    }
                }
                // The global callback is read when the task runs, not when it is built.
                CompleteCallback globalCallback = FFmpegKitConfig.l;
                if (globalCallback != null) {
                    try {
                        globalCallback.handler.onComplete(session);
                    } catch (Exception e) {
                        Log.e("ffmpeg-kit", String.format("Exception thrown inside global complete callback.%s",
                                ExceptionUtils.stackTrace(e)));
                    }
                }
                return;
            }
            // After FFmpegKitConfig.e handles the probe session, the channel result is answered
            // with null through the plugin bridge; kind 8 does the same for an info session via f.
            case 7:
                FFmpegKitConfig.e((ProbeSession) this.target);
                ((FFmpegPluginBridge) this.listener).reply((ChannelResult) this.payload, null);
                return;
            case 8:
                FFmpegKitConfig.f((InfoSession) this.target);
                ((FFmpegPluginBridge) this.listener).reply((ChannelResult) this.payload, null);
                return;
            case 9: {
                // replays the host's lifecycle state onto the newly added callback
                LifecycleHost host = (LifecycleHost) this.payload;
                Object callback = this.target;
                // The state thresholds are cumulative, for example a host in state 3 gives
                // onCreate with its saved bundle, sets started and refreshes, then refreshes
                // again, but does not call onStop; a host in state 0 gives no calls.
                if (host.state > 0) {
                    StateCallback stateCallback = (StateCallback) callback;
                    Bundle savedState = (Bundle) host.savedState;
                    Bundle bundle = null;
                    if (savedState != null) {
                        // The saved state is looked up under the key held in listener, so onCreate
                        // gets null when the host has no saved Bundle or no entry under that key.
                        bundle = savedState.getBundle((String) this.listener);
                    }
                    stateCallback.onCreate(bundle);
                }
                // The started flag is set before refresh is called.
                if (host.state >= 2) {
                    StartableCallback startable = (StartableCallback) callback;
                    startable.started = true;
                    startable.refresh();
                }
                if (host.state >= 3) {
                    ((StartableCallback) callback).refresh();
                }
                // Only a host at state 4 or above stops the callback, and only after the earlier
                // steps have run.
                if (host.state >= 4) {
                    ((StateCallback) callback).onStop();
                }
                return;
            }
            // Builds a one-entry request Bundle keyed "package_name" with the fetcher's package
            // name, and the scheduler check confirms the work is on the worker before the binder
            // call.
            case 10: {
                ReferrerFetcher fetcher = (ReferrerFetcher) this.payload;
                String packageName = fetcher.packageName;
                MeasurementService service = fetcher.owner.service;
                WorkerScheduler scheduler = service.scheduler;
                MeasurementService.ensureInitialized(scheduler);
                scheduler.assertOnWorker();
                Bundle request = new Bundle();
                request.putString("package_name", packageName);
                z_2 referrerService = (z_2) this.target;
                try {
                    ProxyBase proxy = (y_2) referrerService;
                    Parcel data = proxy.obtainRequest();
                    x_2.c(data, request);
                    // The request goes out as the first call transaction, and the reply is read
                    // back as a Bundle.
                    Parcel reply = proxy.transact(data, IBinder.FIRST_CALL_TRANSACTION);
                    Bundle response = (Bundle) x_2.a(reply, Bundle.CREATOR);
                    // The reply Parcel is recycled once the Bundle has been read from it.
                    reply.recycle();
                    // A null response is logged as an error and is not treated as an exception.
                    if (response == null) {
                        MeasurementLog log = service.logger;
                        MeasurementService.ensureInitialized(log);
                        log.error.log("Install Referrer Service returned a null response");
                    }
                } catch (Exception e) {
                    MeasurementLog log = service.logger;
                    MeasurementService.ensureInitialized(log);
                    // Any exception during the transaction is logged with its message rather than
                    // propagated from here.
                    String message = e.getMessage();
                    log.error.logValue(message, "Exception occurred while retrieving the Install Referrer");
                }
                WorkerScheduler workerScheduler = service.scheduler;
                MeasurementService.ensureInitialized(workerScheduler);
                workerScheduler.assertOnWorker();
                throw new IllegalStateException("Unexpected call on client side");
            }
            // Hands the metadata and upload batch to zzjp.zzF together with the zzjp instance from
            // target.
            case 11:
                zzjp.zzF((zzjp) this.target, (AppMetadata) this.listener, (UploadBatch) this.payload);
                return;
            // ensureReady is called on the engine before the property is touched.
            case 12: {
                zzjp service = (zzjp) this.payload;
                service.l.ensureReady();
                ConditionalProperty property = (ConditionalProperty) this.target;
                Object value = property.userProperty.getValue();
                MeasurementEngine engine = service.l;
                AppMetadata metadata = (AppMetadata) this.listener;
                // A conditional property whose user property value is null is cleared; any other
                // value is set.
                if (value == null) {
                    engine.clearConditionalProperty(property, metadata);
                } else {
                    engine.setConditionalProperty(property, metadata);
                }
                return;
            }
            // Renames referrer-sourced campaign events, then sends the event either straight to
            // the engine or through the cached EES config first, and every path that ends normally
            // handles the main event exactly once.
            case 13: {
                EventParcel event = (EventParcel) this.target;
                AppMetadata metadata = (AppMetadata) this.listener;
                zzjp service = (zzjp) this.payload;
                // A "_cmp" event whose "_cis" param is "referrer broadcast" or "referrer API"
                // becomes "_cmpx", keeping its params, origin and timestamp; an event with no
                // params or an empty bundle keeps its name.
                if ("_cmp".equals(event.name)) {
                    EventParams params = event.params;
                    if (params != null && params.bundle.size() != 0) {
                        String source = params.bundle.getString("_cis");
                        if ("referrer broadcast".equals(source) || "referrer API".equals(source)) {
                            MeasurementLog log = service.l.log();
                            String description = event.toString();
                            log.verbose.logValue(description, "Event has been filtered ");
                            // eventName is read after this point, so all later logging and mapping
                            // use "_cmpx" for a renamed event.
                            event = new EventParcel("_cmpx", params, event.origin, event.timestamp);
                        }
                    }
                }
                String eventName = event.name;
                // With the flag on, the config lookup below is always tried; with it off, only
                // packages that have an EES config take that route.
                boolean flagEnabled = (Boolean) FeatureFlags.eesFlag.get(null);
                MeasurementEngine engine = service.l;
                if (!flagEnabled) {
                    ConfigStore configStore = engine.configStore;
                    MeasurementEngine.checkInitialized(configStore);
                    String packageName = metadata.packageName;
                    // A package without an EES config is handled directly and never reaches the
                    // cache lookup.
                    if (!configStore.hasEesConfig(packageName)) {
                        MeasurementEngine eventEngine = service.l;
                        eventEngine.ensureReady();
                        eventEngine.handleEvent(event, metadata);
                        return;
                    }
                    engine.log().debug.logValue(packageName, "EES config found for");
                }
                ConfigStore configStore = engine.configStore;
                EventConverter converter = engine.converter;
                MeasurementEngine.checkInitialized(configStore);
                String packageName = metadata.packageName;
                c0_2 ees = null;
                // An empty or null package name skips the cache, so it ends on the "EES not loaded
                // for" path.
                if (!TextUtils.isEmpty(packageName)) {
                    ees = (c0_2) configStore.eesCache.get(packageName);
                }
                MeasurementLog skipLog;
                Object skipValue;
                String skipMessage;
                // A cached config is run on the event; a missing one logs the package name and
                // falls through to plain handling.
                if (ees != null) {
                    boolean applied = false;
                    try {
                        MeasurementEngine.checkInitialized(converter);
                        // The params are copied into a map before being passed on, so the event's
                        // own bundle is not handed over.
                        HashMap map = EventConverter.toMap(true, event.params.copyBundle());
                        String mappedName = p5_2.N(eventName, j4_2.e, j4_2.c);
                        // When p5_2.N yields null the original event name is used, so only a
                        // non-null mapping renames the event passed on.
                        String name = mappedName == null ? eventName : mappedName;
                        // The boolean result decides the path; an m0_2 exception leaves it false
                        // after logging the app id and event name, so the event is still handled
                        // unedited.
                        applied = ees.b(new b_2(name, event.timestamp, map));
                    } catch (m0_2 e) {
                        engine.log().error.logValues(metadata.gmpAppId, eventName, "EES error. appId, eventName");
                    }
                    if (applied) {
                        EventEditState state = ees.c;
                        // The event is rebuilt only when the current state differs from the
                        // original, so an unchanged event keeps its original parcel, origin
                        // included.
                        boolean edited = !((b_2) state.current).equals(state.original);
                        if (edited) {
                            engine.log().debug.logValue(eventName, "EES edited event");
                            MeasurementEngine.checkInitialized(converter);
                            event = EventConverter.toEvent((b_2) state.current);
                        }
                        MeasurementEngine eventEngine = service.l;
                        eventEngine.ensureReady();
                        eventEngine.handleEvent(event, metadata);
                        // Events created during the EES run are handled after the main event, in
                        // list order, each converted to its own parcel with the same metadata.
                        if (!((List) state.created).isEmpty()) {
                            for (b_2 created : (List<b_2>) state.created) {
                                MeasurementLog log = engine.log();
                                String createdName = created.a;
                                log.debug.logValue(createdName, "EES logging created event");
                                MeasurementEngine.checkInitialized(converter);
                                EventParcel createdEvent = EventConverter.toEvent(created);
                                MeasurementEngine createdEngine = service.l;
                                createdEngine.ensureReady();
                                createdEngine.handleEvent(createdEvent, metadata);
                            }
                        }
                        return;
                    }
                    // Not applied, or failed with m0_2: the event name is logged and the unedited
                    // event is handled below.
                    skipLog = engine.log();
                    skipValue = eventName;
                    skipMessage = "EES was not applied to event";
                } else {
                    // No cached config for this package: the package name is logged instead of the
                    // event name.
                    skipLog = engine.log();
                    skipValue = metadata.packageName;
                    skipMessage = "EES not loaded for";
                }
                // Both skip paths converge here, so a skipped event is still handled once.
                skipLog.debug.logValue(skipValue, skipMessage);
                MeasurementEngine eventEngine = service.l;
                eventEngine.ensureReady();
                eventEngine.handleEvent(event, metadata);
                return;
            }
            // Listener holds the app id as a String, and the engine is made ready before the event
            // is handled for that app.
            case 14: {
                zzjp service = (zzjp) this.payload;
                service.l.ensureReady();
                EventParcel event = (EventParcel) this.target;
                String appId = (String) this.listener;
                service.l.handleEventForApp(event, appId);
                return;
            }
            // A null value clears the property by name alone; any other value sets the whole
            // property.
            case 15: {
                zzjp service = (zzjp) this.payload;
                service.l.ensureReady();
                UserProperty property = (UserProperty) this.target;
                Object value = property.getValue();
                MeasurementEngine engine = service.l;
                AppMetadata metadata = (AppMetadata) this.listener;
                if (value == null) {
                    engine.clearUserProperty(property.name, metadata);
                } else {
                    engine.setUserProperty(property, metadata);
                }
                return;
            }
            // Without a connected service API the status update is logged as discarded and not
            // retried here.
            case 16: {
                ServiceClient client = (ServiceClient) this.target;
                AppMetadata metadata = (AppMetadata) this.listener;
                UploadBatch batch = (UploadBatch) this.payload;
                MeasurementServiceApi api = client.service;
                Object scope = client.scope;
                if (api == null) {
                    MeasurementLog log = ((MeasurementService) scope).logger;
                    MeasurementService.ensureInitialized(log);
                    log.error.log("[sgtm] Discarding data. Failed to update batch upload status.");
                } else {
                    try {
                        // Activity is recorded only after the update call returns without a
                        // RemoteException.
                        api.updateBatchStatus(metadata, batch);
                        client.recordActivity();
                    } catch (RemoteException e) {
                        MeasurementLog log = ((MeasurementService) scope).logger;
                        MeasurementService.ensureInitialized(log);
                        // The failure log carries the batch's row id and the exception.
                        Long rowId = batch.rowId;
                        log.error.logValues(rowId, e, "[sgtm] Failed to update batch upload status, rowId, exception");
                    }
                }
                return;
            }
            // Answers a caller waiting on the AtomicReference: the result is set inside the
            // reference's monitor, and notify requires holding that monitor or it throws
            // IllegalMonitorStateException.
            case 17: {
                AtomicReference reference = (AtomicReference) this.target;
                synchronized (reference) {
                    try {
                        ServiceClient client = (ServiceClient) this.payload;
                        MeasurementService service = (MeasurementService) client.scope;
                        MeasurementPrefs prefs = service.prefs;
                        MeasurementService.ensureCreated(prefs);
                        // With analytics storage consent denied, the cached app instance id is
                        // cleared both in the identity tracker and in prefs, and the reference is
                        // set to null.
                        if (!prefs.consent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                            MeasurementLog log = service.logger;
                            MeasurementService.ensureInitialized(log);
                            log.info.log("Analytics storage consent denied; will not get app instance id");
                            IdentityTracker identity = ((MeasurementService) client.scope).identity;
                            MeasurementService.ensureStarted(identity);
                            identity.appInstanceId.set(null);
                            MeasurementPrefs storedPrefs = service.prefs;
                            MeasurementService.ensureCreated(storedPrefs);
                            storedPrefs.appInstanceId.set(null);
                            // The reference holds null here, so a waiting caller sees no id.
                            reference.set(null);
                        } else {
                            MeasurementServiceApi api = client.service;
                            // With no service API the reference is left as it was and only an
                            // error is logged.
                            if (api != null) {
                                AppMetadata metadata = (AppMetadata) this.listener;
                                j4_2.k(metadata);
                                // The fetched id is stored in the reference first and cached only
                                // when it is non-null, so a null answer leaves the cached ids
                                // unchanged.
                                reference.set(api.getAppInstanceId(metadata));
                                String appInstanceId = (String) reference.get();
                                if (appInstanceId != null) {
                                    IdentityTracker identity = ((MeasurementService) client.scope).identity;
                                    MeasurementService.ensureStarted(identity);
                                    identity.appInstanceId.set(appInstanceId);
                                    MeasurementPrefs storedPrefs = service.prefs;
                                    MeasurementService.ensureCreated(storedPrefs);
                                    storedPrefs.appInstanceId.set(appInstanceId);
                                }
                                client.recordActivity();
                            } else {
                                MeasurementLog log = service.logger;
                                MeasurementService.ensureInitialized(log);
                                log.error.log("Failed to get app instance id");
                            }
                        }
                    } catch (RemoteException e) {
                        MeasurementLog log = ((MeasurementService) ((ServiceClient) this.payload).scope).logger;
                        MeasurementService.ensureInitialized(log);
                        log.error.logValue(e, "Failed to get app instance id");
                    } finally {
                        // In finally, so a waiting thread is woken whether the lookup succeeded,
                        // was refused or threw.
                        reference.notify();
                    }
                }
                return;
            }
            // Same consent and lookup logic as kind 17, but the metadata sits in target and the
            // answer goes through utils.sendString to the listener instead of a shared reference.
            case 18: {
                ServiceClient client = (ServiceClient) this.payload;
                // Starts as null and is only replaced by a successful lookup, so every failure
                // path sends null.
                String appInstanceId = null;
                try {
                    MeasurementService service = (MeasurementService) client.scope;
                    MeasurementPrefs prefs = service.prefs;
                    MeasurementService.ensureCreated(prefs);
                    boolean granted = prefs.consent().isGranted(ConsentType.ANALYTICS_STORAGE);
                    MeasurementLog log = service.logger;
                    if (!granted) {
                        MeasurementService.ensureInitialized(log);
                        log.info.log("Analytics storage consent denied; will not get app instance id");
                        IdentityTracker identity = ((MeasurementService) client.scope).identity;
                        MeasurementService.ensureStarted(identity);
                        identity.appInstanceId.set(null);
                        MeasurementService.ensureCreated(prefs);
                        prefs.appInstanceId.set(null);
                    } else {
                        MeasurementServiceApi api = client.service;
                        if (api != null) {
                            // The metadata is passed through j4_2.k before the lookup.
                            AppMetadata metadata = (AppMetadata) this.target;
                            j4_2.k(metadata);
                            appInstanceId = api.getAppInstanceId(metadata);
                            if (appInstanceId != null) {
                                IdentityTracker identity = ((MeasurementService) client.scope).identity;
                                MeasurementService.ensureStarted(identity);
                                identity.appInstanceId.set(appInstanceId);
                                MeasurementService.ensureCreated(prefs);
                                prefs.appInstanceId.set(appInstanceId);
                            }
                            client.recordActivity();
                        } else {
                            MeasurementService.ensureInitialized(log);
                            log.error.log("Failed to get app instance id");
                        }
                    }
                } catch (RemoteException e) {
                    MeasurementLog log = ((MeasurementService) client.scope).logger;
                    MeasurementService.ensureInitialized(log);
                    log.error.logValue(e, "Failed to get app instance id");
                } finally {
                    // the caller always gets an answer, null when no id could be read
                    MeasurementUtils utils = ((MeasurementService) client.scope).utils;
                    MeasurementService.ensureCreated(utils);
                    utils.sendString(appInstanceId, (k0_2) this.listener);
                }
                return;
            }
            // Logs that the last upload request was processed, then finishes the job with its
            // parameters through the callback's service.
            case 19: {
                JobCallback callback = (JobCallback) this.target;
                MeasurementLog log = (MeasurementLog) this.listener;
                JobParameters jobParameters = (JobParameters) this.payload;
                log.debug.log("AppMeasurementJobService processed last upload request.");
                ((JobServiceHelper) callback.service).finishJob(jobParameters);
                return;
            }
            // Kind 20 holds a SecureStorageHandler in payload, a ChannelCall in target and a
            // ChannelResult in listener.
            case 20:
                performStorageCall();
                return;
            default:
                // RequestHandler.LOCK serializes request processing across tasks; the null success
                // is sent after the lock is released, and it is skipped if process throws.
                synchronized (RequestHandler.LOCK) {
                    RequestHandler.process((RequestHandler) this.payload, (Request) this.target);
                }
                ((ChannelResult) this.listener).success(null);
                return;
        }
    }
}
