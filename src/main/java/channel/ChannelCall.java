package channel;

/**
 * A method call that came over the platform channel.
 */
public final class ChannelCall {
    public final String method;
    /** A Map in every use. */
    public final Object arguments;

    public ChannelCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
