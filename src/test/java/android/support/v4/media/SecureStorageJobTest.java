/*
 * Sends channel calls to SecureStorageHandler and reads back the single answer recorded for each.
 * It covers write, read, readAll, containsKey, delete and deleteAll, and the option that stores
 * values as given. It also covers errors with and without resetOnError.
 */
package android.support.v4.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import channel.ChannelCall;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import securestorage.SecureStorage;
import securestorage.SecureStorageHandler;

@RunWith(RobolectricTestRunner.class)
public class SecureStorageJobTest {
    private final SecureStorage storage = new SecureStorage(RuntimeEnvironment.getApplication());
    private final RecordingResult result = new RecordingResult();

    /**
     * Null options leave the options entry out of the arguments entirely, which the read failure
     * case relies on; answers are cleared first, so index 0 is this call's answer.
     */
    private Object call(String method, String key, String value, Map<String, String> options) {
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("key", key);
        arguments.put("value", value);
        if (options != null) {
            arguments.put("options", options);
        }
        result.answers.clear();
        new g_2(new SecureStorageHandler(storage), new ChannelCall(method, arguments), result, 20).run();
        return result.answers.get(0);
    }

    private Object call(String method, String key, String value) {
        return call(method, key, value, new HashMap<>());
    }

    @Test
    public void storesReadsAndDeletes() {
        assertNull(call("write", "pin", "1234"));
        call("write", "token", "abc");
        assertEquals("1234", call("read", "pin", null));
        // The preference under the prefixed key differs from the plain value, so by default writes
        // are not saved as given.
        assertNotEquals("1234", storage.preferences.getString(SecureStorage.KEY_PREFIX + "pin", null));
        assertEquals(Map.of("pin", "1234", "token", "abc"), call("readAll", null, null));
        assertEquals(true, call("containsKey", "pin", null));
        call("delete", "pin", null);
        assertNull(call("read", "pin", null));
        call("deleteAll", null, null);
        // After deleteAll only these two entries remain in the preferences.
        assertEquals(Set.of("FlutterSecureSAlgorithmKey", "FlutterSecureSAlgorithmStorage"),
                storage.preferences.getAll().keySet());
        call("write", "plain", "as it comes", Map.of("encryptedSharedPreferences", "true"));
        assertEquals("as it comes", storage.preferences.getString(SecureStorage.KEY_PREFIX + "plain", null));
    }

    @Test
    public void refusedAndFailingCalls() {
        // Writing a null value answers an error whose code and message are both null.
        assertEquals("error null null", call("write", "pin", null));
        assertEquals(false, call("containsKey", "pin", null));
        assertEquals("notImplemented", call("rename", "pin", null));
        // A read with no options map at all answers this error.
        assertEquals("error Exception encountered read", call("read", "pin", null, null));
        storage.preferences.edit().putString(SecureStorage.KEY_PREFIX + "pin", "broken").commit();
        assertEquals("error Exception encountered read", call("read", "pin", null));
        // With resetOnError the broken entry yields this success answer, and the preferences are
        // left with two entries, as after deleteAll.
        assertEquals("Data has been reset", call("read", "pin", null, Map.of("resetOnError", "true")));
        assertEquals(2, storage.preferences.getAll().size());
    }
}
