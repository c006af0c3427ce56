/*
 * Routes gallery and camera photo requests to the GalleryUtils singleton and holds no state of its
 * own beyond its lazily made instance. The activity has to forward its activity results and
 * permission results here, because GalleryUtils gets them only through the two passthrough
 * methods.
 */
package com.taldalia.sdk.toolset;

import android.content.Intent;

import com.taldalia.sdk.extension.plugin.listener.ResultListener;
import com.taldalia.sdk.toolset.utils.GalleryUtils;

/**
 * 工具集: picking a photo from the gallery or taking one (extended functions 1048 and 1049),
 * done by GalleryUtils.
 */
public class TaldaLiaTools {

    private static TaldaLiaTools instance;

    private TaldaLiaTools() {
    }

    public static TaldaLiaTools getInstance() {
        if (instance == null) {
            instance = new TaldaLiaTools();
        }
        return instance;
    }

    public void pickFromGallery(ResultListener listener) {
        GalleryUtils.getInstance().checkPermissionAndOpenGallery(listener);
    }

    public void takePhoto(ResultListener listener) {
        GalleryUtils.getInstance().checkPermissionAndTakePhoto(listener);
    }

    /**
     * Every result is passed on without filtering, so GalleryUtils also sees request codes that
     * belong to other features.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        GalleryUtils.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        GalleryUtils.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
