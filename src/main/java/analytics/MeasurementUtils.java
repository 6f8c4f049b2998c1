/*
 * Helpers that answer a k0_2 receiver and log a RemoteException as an error instead of throwing
 * it.
 */
package analytics;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.k0_2;

public final class MeasurementUtils {
    private final MeasurementLog log;

    MeasurementUtils(MeasurementLog log) {
        this.log = log;
    }

    /**
     * Sends the value to the receiver under "r".
     */
    public void sendString(String value, k0_2 receiver) {
        Bundle bundle = new Bundle();
        bundle.putString("r", value);
        try {
            receiver.send(bundle);
        } catch (RemoteException e) {
            // The failure is logged and not rethrown, so the caller of sendString sees no error.
            log.error.logValue(e, "Error returning string value to wrapper");
        }
    }
}
