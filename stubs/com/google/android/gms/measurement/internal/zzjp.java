// Stand-in for the measurement library's service binder (the library is not served here): it serves the in-memory engine.
package com.google.android.gms.measurement.internal;

import android.support.v4.media.g_2;

import analytics.AppMetadata;
import analytics.MeasurementEngine;
import analytics.MeasurementServiceApi;
import analytics.UploadBatch;

public final class zzjp implements MeasurementServiceApi {
    public final MeasurementEngine l;

    public zzjp(MeasurementEngine engine) {
        this.l = engine;
    }

    /** Records the batch's upload status in the engine. */
    public static void zzF(zzjp service, AppMetadata metadata, UploadBatch batch) {
        service.l.ensureReady();
        synchronized (service.l) {
            service.l.batchStatus.put(batch.rowId, batch.status);
        }
    }

    @Override
    public void updateBatchStatus(AppMetadata metadata, UploadBatch batch) {
        new g_2(batch, this, metadata, 11).run();
    }

    @Override
    public String getAppInstanceId(AppMetadata metadata) {
        return l.appInstanceId(metadata.packageName);
    }
}
