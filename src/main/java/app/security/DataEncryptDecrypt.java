/*
 * Turns keys into UTF-8 bytes and encrypts text with a configured cipher, returning Base64 text.
 */
package app.security;

import android.util.Base64;

import com.pelnelio.scm.application.data.SecureConstant;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts a query for the backend (EncQuery): the session key and the IV key (AppSettings.configValue)
 * as UTF-8 bytes, the cipher named by SecureConstant (as ApiRequest does), Base64 text.
 */
public final class DataEncryptDecrypt {
    public byte[] toBytes(String key) {
        // A null key gives a zero-length array instead of an exception.
        return (key == null ? "" : key).getBytes(StandardCharsets.UTF_8);
    }

    public String encryptData(String text, byte[] keyBytes, byte[] ivBytes) {
        // Any failure, such as a key or IV the cipher rejects, leaves as an unchecked
        // IllegalStateException.
        try {
        Cipher cipher = Cipher.getInstance(SecureConstant.instance.getAlpAdd());
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, SecureConstant.instance.getAe()), new IvParameterSpec(ivBytes));
        // Base64.DEFAULT splits long output into lines and ends it with a newline.
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT);
        } catch (Exception e) { throw new IllegalStateException(e); }
    }
}
