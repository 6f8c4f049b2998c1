/*
 * ExecutionSession subtype that adds no state or behaviour of its own.
 */
package ffmpegsession;

import ffmpegcallback.CompleteCallback;

/**
 * A media information session.
 */
public class InfoSession extends ExecutionSession {
    public InfoSession(CompleteCallback completeCallback) {
        super(completeCallback);
    }
}
