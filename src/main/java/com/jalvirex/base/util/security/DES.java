package com.jalvirex.base.util.security;

/**
 * DES/ECB/PKCS5Padding with the first 8 bytes of the key string
 */
public class DES extends EcbCipher {

    public DES(String key) {
        super("DES", key, 8);
    }
}
