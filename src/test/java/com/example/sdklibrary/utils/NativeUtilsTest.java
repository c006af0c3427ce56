/*
 * Checks NativeUtils signing and SHA-1 hashing against fixed digests, using a Robolectric
 * application context.
 */
package com.example.sdklibrary.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeUtilsTest {

    @Test
    public void signIsMd5OfStringAndSecretAndSha1IsLowerHex() {
        Context context = RuntimeEnvironment.getApplication();
        // md5("abc") with an empty secret, then md5("ab" + "c")
        assertEquals("900150983cd24fb0d6963f7d28e17f72", NativeUtils.getSign(context, "abc", ""));
        // The same digest for ("ab", "c") shows the secret is appended to the string before
        // hashing, so where the split falls does not matter.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", NativeUtils.getSign(context, "ab", "c"));
        // SHA-1 is given as 40 lowercase hex characters, which covers its 20 bytes.
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", NativeUtils.sha1Encrypt(context, "abc"));
    }
}
