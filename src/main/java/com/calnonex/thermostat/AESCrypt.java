/*
 * Encrypts and decrypts UTF-8 text with AES in CBC mode with PKCS7 padding, and passes ciphertext
 * around as Base64 text. The constructor builds the key from a SHA-256 digest of a fixed seed and
 * sets the IV once. Every instance made this way therefore shares the same key and IV. Each call
 * re-initialises the one shared cipher first, so encrypt and decrypt can be called in any order on
 * one instance.
 */
package com.calnonex.thermostat;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES密码器
 * Default MODE is AES/CBC/PKCS7Padding
 */
public class AESCrypt {

    public static final String SEED_16_CHARACTER = "YOUR_16_CHAR_KEY";

    private final Cipher cipher;
    private final SecretKeySpec key;

    private AlgorithmParameterSpec spec; //IV

    public AESCrypt() throws Exception {

        // hash the seed with SHA-256 and use the full 256-bit output as key
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(SEED_16_CHARACTER.getBytes("UTF-8"));
        // 32 bytes is the SHA-256 digest length, so the whole digest is copied and the key is 256
        // bits long.
        byte[] keyBytes = new byte[32];
        System.arraycopy(digest.digest(), 0, keyBytes, 0, keyBytes.length);

        cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        key = new SecretKeySpec(keyBytes, "AES");
        spec = getIV();
    }

    public AlgorithmParameterSpec getIV() {
        byte[] iv = new byte[]{2, 0, 1, 5, 0, 1, 2, 3, 19, 91, 1, 14, 19, 87, 9, 20};
        return new IvParameterSpec(iv);
    }
    /**
     * 加密
     */
    public String encrypt(String message) throws Exception {
        cipher.init(Cipher.ENCRYPT_MODE, key, spec);
        byte[] encrypted = cipher.doFinal(message.getBytes("UTF-8"));
        // Base64.DEFAULT wraps long output onto several lines and ends it with a newline, so the
        // returned string can contain line breaks.
        return new String(Base64.encode(encrypted, Base64.DEFAULT), "UTF-8");
}

    /**
     * 解密
     */
    public String decrypt(String encoded) throws Exception {
        cipher.init(Cipher.DECRYPT_MODE, key, spec);
        byte[] codes = Base64.decode(encoded, Base64.DEFAULT);
        // If the padding check fails, for example because of a different key or damaged input,
        // doFinal throws and the exception goes to the caller.
        byte[] decrypted = cipher.doFinal(codes);
        return new String(decrypted, "UTF-8");
    }
}
