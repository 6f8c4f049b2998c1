package mediaservice;

import android.os.Bundle;

import functions.ObjectPair;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A client connected to the browser service.
 */
public final class Connection {
    /** The client's callback, handed in by the client. */
    public interface Client {
        void onLoadChildren(String parentId, List<?> children, Bundle subscriptionOptions, Bundle options);
    }

    /** parentId to its subscriptions: first the subscriber's token, second its options Bundle. */
    public final Map<String, List<ObjectPair>> subscriptions = new HashMap<>();
    public final Client client;

    public Connection(Client client) {
        this.client = client;
    }
}
