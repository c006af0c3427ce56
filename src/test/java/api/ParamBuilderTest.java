/*
 * Tests ParamBuilder.buildSignedParams: the caller's fields are kept, the common fields override
 * any fields with the same name, and the sign is checked. To check the sign, the test rebuilds it:
 * all parameters except sign, sorted by key, URL-encoded, joined, followed by the app secret, and
 * hashed with MD5 into 32 hex digits. That result is compared with the builder's sign.
 */
package api;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.config.LeLanConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class ParamBuilderTest {

    @Test
    public void signIsTheNativeMd5OfTheSortedParamsAndTheAppSecret() throws Exception {
        // Gives LeLanSDK a real Robolectric activity as its context before any parameters are
        // built.
        LeLanSDK.getInstance().mContext = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> data = new HashMap<>();
        // A space and a '*' are the two characters where this encoding differs from plain
        // URLEncoder output, so the value tests both.
        data.put("name", "player one*");
        data.put("channel_id", "999");

        HashMap<String, String> params = ParamBuilder.buildSignedParams(data);

        assertEquals("player one*", params.get("name"));
        // the common fields overwrite what the caller put under their names
        assertEquals(String.valueOf(LeLanConfig.channel_id), params.get("channel_id"));
        assertEquals("1", params.get("os_type"));
        // k=v&k=v in key order, URL-encoded with spaces as %20 and '*' kept, then the app secret
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!e.getKey().equals("sign")) {
                signed.append(signed.length() == 0 ? "" : "&").append(encode(e.getKey())).append('=').append(encode(e.getValue()));
            }
        }
        assertEquals(md5(signed + LeLanConfig.app_secret), params.get("sign"));
    }

    private static String encode(String s) throws Exception {
        // URLEncoder writes a space as '+' and already leaves '*' alone, so only '+' and "%7E"
        // need rewriting. A null value encodes as the empty string.
        return s == null ? "" : URLEncoder.encode(s, "UTF-8").replace("+", "%20").replace("%7E", "~");
    }

    private static String md5(String s) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        // The 032 padding keeps leading zeros. Without it, a digest starting with byte 0x0f would
        // come out one hex digit short.
        return String.format("%032x", new BigInteger(1, digest));
    }
}
