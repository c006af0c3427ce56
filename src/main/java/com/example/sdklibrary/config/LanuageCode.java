package com.example.sdklibrary.config;

/**
 * function:国际语言code
 */
public class LanuageCode {
    /**
     * 简中
     */
    public static final String LANUAGE_SIMPLEFIED = "zh-CN";
    /**
     * 繁中
     */
    public static final String LANUAGE_TRADITIONAL = "zh-TW";
    /**
     * 英文
     */
    public static final String LANUAGE_ENGLISH = "en";
    /**
     * 日文
     */
    public static final String LANUAGE_JAPAN = "ja-JP";
    /**
     * 印度文
     */
    public static final String LANGUAGE_INDIA = "hi";
    /**
     * 香港
     */
    public static final String LANGUAGE_HONGKONG = "zh-HK";
    /**
     * 泰语
     */
    public static final String LANGUAGE_THAILAND = "th";
    /**
     * 印尼
     */
    public static final String LANGUAGE_INDONESIA = "id";
    /**
     * 韩语
     */
    public static final String LANGUAGE_KOREA = "ko";
    /**
     * 俄语
     */
    public static final String LANGUAGE_RUSSIAN = "ru";
    /**
     * 德语
     */
    public static final String LANGUAGE_GERMAN = "de";
    /**
     * 法语
     */
    public static final String LANGUAGE_FRENCH = "fr";
    /**
     * 西班牙语
     */
    public static final String LANGUAGE_SPANISH = "es";
    /**
     * 葡萄牙语
     */
    public static final String LANGUAGE_PORTUGUESE = "pt";
    /**
     * 越南语
     */
    public static final String LANGUAGE_VIETNAM = "vn";
}
