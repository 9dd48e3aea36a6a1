/*
 * Converts an account's five credential strings to and from one space-separated line for storage.
 * serialize Base64-encodes the user id, username and auth id, then tries to encrypt the auth token
 * and database key bytes with Crypto.encryptWithKeyStore. If either encryption yields null, both
 * values are stored only Base64-encoded. deserialize splits the line and tries to decrypt the last
 * two fields; if either decryption returns null, it Base64-decodes both, so a line from either
 * branch reads back to the same strings.
 */
package com.nortafen.sdk.residential.network.legacy.accounts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Base64;

import com.nortafen.sdk.support.crypto.Crypto;

/**
 * Primary purpose is to provide utility of converting between Account and String.
 * Account.serialize(context, account) <--> Account.deserialize(context, serializedString)
 */
public class Account {

    private final String userId;
    private final String username;
    private final String authId;
    private final String authToken;
    /**
     * Held as Base64 text, like authToken: serialize decodes both to bytes before encryption, so
     * they must be valid Base64.
     */
    private final String unencryptedDatabaseKey;

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getAuthId() {
        return authId;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getUnencryptedDatabaseKey() {
        return unencryptedDatabaseKey;
    }

    public static boolean hasValidKeyStore() {
        return Crypto.hasExistingKeyStore();
    }

    /**
     * The generated key is 64 random bytes, which Base64 without wrapping turns into an
     * 88-character string.
     */
    @Deprecated
    public static Account unsafeCreateAccount(
            String userId,
            String username,
            String authId,
            String authToken
    ) {
        // A random database key is generated for the new account
         return new Account(userId,
                 username,
                 authId,
                 authToken,
                 encodeFromBytes(Crypto.generateRandomBytes(64))
         );
    }

    public Account(String userId, String username, String authId, String authToken, String unencryptedDatabaseKey) {
        this.userId = userId;
        this.username = username;
        this.authId = authId;
        this.authToken = authToken;
        this.unencryptedDatabaseKey = unencryptedDatabaseKey;
    }

    public static String serialize(Context context, Account account) {
        String encodedUserId = encode(account.userId);
        String encodedUsername = encode(account.username);
        String encodedAuthId = encode(account.authId);
        String authToken = account.authToken;
        String unencryptedDatabaseKey = account.unencryptedDatabaseKey;

        // Feed the encrypt with byte slice other than encoded string
        byte[] authTokenBytes = decodeToBytes(authToken);
        byte[] databaseKeyBytes = decodeToBytes(unencryptedDatabaseKey);

        byte[] encryptedAuthToken = Crypto.encryptWithKeyStore(context, authTokenBytes);
        byte[] encryptedDatabaseKey = Crypto.encryptWithKeyStore(context, databaseKeyBytes);

        // Both values share one storage mode, so deserialize can treat the last two fields alike;
        // one null result sends both to the fallback.
        if (encryptedAuthToken == null || encryptedDatabaseKey == null) {
            // Fail to generate encrypted data, persist Account in encoded method
            authToken = encode(authToken);
            unencryptedDatabaseKey = encode(unencryptedDatabaseKey);
        } else {
            // Encrypted data
            authToken = encodeFromBytes(encryptedAuthToken);
            unencryptedDatabaseKey = encodeFromBytes(encryptedDatabaseKey);
        }

        // Base64 with NO_WRAP emits no spaces or line breaks, so the space is an unambiguous
        // separator; e.g. user id "u1" becomes the first field "dTE=".
        return encodedUserId + ' ' + encodedUsername + ' ' + encodedAuthId + ' ' + authToken + ' ' + unencryptedDatabaseKey;
    }

    @SuppressLint("HardwareIds")
    public static Account deserialize(Context context, String encodedAccount) {
        // The line must hold at least five space-separated fields; a shorter one makes parts[4]
        // throw ArrayIndexOutOfBoundsException.
        String[] parts = encodedAccount.split(" ");
        String userId = decode(parts[0]);
        String username = decode(parts[1]);
        String authId = decode(parts[2]);
        byte[] encryptedAuthToken = decodeToBytes(parts[3]);
        byte[] encryptedDatabaseKey = decodeToBytes(parts[4]);
        byte[] authTokenByte = Crypto.decryptWithKeyStore(context, encryptedAuthToken);
        byte[] databaseKeyByte = Crypto.decryptWithKeyStore(context, encryptedDatabaseKey);

        String authToken;
        String databaseKey;

        // When either decryption returns null, the fields are read as doubly Base64-encoded text,
        // matching serialize's fallback; decode then recovers the token's original Base64 string.
        if (authTokenByte == null || databaseKeyByte == null) {
            authToken = decode(parts[3]);
            databaseKey = decode(parts[4]);
        } else {
            // Decrypted bytes are re-encoded to Base64, restoring the form serialize received.
            authToken = encodeFromBytes(authTokenByte);
            databaseKey = encodeFromBytes(databaseKeyByte);
        }

        return new Account(userId, username, authId, authToken, databaseKey);
    }

    /**
     * String bytes use the platform default charset, and decode builds the String back with that
     * same charset.
     */
    private static String encode(String input) {
        return encodeFromBytes(input.getBytes());
    }

    private static String decode(String input) {
        return new String(decodeToBytes(input));
    }

    private static String encodeFromBytes(byte[] input) {
        return Base64.encodeToString(input, Base64.NO_WRAP);
    }

    private static byte[] decodeToBytes(String input) {
        return Base64.decode(input, Base64.NO_WRAP);
    }

}
