package requests;

import android.content.SharedPreferences;

/**
 * Writes requests into its SharedPreferences. Several handlers may share one preferences file.
 */
public class RequestHandler {
    /** One lock for all handlers. */
    public static final Object LOCK = new Object();

    private final SharedPreferences preferences;

    public RequestHandler(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static void process(RequestHandler handler, Request request) {
        SharedPreferences.Editor editor = handler.preferences.edit();
        if (request.value == null) {
            editor.remove(request.key);
        } else {
            editor.putString(request.key, request.value);
        }
        editor.commit();
    }
}
