/*
 * Symmetric AES/CBC/PKCS5Padding helpers keyed by UTF-8 strings. encrypt and decrypt wrap the
 * byte-level methods with Base64Utils and turn any exception into a logged error and an empty
 * string. The byte-level methods pass exceptions through. The key's UTF-8 bytes must be 16, 24 or
 * 32 long, and a non-empty IV must be 16 bytes. A round trip only works when both sides get the
 * same key and IV strings.
 */
package com.example.sdklibrary.utils;

import com.example.sdklibrary.utils.log.LeLanLog;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {

    /**
     * 加密，返回Base64编码的字符串
     */
    public static String encrypt(String content, String key, String iv) {
        // Stays empty if encryption throws, so an empty result means failure.
        String res = "";
        try {
            byte[] byt = encryptToByte(content, key, iv);
            res = Base64Utils.encode(byt);
        } catch (Exception e) {
            LeLanLog.e("AESUtils.encrypt() error: " + e.getMessage());
        }
        return res;
    }

    /**
     * 加密，返回字节数组
     */
    public static byte[] encryptToByte(String src, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The key length comes from the UTF-8 byte count, so multi-byte characters change it. A
        // 16-character ASCII key gives 128-bit AES.
        SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
        if (iv == null || iv.isEmpty()) {
            // 不指定 IV
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        } else {
            // 使用 CBC 模式
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8));
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);
        }
        // PKCS5 pads to a multiple of 16 bytes. The 11-byte "Hello, AES!" becomes one 16-byte
        // block, which is 24 Base64 characters.
        return cipher.doFinal(src.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * 解密，先用Base64解密，然后进行AES解密，返回字符串
     */
    public static String decrypt(String strSrc, String key, String iv) {
        String res = "";
        try {
            // Decoding comes first. If Base64 or AES throws, including on a bad pad or a wrong
            // key, the method logs and returns "".
            byte[] src = Base64Utils.decode(strSrc);
            byte[] bytes = decryptToByte(src, key, iv);
            res = new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            LeLanLog.e("AESUtils.decrypt() error: " + e.getMessage());
        }
        return res;
    }

    /**
     * 解密，进行AES解密，返回字节数组
     */
    public static byte[] decryptToByte(byte[] src, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
        // This branch must match the one taken in encryptToByte. Decrypt with the same iv string
        // used for encryption.
        if (iv == null || iv.isEmpty()) {
            // 不指定 IV
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
        } else {
            // 使用 CBC 模式
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8));
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
        }
        return cipher.doFinal(src);
    }

    /**
     * Sample round trip: encrypts, Base64-encodes, decodes, decrypts and prints both stages.
     */
    public static void main(String[] args) throws Exception {
        String content = "Hello, AES!";
        String key = "1234567890123456"; // 128-bit 密钥
        String iv = "1234567890123456"; // 16-byte IV

        // 加密
        byte[] encryptedData = encryptToByte(content, key, iv);
        System.out.println("加密后的内容: " + Base64Utils.encode(encryptedData));

        // 解密
        byte[] decryptedData = decryptToByte(Base64Utils.decode(Base64Utils.encode(encryptedData)), key, iv);
        System.out.println("解密后的内容: " + new String(decryptedData, StandardCharsets.UTF_8));
    }
}
