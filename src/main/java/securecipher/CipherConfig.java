package securecipher;

/**
 * The algorithms that stored values were written with; their names are the stored markers.
 */
public final class CipherConfig {
    /** Where the AES key is kept. */
    public enum KeyAlgorithm {
        AES_KEY_IN_PREFERENCES
    }

    /** The AES transformation, with '_' for '/'. */
    public enum StorageAlgorithm {
        AES_CBC_PKCS5Padding
    }

    public final KeyAlgorithm keyAlgorithm;
    public final StorageAlgorithm storageAlgorithm;

    public CipherConfig(KeyAlgorithm keyAlgorithm, StorageAlgorithm storageAlgorithm) {
        this.keyAlgorithm = keyAlgorithm;
        this.storageAlgorithm = storageAlgorithm;
    }
}
