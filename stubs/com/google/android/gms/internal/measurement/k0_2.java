// Stand-in for the measurement library's result receiver interface (the library is not served here).
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

public interface k0_2 {
    void send(Bundle bundle) throws RemoteException;
}
