/*
 * Appends two strings to a caller's StringBuilder and returns its whole contents; the builder
 * keeps the added text.
 */
package com.example.sdklibrary.base;

public final class StringBuilderUtils {

    public static String appendAndBuild(StringBuilder insertInnerRegionRecordParam, String join, String post) {
        return insertInnerRegionRecordParam.append(join).append(post).toString();
    }
}
