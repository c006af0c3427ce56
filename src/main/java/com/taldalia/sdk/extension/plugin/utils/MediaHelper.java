/*
 * Lets the user pick or capture one image or video through a shared FileChooser and hands back its
 * file path. tryGetMedia first checks the camera permission or the read permission; if it is
 * missing, it only requests it and returns, so the caller must call again once it is granted. The
 * chooser's result is turned into a path with FileUtils, and videos shorter than five seconds are
 * rejected.
 */
package com.taldalia.sdk.extension.plugin.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.net.Uri;

import com.example.sdklibrary.utils.ToastUtil;

public class MediaHelper {

    public interface MediaCallback {
        /**
         * media get failed, cancel
         * @param err
         */
        void onFail(String err);

        /**
         * media was exist, get media path
         * @param path
         */
        void onSucceed(String path);
    }

    /**
     * One chooser kept across calls; later calls only swap in the current activity, so the
     * duration limit set at creation carries over.
     */
    private static FileChooser fileChooser;

    public static void tryGetMedia(final Activity activity, final int type, boolean capture, final MediaCallback callback) {
        // type 0 means image; any other value means video.
        String acceptType = type == 0 ? "image/" : "video/";
        String mediaCapture = capture ? "true" : "false";

        if (capture) {
            if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // Request code 0 serves both permission requests, and no callback method fires on
                // this path.
                activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, 0);
                return;
            }
        } else {
            // On API 33 and above, the media permission takes the place of the storage one.
            String permission = Build.VERSION.SDK_INT < 33 ? Manifest.permission.READ_EXTERNAL_STORAGE
                    : type == 0 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_MEDIA_VIDEO;
            if (activity != null && activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{permission}, 0);
                return;
            }
        }
        // 媒体选择器
        if (fileChooser == null) {
            fileChooser = new FileChooser(activity);
            // 1 * 60 * 1000L
            fileChooser.setDurationLimit(1 * 60 * 1000L);
        } else {
            fileChooser.setActivity(activity);
        }

        fileChooser.showFileChooser(new FileChooser.ValueCallback() {
            @Override
            public void onReceiveValue(Uri uri) {
                // A null uri ends here silently, without calling either callback method.
                if (uri == null) {
                    return;
                }
                String filePath = FileUtils.getPath(activity, uri);
                if (filePath == null) {
                    ToastUtil.showInfo(activity, "获取文件失败！");
                    callback.onFail("获取文件失败！");
                } else if (type != 0) {
                    long time = FileUtils.getVideoDuration(activity, uri);
                    // Duration is compared in milliseconds, so 4999 is refused and 5000 accepted.
                    if (time < 5 * 1000L) {
                        ToastUtil.showInfo(activity, "视频时长至少需要5秒的视频噢");
                        callback.onFail("拍摄时间过短！");
                    } else {
                        callback.onSucceed(filePath);
                    }
                } else {
                    callback.onSucceed(filePath);
                }
            }

            @Override
            public void onError(Throwable e) {
                callback.onFail(e.toString());
            }
        }, acceptType, mediaCapture);
    }
}
