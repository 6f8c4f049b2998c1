// Stand-in for the native FFmpeg library's configuration class, which is not on these machines: it only marks sessions executed.
package com.arthenica.ffmpegkit;

import ffmpegcallback.CompleteCallback;
import ffmpegsession.ExecutionSession;
import ffmpegsession.InfoSession;
import ffmpegsession.ProbeSession;

public final class FFmpegKitConfig {
    /** The global complete callback. */
    public static CompleteCallback l;

    public static void i(ExecutionSession session, Integer waitTimeout) {
        session.executed = true;
    }

    public static void e(ProbeSession session) {
        session.executed = true;
    }

    public static void f(InfoSession session) {
        session.executed = true;
    }
}
