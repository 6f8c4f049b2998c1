/*
 * Keeps every answer in order in one list: success adds the value itself (possibly null), error
 * adds "error code message", and notImplemented adds a marker string.
 */
package android.support.v4.media;

import channel.ChannelResult;

import java.util.ArrayList;
import java.util.List;

/** Records the answers a channel call got. */
final class RecordingResult implements ChannelResult {
    final List<Object> answers = new ArrayList<>();

    @Override
    public void success(Object result) {
        answers.add(result);
    }

    @Override
    public void error(String code, String message, Object details) {
        answers.add("error " + code + " " + message);
    }

    @Override
    public void notImplemented() {
        answers.add("notImplemented");
    }
}
