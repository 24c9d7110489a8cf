package com.alvarix.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding over Base64 text, as the server encrypts its response bodies.
 * The key is the SHA-256 of the setting alvarix.aes.key and the IV the MD5 of alvarix.aes.iv
 * (system properties; the defaults below are for local use only).
 */
public final class EasyAES {

    public static final String KEY_PROPERTY = "alvarix.aes.key";
    public static final String IV_PROPERTY = "alvarix.aes.iv";

    private EasyAES() {
    }

    public static String decryptString(String content) throws Exception {
        byte[] encrypted = Base64.getDecoder().decode(content.trim());
        byte[] plain = cipher(Cipher.DECRYPT_MODE).doFinal(encrypted);
        return new String(plain, StandardCharsets.UTF_8);
    }

    public static String encryptString(String content) throws Exception {
        byte[] encrypted = cipher(Cipher.ENCRYPT_MODE).doFinal(content.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(encrypted);
    }

    private static Cipher cipher(int mode) throws Exception {
        String key = System.getProperty(KEY_PROPERTY, "alvarix-local-key");
        String iv = System.getProperty(IV_PROPERTY, "alvarix-local-iv");
        byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        byte[] ivBytes = MessageDigest.getInstance("MD5").digest(iv.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(ivBytes));
        return cipher;
    }
}
