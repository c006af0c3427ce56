// Stand-in for the Facebook SDK's SharePhoto: one picture to share.
package com.facebook.share.model;

import android.graphics.Bitmap;

public final class SharePhoto {
    private final Bitmap bitmap;

    private SharePhoto(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public String toString() {
        return bitmap == null ? "SharePhoto{no bitmap}" : "SharePhoto{" + bitmap.getWidth() + "x" + bitmap.getHeight() + "}";
    }

    /**
     * Takes only a bitmap; the Facebook SDK builder also takes an image URL.
     */
    public static final class Builder {
        private Bitmap bitmap;

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public SharePhoto build() {
            return new SharePhoto(bitmap);
        }
    }
}
