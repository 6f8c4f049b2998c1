package securestorage;

import channel.ChannelCall;

import java.util.Map;

/**
 * Answers the secure-storage channel calls.
 */
public final class SecureStorageHandler {
    public final SecureStorage storage;

    public SecureStorageHandler(SecureStorage storage) {
        this.storage = storage;
    }

    /**
     * The call's "key" argument with the storage's own prefix.
     */
    public static String keyOf(SecureStorageHandler handler, ChannelCall call) {
        return SecureStorage.KEY_PREFIX + ((Map) call.arguments).get("key");
    }
}
