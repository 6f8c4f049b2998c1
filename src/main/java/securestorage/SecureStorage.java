/*
 * Keeps string values in the "FlutterSecureStorage" preferences file. Unless the options ask for
 * encrypted shared preferences, each value is encrypted with AES in CBC mode under a key that is
 * generated once and kept in the same file. Each encrypted value is stored as Base64 of a random
 * IV followed by the ciphertext. ensureInitialized must run before preferences or cipherConfig are
 * used; write and readAll call it, while decrypt relies on an earlier call. Callers add KEY_PREFIX
 * themselves, and readAll returns only prefixed entries, so the key and marker entries never reach
 * callers.
 */
package securestorage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import securecipher.CipherConfig;

/**
 * Values encrypted with AES in SharedPreferences. The device keystore is not here, so the AES key
 * is kept Base64-encoded in the same preferences.
 */
public final class SecureStorage {
    /** Prefix of the caller's keys, which tells them from the storage's own entries. */
    public static final String KEY_PREFIX = "SecureStorage_";
    /**
     * This entry name has no KEY_PREFIX, so readAll skips it.
     */
    private static final String AES_KEY = "SecureStorageAesKey";
    /**
     * The two markers record which algorithms the file's values were written with; they also lack
     * the prefix.
     */
    private static final String KEY_MARKER = "FlutterSecureSAlgorithmKey";
    private static final String STORAGE_MARKER = "FlutterSecureSAlgorithmStorage";

    private final Context context;
    /** Replaced on every call. */
    public Map options;
    public SharedPreferences preferences;
    public CipherConfig cipherConfig;

    public SecureStorage(Context context) {
        this.context = context;
    }

    public void ensureInitialized() {
        // A non-null preferences doubles as the initialized flag, so later calls return at once.
        if (preferences != null) {
            return;
        }
        preferences = context.getSharedPreferences("FlutterSecureStorage", Context.MODE_PRIVATE);
        String keyAlgorithm = preferences.getString(KEY_MARKER, null);
        String storageAlgorithm = preferences.getString(STORAGE_MARKER, null);
        // If either marker is missing, both are reset to the defaults and saved, so a file without
        // markers is read as AES_KEY_IN_PREFERENCES with AES_CBC_PKCS5Padding.
        if (keyAlgorithm == null || storageAlgorithm == null) {
            keyAlgorithm = CipherConfig.KeyAlgorithm.AES_KEY_IN_PREFERENCES.name();
            storageAlgorithm = CipherConfig.StorageAlgorithm.AES_CBC_PKCS5Padding.name();
            preferences.edit().putString(KEY_MARKER, keyAlgorithm).putString(STORAGE_MARKER, storageAlgorithm).apply();
        }
        // valueOf throws IllegalArgumentException when a stored marker names no enum constant.
        cipherConfig = new CipherConfig(CipherConfig.KeyAlgorithm.valueOf(keyAlgorithm),
                CipherConfig.StorageAlgorithm.valueOf(storageAlgorithm));
    }

    public boolean usesEncryptedPreferences() {
        // Only the String "true" counts; a Boolean true or a missing entry reads as false. options
        // must be set first, or options.get throws NullPointerException.
        return "true".equals(options.get("encryptedSharedPreferences"));
    }

    public void write(String key, String value) throws Exception {
        ensureInitialized();
        // With encrypted preferences the value is stored as given; otherwise a null value makes
        // encrypt throw NullPointerException.
        preferences.edit().putString(key, usesEncryptedPreferences() ? value : encrypt(value)).apply();
    }

    public String decrypt(String stored) throws Exception {
        // Expects the layout that encrypt writes: one cipher block of IV, then the ciphertext.
        byte[] data = Base64.decode(stored, Base64.NO_WRAP);
        Cipher cipher = cipher();
        int ivLength = cipher.getBlockSize();
        // For AES the block size is 16, so bytes 0 to 15 are the IV and the rest is passed to
        // doFinal.
        cipher.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(data, 0, ivLength));
        return new String(cipher.doFinal(data, ivLength, data.length - ivLength), "UTF-8");
    }

    /**
     * The caller's keys, prefix removed, to plain values.
     */
    public Map<String, String> readAll() throws Exception {
        ensureInitialized();
        Map<String, String> all = new HashMap<>();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            // Entries without the prefix, such as the markers and the AES key, are skipped.
            if (entry.getKey().startsWith(KEY_PREFIX)) {
                // The cast assumes a string value; any other type stored under the prefix throws
                // ClassCastException.
                String value = (String) entry.getValue();
                // "SecureStorage_api_token" comes back as "api_token". A single decrypt failure
                // aborts the whole readAll.
                all.put(entry.getKey().substring(KEY_PREFIX.length()),
                        usesEncryptedPreferences() ? value : decrypt(value));
            }
        }
        return all;
    }

    private String encrypt(String value) throws Exception {
        Cipher cipher = cipher();
        // AES has a 16-byte block, so the IV is 16 bytes.
        byte[] iv = new byte[cipher.getBlockSize()];
        // A fresh IV for each call makes the same value encrypt differently every time.
        new SecureRandom().nextBytes(iv);
        cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(value.getBytes("UTF-8"));
        // For "s3cret", 6 bytes pad to 16 bytes of ciphertext; with the 16-byte IV that makes 32
        // bytes, which encode to 44 Base64 characters.
        byte[] data = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, data, 0, iv.length);
        System.arraycopy(encrypted, 0, data, iv.length, encrypted.length);
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    private Cipher cipher() throws Exception {
        // "AES_CBC_PKCS5Padding" becomes "AES/CBC/PKCS5Padding"; cipherConfig must already be set.
        return Cipher.getInstance(cipherConfig.storageAlgorithm.name().replace('_', '/'));
    }

    /** The AES key, made and stored when missing. */
    private SecretKeySpec key() throws Exception {
        String stored = preferences.getString(AES_KEY, null);
        // The first encrypt or decrypt in a file without a key creates a 256-bit AES key.
        if (stored == null) {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(256);
            stored = Base64.encodeToString(generator.generateKey().getEncoded(), Base64.NO_WRAP);
            // commit blocks until the key is saved, before any value is encrypted with it.
            preferences.edit().putString(AES_KEY, stored).commit();
        }
        // The key is decoded from the stored Base64 text on every call.
        return new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
    }
}
