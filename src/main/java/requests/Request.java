package requests;

public final class Request {
    public final String key;
    /** A null value removes the key. */
    public final String value;

    public Request(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
