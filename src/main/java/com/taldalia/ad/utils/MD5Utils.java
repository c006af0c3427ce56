/*
 * Hashes text with MD5 and writes the digest as lowercase hexadecimal, two characters per byte.
 */
package com.taldalia.ad.utils;

import java.security.MessageDigest;

public class MD5Utils {

    /**
     * 计算传入字符串的MD5序列码
     */
    public static String md5(String r) {
        return encrypt(r, "md5");
    }

    /**
     * 字符串数据加密处理
     */
    private static String encrypt(String r, String algorithm) {
        String result = null;
        // Null, empty or whitespace-only input, and any exception while hashing, all leave result
        // null, so callers must handle a null return.
        if (r != null && r.trim().length() != 0) {
            if (null == algorithm || algorithm.trim().length() == 0) {
                algorithm = "MD5";
            }
            try {
                MessageDigest md5 = MessageDigest.getInstance(algorithm);
                md5.reset();
                md5.update(r.getBytes("UTF-8"));
                result = hex(md5.digest());//hex将经过计算的MD5序列码转化成字符串的操作
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 16进制转换
     */
    private static String hex(byte[] hash) {
        StringBuilder sb = new StringBuilder();
        //0xff按位与hash[i]的数据，再与0x100按位或，再截取第1位到第3位
        for (int i = 0; i < hash.length; i++) {
            // The forced 0x100 bit guarantees three hex digits, so a small byte keeps its leading
            // zero: 0x0A gives "10a", which is cut to "0a".
            sb.append(Integer.toHexString(0xFF & hash[i] | 0x100).substring(1, 3));
        }
        return sb.toString();
    }
}
