package mediaservice;

import android.os.Bundle;
import android.os.IBinder;

import collection.ArrayMap;

import java.util.List;

/**
 * Media browser service; the app's service subclasses it and gives the children.
 */
public abstract class BrowserService {
    /** The connected clients by their IBinder tokens. */
    public final ArrayMap<IBinder, Connection> connections = new ArrayMap<>();

    /**
     * The children of parentId for these subscription options.
     */
    public abstract List<?> onLoadChildren(String parentId, Bundle subscriptionOptions);

    public void loadChildren(String parentId, Connection connection, Bundle subscriptionOptions, Bundle options) {
        List<?> children = onLoadChildren(parentId, subscriptionOptions);
        connection.client.onLoadChildren(parentId, children, subscriptionOptions, options);
    }
}
