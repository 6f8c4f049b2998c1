package channel;

/**
 * The answer to a channel call; the platform channel hands it in.
 */
public interface ChannelResult {
    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();
}
