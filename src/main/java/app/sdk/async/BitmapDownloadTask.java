/*
 * Background step that fetches an image over HTTP from the given URL and decodes it into a Bitmap,
 * returning null when an exception is thrown or the bytes cannot be decoded.
 */
package app.sdk.async;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IDoInBackground;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPublishProgress;
import com.example.sdklibrary.utils.log.LeLanLog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class BitmapDownloadTask implements IDoInBackground {
    private final String url;

    public BitmapDownloadTask(String url) {
        this.url = url;
    }

    @Override
    public Object doInBackground(IPublishProgress publishProgress, Object[] voids) {
        Bitmap bitmap = null;
        try {
            URL u = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) u.openConnection();
            try {
                conn.setDoInput(true);
                // Connect and read timeouts are each 5 * 1000 = 5000 ms, so a stalled server ends
                // the attempt after about five seconds in either phase.
                conn.setConnectTimeout(5 * 1000);
                conn.setReadTimeout(5 * 1000);
                conn.connect();
                // try-with-resources closes the stream once decoding ends, and the outer finally
                // disconnects even when connect or decode throws.
                try (InputStream inputStream = conn.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(inputStream);
                }
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            // Every Exception, including a malformed URL, is caught here and only logged, leaving
            // bitmap as null.
            e.printStackTrace();
            LeLanLog.d("fbShareOnline exception is " + e);
        }
        return bitmap;
    }
}
