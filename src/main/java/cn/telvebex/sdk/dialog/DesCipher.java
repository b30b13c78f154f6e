/*
 * Keeps one encrypt and one decrypt DES cipher, both initialised once in the constructor with the
 * same key. The key string's default-charset bytes are copied into an 8-byte array, so longer keys
 * are cut to 8 bytes and shorter ones are padded with zeros.
 */
package cn.telvebex.sdk.dialog;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher {

    private Cipher encryptCipher;

    private Cipher decryptCipher;

    public DesCipher(String desKey) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {

        //generate key
        Key key = buildKey(desKey.getBytes());

        encryptCipher = Cipher.getInstance("DES");
        encryptCipher.init(Cipher.ENCRYPT_MODE, key);

        decryptCipher = Cipher.getInstance("DES");
        decryptCipher.init(Cipher.DECRYPT_MODE, key);
    }

    /**
     * Each call is a complete doFinal that returns the cipher to its initialised state, so one
     * instance can encrypt many inputs in turn.
     */
    public byte[] encrypt(byte[] from) throws BadPaddingException, IllegalBlockSizeException {
        return encryptCipher.doFinal(from);
    }

    private Key buildKey(byte[] rawKeyData) {
        byte[] rawKey = new byte[8];
        for (int i = 0; i < rawKeyData.length && i < rawKey.length; i++) {
            rawKey[i] = rawKeyData[i];
        }
        // create the key
        return new SecretKeySpec(rawKey, "DES");
    }
}
