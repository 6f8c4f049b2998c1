/*
 * Callback told of its host's create, with any saved state, and of its stop.
 */
package lifecycle;

import android.os.Bundle;

public abstract class StateCallback {
    public abstract void onCreate(Bundle savedState);

    public abstract void onStop();
}
