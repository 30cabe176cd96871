package com.minobex.twodegrees.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Text encryption for the hangout coupon QR codes: AES in CBC mode with PKCS5 padding. The AES key
 * is the SHA-256 digest of the given key text, the initialisation vector is the first 16 bytes of
 * the given vector text (zero-padded when shorter), and the cipher text travels as Base64 without
 * line breaks. decryptSimple reverses encryptSimple when both get the same key and vector.
 */
public class EncryptUtil {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public String encryptSimple(String plainText, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), ivSpec(iv));
        return Base64.encodeToString(cipher.doFinal(plainText.getBytes(UTF_8)), Base64.NO_WRAP);
    }

    public String decryptSimple(String cipherText, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, secretKey(key), ivSpec(iv));
        return new String(cipher.doFinal(Base64.decode(cipherText, Base64.NO_WRAP)), UTF_8);
    }

    private SecretKeySpec secretKey(String key) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(UTF_8));
        return new SecretKeySpec(digest, "AES");
    }

    private IvParameterSpec ivSpec(String iv) {
        return new IvParameterSpec(Arrays.copyOf(iv.getBytes(UTF_8), 16));
    }
}
