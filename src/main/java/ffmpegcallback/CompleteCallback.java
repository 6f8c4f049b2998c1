/*
 * Holds the Handler whose onComplete receives an ExecutionSession; each ExecutionSession keeps one
 * of these.
 */
package ffmpegcallback;

import ffmpegsession.ExecutionSession;

public final class CompleteCallback {
    /** Implemented by callers. */
    public interface Handler {
        void onComplete(ExecutionSession session);
    }

    public final Handler handler;

    public CompleteCallback(Handler handler) {
        this.handler = handler;
    }
}
