package com.example.sdklibrary.utils.bitmaputil;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.View;

import com.example.sdklibrary.utils.log.LeLanLog;

/**
 * Saves a picture of the account screen (name and password) to the gallery.
 */
public class BitmapUtils {

    /**
     * The activity's window as drawn now.
     */
    public static Bitmap activityShot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void saveToLocal(Bitmap bitmap, String name, Activity activity) {
        String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, name, null);
        LeLanLog.d("BitmapUtils saveToLocal " + uri);
    }
}
