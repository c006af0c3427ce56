/*
 * Builds and launches a file-pick or capture request and reports one Uri back through
 * ValueCallback. showFileChooser stores the callback and prepares a camera intent that writes to a
 * temp JPEG in public Pictures, exposed through the app's FileProvider. It then either starts one
 * capture app directly or starts a chooser that combines ACTION_GET_CONTENT with capture apps.
 * Results come back through ActResultRequest into onActivityResult, which takes the Uri from the
 * returned data or from mCameraPhotoPath, deletes the unused temp photo and clears the callback.
 */
package com.taldalia.sdk.extension.plugin.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.taldalia.sdk.extension.plugin.activityresult.ActResultRequest;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class FileChooser {
    private static final String TAG = "FileChooser";
    private static final String ANY_TYPES = "*/*";
    private static final String PATH_PREFIX = "file:";
    private static final String IMAGE_TYPE = "image/";
    private static final String VIDEO_TYPE = "video/";
    private static final String AUDIO_TYPE = "audio/";
    private static final String SPLIT_EXPRESSION = ",";
    private static final String ALL_IMAGE_TYPES = IMAGE_TYPE + "*";
    private static final String ALL_VIDEO_TYPES = VIDEO_TYPE + "*";
    private static final String ALL_AUDIO_TYPES = AUDIO_TYPE + "*";

    private static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private Activity mActivity;
    /**
     * Set by showFileChooser and cleared once a result is delivered; while it is null,
     * onActivityResult ignores results.
     */
    private ValueCallback mFilePathCallback;
    /**
     * The prefix "file:" plus the absolute path of the temp photo; it is assigned only when
     * createImageFile succeeds.
     */
    private String mCameraPhotoPath;
    /**
     * Maximum video length sent to the camcorder as EXTRA_DURATION_LIMIT, cast to int; -1 means no
     * limit is sent.
     */
    private long durationLimit = -1;

    public FileChooser(Activity activity) {
        mActivity = activity;
    }

    /**
     * Checks only that the manifest requests WRITE_EXTERNAL_STORAGE, not that it was granted.
     * requestedPermissions is null when the app requests no permissions; Arrays.asList then throws
     * NullPointerException, which is caught and reported as false.
     */
    private boolean canWriteExternalStorage() {
        try {
            PackageInfo info = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), PackageManager.GET_PERMISSIONS);
            List<String> permissionList = Arrays.asList(info.requestedPermissions);
            return permissionList.contains(WRITE_EXTERNAL_STORAGE);
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            return false;
        }
    }

    /**
     * Creates an empty JPEG in public Pictures for the camera to write into, named
     * JPEG_<yyyyMMdd_HHmmss>_<random>.jpg. createTempFile adds the random part, so two calls in
     * the same second still get distinct files. Returns null if storage is not mounted or the file
     * cannot be created.
     */
    private File createImageFile() {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Log.e(TAG, "External storage is not mounted.");
            return null;
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String fileName = "JPEG_" + timeStamp + "_";
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The mkdirs result is not checked; if the directory still cannot be made, createTempFile
        // throws IOException and null is returned.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            File tempFile = File.createTempFile(fileName, ".jpg", dir);
            Log.d(TAG, "Created image file: " + tempFile.getAbsolutePath());
            return tempFile;
        } catch (IOException e) {
            Log.e(TAG, "Unable to create Image File, please make sure permission 'WRITE_EXTERNAL_STORAGE' was added.");
            return null;
        }
    }

    /**
     * Strips the "file:" prefix before deleting; for example, "file:/x/JPEG_a.jpg" becomes
     * "/x/JPEG_a.jpg". Returns false when there is no path or the path has no prefix.
     * mCameraPhotoPath itself is left as it is.
     */
    private boolean deleteImageFile() {
        if (mCameraPhotoPath != null && mCameraPhotoPath.contains(PATH_PREFIX)) {
            String filePath = mCameraPhotoPath.split(PATH_PREFIX)[1];
            File imageFile = new File(filePath);
            boolean result = imageFile.delete();
            Log.d(TAG, "Delete image file: " + filePath + " result: " + result);
            return result;
        }
        return false;
    }

    /**
     * A launch error goes to the callback's onError but does not null mFilePathCallback.
     */
    private void startForResultByFragment(Intent intent) {
        new ActResultRequest(mActivity).startForResult(intent, new ActResultRequest.Callback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                FileChooser.this.onActivityResult(requestCode, resultCode, data);
            }

            @Override
            public void onError(Throwable error) {
                if (mFilePathCallback != null) {
                    mFilePathCallback.onError(error);
                }
                Log.e(TAG, "startForResultByFragment", error);
            }
        });
    }

    /**
     * With RESULT_OK, a missing intent, or one that has neither an action nor data, means the
     * camera wrote to the temp file, so that path is returned. Otherwise the returned data Uri is
     * used and the temp photo is deleted. resultCode 0 (RESULT_CANCELED) deletes the photo and
     * reports an error. Any other code leaves the callback pending.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (mFilePathCallback == null) {
            return;
        }
        Log.d(TAG, "Activity result: " + resultCode);
        if (Activity.RESULT_OK == resultCode) {
            Uri result = null;
            if (intent == null || (intent.getAction() == null && intent.getData() == null)) {
                if (mCameraPhotoPath != null) {
                    result = Uri.parse(mCameraPhotoPath);
                }
            } else {
                String dataString = intent.getDataString();
                if (dataString != null) {
                    result = Uri.parse(dataString);
                }
                deleteImageFile();
            }
            if (result != null) {
                Log.d(TAG, "Received file: " + result);
            }
            // Null is passed on when neither the returned data nor the camera path supplied a Uri.
            mFilePathCallback.onReceiveValue(result);
            mFilePathCallback = null;
        } else if (resultCode == 0) {
            deleteImageFile();
            mFilePathCallback.onError(new Exception("resultCode == 0"));
            mFilePathCallback = null;
        }
    }

    public void setActivity(Activity activity) {
        if (mActivity != activity) {
            mActivity = activity;
        }
    }

    public void setDurationLimit(long duration) {
        this.durationLimit = duration;
    }

    /**
     * Always returns true; acceptType and capture must not be null. When there is a single type
     * and capture is "true", the matching capture app starts directly. video/ and audio/ start
     * unconditionally, but image/ needs a usable camera intent and otherwise falls through to the
     * chooser.
     */
    public boolean showFileChooser(ValueCallback filePathCallback, String acceptType, String capture) {
        mFilePathCallback = filePathCallback;
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraIntent.resolveActivity(mActivity.getPackageManager()) != null) {
            File photoFile = createImageFile();
            if (photoFile != null) {
                mCameraPhotoPath = PATH_PREFIX + photoFile.getAbsolutePath();
                cameraIntent.putExtra("PhotoPath", mCameraPhotoPath);
                // getUriForFile needs a FileProvider declared with the authority
                // "<package>.sdk.fileprovider" that covers public Pictures; the grant flags let
                // the camera app write through that content Uri.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(mActivity,
                        mActivity.getPackageName() + ".sdk.fileprovider", photoFile));
                cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                cameraIntent = null;
            }
        } else {
            cameraIntent = null;
        }
        Intent videoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        Intent audioIntent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
        Intent fileIntent = new Intent(Intent.ACTION_GET_CONTENT);
        fileIntent.addCategory(Intent.CATEGORY_OPENABLE);
        fileIntent.setType(ANY_TYPES);
        ArrayList<Intent> extraIntents = new ArrayList<>();
        if (!acceptType.contains(SPLIT_EXPRESSION) && !acceptType.contains(ANY_TYPES)) {
            if (capture.equals("true")) {
                if (acceptType.startsWith(IMAGE_TYPE)) {
                    if (cameraIntent != null) {
                        startForResultByFragment(cameraIntent);
                        Log.d(TAG, "Started taking picture");
                        return true;
                    }
                } else if (acceptType.startsWith(VIDEO_TYPE)) {
                    if (durationLimit != -1) {
                        videoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, (int) durationLimit);
                    }
                    startForResultByFragment(videoIntent);
                    Log.d(TAG, "Started camcorder");
                    return true;
                } else if (acceptType.startsWith(AUDIO_TYPE)) {
                    startForResultByFragment(audioIntent);
                    Log.d(TAG, "Started sound recorder");
                    return true;
                }
            } else if (acceptType.startsWith(IMAGE_TYPE)) {
                if (cameraIntent != null) {
                    extraIntents.add(cameraIntent);
                }
                fileIntent.setType(ALL_IMAGE_TYPES);
            } else if (acceptType.startsWith(VIDEO_TYPE)) {
                extraIntents.add(videoIntent);
                fileIntent.setType(ALL_VIDEO_TYPES);
            } else if (acceptType.startsWith(AUDIO_TYPE)) {
                extraIntents.add(audioIntent);
                fileIntent.setType(ALL_AUDIO_TYPES);
            }
        }
        // Reached when nothing tailored was added: several types, a wildcard, an unknown type, or
        // an image without a camera. Offers every capture app and any file type, but only if the
        // manifest requests WRITE_EXTERNAL_STORAGE; otherwise fileIntent keeps its own type.
        if (extraIntents.isEmpty() && canWriteExternalStorage()) {
            if (cameraIntent != null) {
                extraIntents.add(cameraIntent);
            }
            extraIntents.add(videoIntent);
            extraIntents.add(audioIntent);
            fileIntent.setType(ANY_TYPES);
        }
        // The chooser shows fileIntent as its main target and lists extraIntents as additional
        // options.
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, fileIntent);
        if (!extraIntents.isEmpty()) {
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents.toArray(new Intent[0]));
        }
        startForResultByFragment(chooserIntent);
        Log.d(TAG, "Started chooser");
        return true;
    }

    /**
     * Receives the outcome of one request: onReceiveValue with the chosen Uri, which can be null,
     * or onError on cancel or launch failure.
     */
    public interface ValueCallback {
        void onReceiveValue(Uri uri);

        void onError(Throwable throwable);
    }
}
