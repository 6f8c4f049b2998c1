/*
 * ExecutionSession subtype with no state or behaviour of its own.
 */
package ffmpegsession;

import ffmpegcallback.CompleteCallback;

public class ProbeSession extends ExecutionSession {
    public ProbeSession(CompleteCallback completeCallback) {
        super(completeCallback);
    }
}
