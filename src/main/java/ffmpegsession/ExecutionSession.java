package ffmpegsession;

import ffmpegcallback.CompleteCallback;

/**
 * An FFmpeg session.
 */
public class ExecutionSession {
    public CompleteCallback completeCallback;
    /** Set once FFmpeg has executed the session. */
    public volatile boolean executed;

    public ExecutionSession(CompleteCallback completeCallback) {
        this.completeCallback = completeCallback;
    }
}
