// Stand-in for the install referrer service of the app store (not on these machines): a Binder that answers the referrers it was given.
package installreferrer;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.x_2;
import com.google.android.gms.internal.measurement.z_2;

import java.util.Map;

public final class InstallReferrerService extends Binder {
    private final Map<String, String> referrers;

    /** referrers: package name to its install referrer. */
    public InstallReferrerService(Map<String, String> referrers) {
        this.referrers = referrers;
    }

    /**
     * The first call (code 1) answers the referrer of the request's "package_name", or a null Bundle.
     */
    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != IBinder.FIRST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(z_2.DESCRIPTOR);
        Bundle request = (Bundle) x_2.a(data, Bundle.CREATOR);
        String referrer = referrers.get(request.getString("package_name"));
        Bundle response = null;
        if (referrer != null) {
            response = new Bundle();
            response.putString("install_referrer", referrer);
        }
        reply.writeNoException();
        x_2.c(reply, response);
        return true;
    }
}
