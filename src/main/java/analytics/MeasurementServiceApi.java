package analytics;

import android.os.RemoteException;

/**
 * The measurement service, as the client calls it.
 */
public interface MeasurementServiceApi {
    void updateBatchStatus(AppMetadata metadata, UploadBatch batch) throws RemoteException;

    String getAppInstanceId(AppMetadata metadata) throws RemoteException;
}
