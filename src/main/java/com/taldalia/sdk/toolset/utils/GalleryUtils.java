/*
 * Lets the game pick a gallery image or take a photo, then returns a file path to a
 * ResultListener. Each check method stores its listener, checks runtime permissions, and either
 * launches the intent or requests the permissions. Gallery requests use code 1001 and camera
 * requests use 1002. The host activity must forward onRequestPermissionsResult and
 * onActivityResult here, where those codes route to the matching flow. Results leave through
 * handleGalleryResult or handleCameraResult: code 0 with a path, or 1 with a message. From Android
 * Q the photo goes to a MediaStore URI; before Q it goes to an app-specific file shared through a
 * FileProvider.
 */
package com.taldalia.sdk.toolset.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.core.os.EnvironmentCompat;

import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.extension.plugin.listener.ResultListener;
import com.taldalia.sdk.log.TaldaLiaLog;
import com.taldalia.sdk.toolset.TaldaLiaTools;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 相册选图与拍照工具
 */
public class GalleryUtils {
    private final static String TAG = "GalleryUtils";
    /**
     * Replaced on each camera request, so only the latest caller is notified.
     */
    private ResultListener mCameraListener;
    private ResultListener mGalleryListener;
    /**
     * Absolute path of the pre-Q photo file, reported as the result on success.
     */
    private String mCameraImagePath;
    /**
     * Output URI of the last takePhoto call; on Q it is deleted from MediaStore when the capture
     * is cancelled.
     */
    private Uri mCameraUri;

    private static GalleryUtils instance;

    public static GalleryUtils getInstance() {
        if (instance == null) {
            // Locks on TaldaLiaTools.class, not on GalleryUtils, so this shares a lock with any code
            // that synchronises on that class.
            synchronized (TaldaLiaTools.class) {
                if (instance == null) {
                    instance = new GalleryUtils();
                }
            }
        }
        return instance;
    }

    public void checkPermissionAndOpenGallery(ResultListener listener) {
        // Logs the previous listener before it is replaced.
        TaldaLiaLog.d("checkPermissionAndOpenGallery: " + mGalleryListener);
        mGalleryListener = listener;
        Activity activity = TaldaLiaSDK.getInstance().getContext();
        TaldaLiaLog.d("checkPermissionAndOpenGallery1: " + mGalleryListener);
        // On API 33 and above, READ_MEDIA_IMAGES takes the place of the storage permission.
        String permission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            openGallery(activity);
        } else {
            // The answer comes back to onRequestPermissionsResult under 1001, which opens the
            // gallery only if every result is granted.
            activity.requestPermissions(new String[]{permission}, 1001);
        }
    }

    /**
     * All permissions are required: storage and camera, or on API 33 and above READ_MEDIA_IMAGES
     * and camera. If any one is missing, all are requested together under code 1002.
     */
    public void checkPermissionAndTakePhoto(ResultListener listener) {
        mCameraListener = listener;
        Activity activity = TaldaLiaSDK.getInstance().getContext();
        String[] permissions = Build.VERSION.SDK_INT >= 33
                ? new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA};
        // ANDs every check, so camera granted but storage denied gives false and all permissions
        // are requested again.
        boolean granted = true;
        for (String permission : permissions) {
            granted &= activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            takePhoto(activity);
        } else {
            activity.requestPermissions(permissions, 1002);
        }
    }

    /**
     * Evaluated once per instance; takePhoto and onActivityResult must agree on which path is
     * used.
     */
    private final boolean isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;

    private File createImageFile(Activity activity) {
        try {
            // The name is only the second-resolution timestamp with no extension, so two photos
            // taken within one second map to the same file.
            String imageFileName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());

            File storageDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            // mkdir creates only the last directory level, and a null storageDir throws and is
            // caught below, giving null.
            if (!storageDir.exists()) {
                storageDir.mkdir();
            }
            File file = new File(storageDir, imageFileName);
            String state = EnvironmentCompat.getStorageState(file);
            // Returns null when that storage is not mounted, and the caller then does not launch
            // the camera.
            if (Environment.MEDIA_MOUNTED.equals(state)){
                return file;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private Uri createImageUri(Activity activity) {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            // Inserts an empty image row and returns its URI as the camera output; if external
            // storage is not mounted, the internal volume is used.
            return activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            return activity.getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
    }

    public String getSelectedImagePath(Context context, Intent intent) {
        if (intent == null) {
            return null;
        }
        Uri selectedImageUri = intent.getData();
        if (selectedImageUri == null) {
            return null;
        }
        String[] filePathColumn = new String[]{MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
        if (cursor == null) {
            return null;
        }
        String picturePath;
        try {
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // Only the first row is read; an empty cursor makes getString throw, which
            // onActivityResult catches.
            cursor.moveToFirst();
            picturePath = cursor.getString(columnIndex);
        } finally {
            cursor.close();
        }

        return picturePath;
    }

    public void handleCameraResult(int errorCode, String errorMessage) {
        if (mCameraListener == null) {
            return;
        }
        // Code 0 means success and any other code means failure.
        if (errorCode == 0) {
            mCameraListener.onSuccessResult(errorCode, errorMessage);
        } else {
            mCameraListener.onFailResult(errorCode, errorMessage);
        }
    }

    public void handleGalleryResult(int errorCode, String errorMessage) {
        if (mGalleryListener == null) {
            return;
        }
        if (errorCode == 0) {
            mGalleryListener.onSuccessResult(errorCode, errorMessage);
        } else {
            mGalleryListener.onFailResult(errorCode, errorMessage);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        TaldaLiaLog.d("GalleryUtils onActivityResult: " + requestCode);
        switch (requestCode) {
            case 1001: // read photo
                try {
                    String imagePath = getSelectedImagePath(TaldaLiaSDK.getInstance().getContext(), data);
                    if (imagePath != null) {
                        Log.d(TAG, "onActivityResult gallery imagePath: " + imagePath);
                        handleGalleryResult(0, imagePath);
                    } else {
                        // A null path covers both a missing intent or URI and a provider with no
                        // DATA value.
                        handleGalleryResult(1, "Cancel by user");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handleGalleryResult(1, "onActivityResult data error");
                }
                break;
            case 1002: // take camera
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        // On Q this reports the file behind the MediaStore URI. Before Q it reports
                        // the absolute path saved in takePhoto.
                        if (isAndroidQ) {
                            // Wraps the saved URI in a new Intent so getSelectedImagePath can
                            // resolve its file path.
                            handleCameraResult(0, getSelectedImagePath(TaldaLiaSDK.getInstance().getContext(), new Intent().setData(mCameraUri)));
                        } else {
                            handleCameraResult(0, mCameraImagePath);
                        }
                    } else{
                        if (isAndroidQ && mCameraUri != null) {
                            // Removes the empty row createImageUri inserted, so a cancelled
                            // capture leaves no blank MediaStore entry; the field is cleared
                            // before the delete.
                            Uri unusedUri = mCameraUri;
                            mCameraUri = null;
                            TaldaLiaSDK.getInstance().getContext().getContentResolver().delete(unusedUri, null, null);
                        }
                        Toast.makeText(TaldaLiaSDK.getInstance().getContext(),"取消拍照",Toast.LENGTH_LONG).show();
                        handleCameraResult(1, "Cancel by user");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handleCameraResult(1, "onActivityResult data error");
                }
                break;
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults array leaves allGranted true, because the loop never runs.
        boolean allGranted = true;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        // Request codes other than 1001 and 1002 are ignored.
        switch (requestCode) {
            case 1001:
                if (allGranted) {
                    openGallery(TaldaLiaSDK.getInstance().getContext());
                } else {
                    handleGalleryResult(1, "Permissions not grand by user");
                }
                break;
            case 1002:
                if (allGranted) {
                    takePhoto(TaldaLiaSDK.getInstance().getContext());
                } else {
                    handleCameraResult(1, "Permissions not grand by user");
                }
                break;
        }
    }

    public void openGallery(Activity activity) {
        // Create an Intent to pick an image from the gallery
        Intent pickPhotoIntent = new Intent(Intent.ACTION_PICK);
        pickPhotoIntent.setType("image/*");

        // Check if there's an app on the device that can handle the Intent
        if (pickPhotoIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(pickPhotoIntent, 1001);
        } else {
            handleGalleryResult(1, "没有找到可以处理该 Intent 的应用程序");
        }
    }

    public void takePhoto(Activity activity) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            Uri photoUri;
            // On Q the output is a MediaStore row; before Q a FileProvider URI to a private file,
            // whose authority is the package name plus ".sdk.fileprovider".
            if (isAndroidQ) {
                photoUri = createImageUri(activity);
            } else {
                File imageFile = createImageFile(activity);
                if (imageFile != null) {
                    mCameraImagePath = imageFile.getAbsolutePath();
                    photoUri = FileProvider.getUriForFile(activity,
                            activity.getPackageName() + ".sdk.fileprovider", imageFile);
                } else {
                    photoUri = null;
                }
            }

            mCameraUri = photoUri;
            // If no output target could be created, the camera is not launched and the listener
            // gets no callback.
            if (photoUri != null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                // Grants the camera app write access to the output URI.
                takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                activity.startActivityForResult(takePictureIntent, 1002);
            }
        } else{
            handleCameraResult(1, "No camera");
        }
    }

}
