/*
 * Callback for a Facebook share: a Bitmap on success, error text on failure.
 */
package com.example.sdklibrary.listener;

import android.graphics.Bitmap;

public interface FacebookShareListener {

    public void fbSharedSuccess( Bitmap resource);

    public void fbSharedFaild(String error);
}
