/*
 * DES helpers on javax.crypto in two independent families. The CBC pair encryptToHex and
 * decryptFromHex share the class IV and KEY_CBC, and move ciphertext as uppercase hex through
 * toHex and hexToBytes. The ECB family derives its key from a caller string in encryptEcb and
 * decryptEcb, with encryptBytesToHex and decryptToString fixing it to KEY_ECB. Apart from
 * encryptToHex, which throws, failures are printed and returned as null, so callers must check for
 * null.
 */
package cn.telvebex.sdk.dialog;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {
    /**
     * Non-final and shared by both CBC methods; encryption and decryption must see the same 8
     * bytes for a round trip to succeed.
     */
    private static byte[] IV_BYTES = new byte[]{0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08};  //IV值，8字节
    private static final String KEY_CBC = "DESKEY01";
    private static final String KEY_ECB = "DESKEY02";
    private static final String HEX_CHARS = "0123456789ABCDEF";

    /**
     * Encrypts the default-charset bytes with DES/CBC/PKCS5Padding and hex-encodes them; padding
     * always adds 1 to 8 bytes, so 5 input bytes give 8 cipher bytes and 16 hex characters. Errors
     * propagate as checked exceptions, and a null buffer throws NullPointerException.
     */
    public static String encryptToHex(String buffer) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        IvParameterSpec zeroIV = new IvParameterSpec(IV_BYTES);
        SecretKeySpec key = new SecretKeySpec(KEY_CBC.getBytes(), "DES");
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, zeroIV);
        return toHex(cipher.doFinal(buffer.getBytes()));
    }

    //byte[] to hex
    public static String toHex(byte[] bytes) {
        // Null gives the empty string rather than null; otherwise each byte becomes two hex
        // digits, high nibble first, so {0x1F, (byte)0xA0} gives "1FA0".
        if (bytes != null) {
            final StringBuffer sb = new StringBuffer(bytes.length * 2);
            for (int i = 0; i < bytes.length; i++) {
                appendHexByte(sb, bytes[i]);
            }
            return sb.toString();
        } else {
            return "";
        }
    }

    /**
     * 将一个byte以两位hex追加到sb
     *
     * @param value
     */
    private static void appendHexByte(final StringBuffer sb, final byte value) {
        // The & 0x0F removes sign extension: for (byte)0xA0, value >> 4 is -6, masked to 10,
        // giving 'A'; the low nibble 0 gives '0'.
        sb.append(HEX_CHARS.charAt((value >> 4) & 0x0F)).append(HEX_CHARS.charAt(value & 0x0F));
    }

    /**
     * Reverses encryptToHex with the same key, IV and transformation. Null or malformed hex, a
     * wrong key or bad padding are printed and yield null; raw bytes are returned, so the caller
     * chooses the charset.
     */
    public static byte[] decryptFromHex(String buffer) {
        byte[] desBytes = null;
        try {
            byte[] bytesKey = hexToBytes(buffer);
            IvParameterSpec zeroIV = new IvParameterSpec(IV_BYTES);
            SecretKeySpec key = new SecretKeySpec(KEY_CBC.getBytes(), "DES");
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, zeroIV);
            desBytes = cipher.doFinal(bytesKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return desBytes;
    }

    public static byte[] encryptStringEcb(String data, String key) {
        byte[] bytes = null;
        if (!TextUtils.isEmpty(data)) {
            bytes = getBytesWithCharset(data, "UTF-8");//按UTF-8编码
            return encryptEcb(bytes, key);
        }
        return null;
    }

    /**
     * DESKeySpec takes the first 8 UTF-8 bytes of key and throws if there are fewer; ECB uses no
     * IV. Null arguments or any cipher error are printed and give null.
     */
    public static byte[] encryptEcb(byte[] data, String key) {
        byte[] bRet = null;
        SecureRandom sr = new SecureRandom();
        try {
            byte[] bytesKey = key.getBytes("UTF-8");
            DESKeySpec dKey = new DESKeySpec(bytesKey);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(dKey);

            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, sr);
            bRet = cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bRet;
    }

    /**
     * Null data gives null, but if encryptEcb fails its null reaches toHex, so the result is ""
     * rather than null.
     */
    public static String encryptBytesToHex(byte[] data) {
        try {
            return (data == null) ? null : toHex(encryptEcb(data, KEY_ECB));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Hex字符串转byte，奇数长度时忽略最后一个字符
     *
     * @param inHex 待转换的Hex字符串
     * @return 转换后的byte
     */
    public static byte[] hexToBytes(String inHex) {
        // Integer.valueOf parses each pair as 0-255 in either letter case and byteValue keeps the
        // low 8 bits, so "FF" becomes -1; a non-hex pair throws NumberFormatException.
        int count = inHex.length() / 2;
        byte[] result = new byte[count];
        for (int i = 0; i < count; i++) {
            result[i] = Integer.valueOf(inHex.substring(i * 2, i * 2 + 2), 16).byteValue();
        }
        return result;

    }

    public static byte[] getBytesWithCharset(String data, String charSetName) {
        byte[] bytes = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                bytes = data.getBytes(charSetName);
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
        }
        return bytes;
    }

    /**
     * Uses the same key derivation as encryptEcb, but plain "DES" takes the provider's default
     * mode and padding, so round-tripping encryptEcb output relies on that default being ECB with
     * PKCS5 padding. Failures give null.
     */
    public static byte[] decryptEcb(byte[] data, String key) {
        byte[] bRet = null;
        SecureRandom sr = new SecureRandom();
        try {
            byte[] bytesKey = key.getBytes("UTF-8");
            DESKeySpec dKey = new DESKeySpec(bytesKey);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(dKey);
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey, sr);
            bRet = cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bRet;
    }

    /**
     * 对下发的消息进行解密
     *
     * @return 解密后的UTF-8字符串，失败时为null
     */
    public static String decryptToString(byte[] messageXML) {
        try {
            if (messageXML == null) {
                return null;
            }
            byte[] bytesXML = decryptEcb(messageXML, KEY_ECB);
            if (bytesXML != null) {
                return new String(bytesXML, "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
