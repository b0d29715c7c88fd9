/*
 * Base for the AES and DES subclasses. The key is fixed at construction, and each decrypt call
 * makes a new Cipher, Base64-decodes the text, decrypts it and builds a string in the given
 * charset.
 */
package com.jalvirex.base.util.security;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts Base64 text with ALGORITHM/ECB/PKCS5Padding and a key cut from the first bytes (UTF-8)
 * of a key string.
 */
abstract class EcbCipher {

    private final String algorithm;

    private final SecretKeySpec keySpec;

    EcbCipher(String algorithm, String key, int keyLength) {
        this.algorithm = algorithm;
        // Arrays.copyOf truncates or zero-pads to keyLength. A 20-byte key string keeps its first
        // 16 bytes for AES, and a 5-byte one is padded with zeros to 8 bytes for DES.
        this.keySpec = new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), keyLength), algorithm);
    }

    public String decrypt(String value, String charset) {
        try {
            Cipher cipher = Cipher.getInstance(algorithm + "/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(value)), Charset.forName(charset));
        }
        catch (GeneralSecurityException e) {
            // Bad padding or a wrong key surfaces here as an IllegalArgumentException that carries
            // the algorithm name.
            throw new IllegalArgumentException(algorithm + " decrypt failed", e);
        }
    }
}
