package com.jalvirex.base.util.security;

/**
 * AES/ECB/PKCS5Padding with the first 16 bytes of the key string
 */
public class AES extends EcbCipher {

    public AES(String key) {
        super("AES", key, 16);
    }
}
