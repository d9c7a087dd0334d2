package com.valtazo.reward.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of request bodies for the reward server (ApiManager).
 */
public class AesCipher {

    /**
     * Encrypts data with plain AES ("AES/ECB/PKCS5Padding"); the key bytes are the AES key
     * (16 bytes for AES-128).
     */
    public static byte[] encryptAes(byte[] data, byte[] key) throws Exception {
        // A key of any length other than 16, 24 or 32 bytes makes init throw.
        SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
        // With PKCS5 padding the output is always longer than the input: 20 bytes give 32, and 16
        // bytes give 32.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec);
        return cipher.doFinal(data);
    }
}
