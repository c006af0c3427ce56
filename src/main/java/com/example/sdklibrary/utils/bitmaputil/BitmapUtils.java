/*
 * Draws an activity's whole window into a bitmap, then writes that bitmap as a PNG into the shared
 * image collection through MediaStore. The two are used in turn: activityShot first, then
 * saveToLocal with the result.
 */
package com.example.sdklibrary.utils.bitmaputil;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.example.sdklibrary.utils.log.LeLanLog;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves a picture of the account screen (name and password) to the gallery.
 */
public class BitmapUtils {

    /**
     * The activity's window as drawn now.
     */
    public static Bitmap activityShot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // A window not yet laid out has width or height 0, which createBitmap rejects; Math.max
        // turns that case into a 1x1 bitmap instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        // The decor view draws itself and all children onto a canvas over the bitmap, giving what
        // the window shows now.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void saveToLocal(Bitmap bitmap, String name, Activity activity) throws IOException {
        ContentValues values = new ContentValues();
        // The name gets a ".png" suffix, e.g. "account" is stored as account.png.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // The gallery entry is created first; a null Uri means no entry was made, reported as
        // IOException so the caller can react.
        Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            throw new IOException("gallery not available");
        }
        // try-with-resources closes the stream even when compress fails; the quality 100 has no
        // effect on lossless PNG.
        try (OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LeLanLog.d("BitmapUtils saveToLocal " + uri);
    }
}
