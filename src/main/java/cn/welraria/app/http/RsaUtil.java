/*
 * Converts a Base64 X.509 public key string into an RSA PublicKey and encrypts bytes with such a
 * key, returning Base64 text. Neither method throws: each failure is logged, and the key method
 * then returns null while the encrypt method returns an empty string.
 */
package cn.welraria.app.http;

import android.util.Base64;
import android.util.Log;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA公钥加密
 */
public class RsaUtil {

    private static final String RSA = "RSA";
    /**
     * PKCS#1 v1.5 padding takes 11 bytes, so one call encrypts at most the key size in bytes minus
     * 11; a 2048-bit key allows 245 bytes, and longer data ends in the empty-string result.
     */
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * Base64公钥字符串转PublicKey，失败返回null
     */
    public static PublicKey keyStrToPublicKey(String publicKey) {
        try {
            byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
            return KeyFactory.getInstance(RSA).generatePublic(new X509EncodedKeySpec(keyBytes));
        } catch (Exception e) {
            Log.e("123", "公钥转换错误：" + e.toString());
            return null;
        }
    }

    /**
     * 公钥加密，返回Base64字符串，失败返回空字符串
     */
    public static String encryptDataByPublicKey(byte[] data, PublicKey publicKey) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return Base64.encodeToString(cipher.doFinal(data), Base64.DEFAULT);
        } catch (Exception e) {
            Log.e("123", "公钥加密错误：" + e.toString());
            return "";
        }
    }
}
