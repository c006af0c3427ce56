/*
 * Runs one image request for a Unity player. Depending on the "type" extra, it takes a camera
 * photo or picks a gallery image, may pass it through a system crop activity, then decodes the
 * image and writes it as a PNG to the requested path. Each step starts through an
 * ActivityResultLauncher registered in onCreate, and that step's callback chooses the next one:
 * permission result to camera or selector, camera to crop, picker to crop or save, crop to save.
 * The steps share mNeedCrop, mPermissionCode, the output size and path fields, and mTempUris.
 * Outcomes are reported as one string to the "WebcamProxy" object through sendMessageAndFinish,
 * which also deletes the MediaStore rows the flow inserted and closes the activity.
 */
package com.obmelor.xianxia;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Extends ComponentActivity because every step uses registerForActivityResult, and that method is
 * not on a plain Activity.
 */
public class WebcamNewActivity extends ComponentActivity
{
    /**
     * Static, so it is shared by every instance. onCreate sets it before starting a flow and
     * startService clears it. While it is true, a new instance only restores its state and starts
     * nothing.
     */
    public static boolean isCreate = false;
    /**
     * Gates only logStep. logInfo, logWarn and logError always write to the log.
     */
    public static boolean isShowLog = false;

    private static final String LOG_TAG = "UNITY";      // LOG标识符

    // 请求权限CODE，请确保不同
    private static final int PER_CODE_CAMERA = 20101;      // 相机权限
    /**
     * While a permission request is pending, the chosen code is held in mPermissionCode.
     * onRequestMultiPermissionResult switches on it to resume either takePhotoImpl or
     * openPhotoGalleryBySelectImpl.
     */
    private static final int PER_CODE_MEDIA = 20102;      // 媒体库权限

    // 输出照片的路径
    private String mFilePath = null;
    // 输出照片的文件名称
    private String mFileName = null;
    // 输出宽度（像素）
    private int mWidth = 300;
    // 输出高度（像素）
    private int mHeight = 300;
    // 是否需要裁剪
    private boolean mNeedCrop = false;
    // 当前缓存的权限请求类型
    private int mPermissionCode = 0x00000000;
    // MediaStore entries inserted for this flow on Q and later, deleted when the flow ends
    private final List<Uri> mTempUris = new ArrayList<>();

    // 当前ACTIVITY使用的所有结果返回LAUNCHER
    // ActivityResultContracts.RequestMultiplePermissions()
    private ActivityResultLauncher<String[]> mRequestMultiPermissionLauncher;
    // TakePhotoContract
    private ActivityResultLauncher<TakePhotoParams> mTakePhotoLauncher;
    // PickMediaContract
    private ActivityResultLauncher<PickMediaParams> mCustomPickMediaLauncher;
    // ActivityResultContracts.PickVisualMedia
    private ActivityResultLauncher<PickVisualMediaRequest> mBuiltinPickMediaLauncher;
    // SelectPhotoContract
    private ActivityResultLauncher<SelectPhotoParams> mSelectPhotoLauncher;
    // CropPhotoContract
    private ActivityResultLauncher<CropPhotoParams> mCropPhotoLauncher;

    // 根据OUTPUT名称创建URI
    public  static Uri CreatePhotoUri(Context context, String fileName, String mimeType, @Nullable File file)
    {
        Uri resultUri = null;

        // From Q on, a new MediaStore row is inserted under DCIM and its content URI is returned;
        // the file argument is ignored there. Whoever calls this must delete that row later, which
        // is why callers add it to mTempUris.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName);
            contentValues.put(MediaStore.Images.ImageColumns.MIME_TYPE, mimeType);
            contentValues.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
            // insert can return null, for example when the provider rejects the values. The null
            // is passed back, and callers check for it before recording or using the URI.
            resultUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            // With no file given, the target defaults to the app's external cache directory plus
            // fileName, built by getPhotoFilePath.
            File targetFile = file == null ? new File(getPhotoFilePath(context, fileName)) : file;
            String authority = context.getPackageName() + ".cam.fileprovider";
            // FileProvider.getUriForFile throws IllegalArgumentException when no provider has this
            // authority or the file lies outside its configured paths. That exception reaches the
            // caller's catch block.
            resultUri = FileProvider.getUriForFile(context, authority, targetFile);
        }
        else
        {
            File targetFile = file == null ? new File(getPhotoFilePath(context, fileName)) : file;
            resultUri = Uri.fromFile(targetFile);
        }

        logStep("CreatePhotoUri, fileName: " + fileName + ", mimeType: " + mimeType);
        if (resultUri != null)
        {
            logStep("CreatePhotoUri, uri: " + resultUri.toString());
        }
        return resultUri;
    }

    /// INTENT对象
    public class PickMediaParams
    {
        // PICKVIEWMEDIA
        public PickVisualMediaRequest request;
        // 这个不要赋值，也不要使用
        public int limit;
        // 这个提前用
        public PickVisualMedia.VisualMediaType mediaType;
    }

    /**
     * The capture intent is built from these fields. uri becomes EXTRA_OUTPUT, the place where the
     * camera writes the photo, and the other three travel as extras.
     */
    public class TakePhotoParams
    {
        // 缓存文件，使用FILEPROVIDER
        public Uri uri;
        // 文件MIME 如 IMAGE/JPEG
        public String mimeType;
        // 文件名称
        public String fileName;
        // 文件完整路径
        public String fullPath;
    }

    /**
     * Source and options for the crop intent. uri must be the non-null source image, because
     * createIntent asks the resolver for its type. When extraOutputUri is null, a new output URI
     * is created.
     */
    public class CropPhotoParams
    {
        /**
         * 裁剪的URI，一般不要配置
         */
        public Uri uri;
        /**
         * 宽高比，一般都是1:1
         */
        public int aspectX = 1;
        public int aspectY = 1;
        /**
         * Requested pixel size of the crop output. cropPhoto replaces these and the aspect values
         * with mWidth and mHeight.
         */
        public int outputX = 250;
        public int outputY = 250;
        public boolean scale = true;
        public boolean crop = true;
        /**
         * 是否保留人脸才支持，部分系统不支持
         */
        public boolean noFaceDetection = true;
        /**
         * Set to true to directly return the cropped bitmap. Note: this can easily exceed the
         * Binder transaction limit, thus crashing your application.
         * false，指定输出路径
         */
        public boolean returnData = false;
        /**
         * 输出格式 Bitmap.CompressFormat.JPEG.toString()
         */
        public String outputFormat = Bitmap.CompressFormat.JPEG.toString();
        /**
         * The Uri the image will be stored in if EXTRA_RETURN_DATA_KEY is not specified
         * 输入输出文件路径，一般
         */
        public Uri extraOutputUri = null;
    }

    /**
     * Carries no data. It exists only because the launcher needs an input object.
     */
    public class SelectPhotoParams
    {
    }

    /**
     * Keeps the output URI in a field between createIntent and parseResult. This works because one
     * contract instance is registered once per activity and serves both calls.
     */
    public class TakePhotoContract extends ActivityResultContract<TakePhotoParams, Intent>
    {
        private Uri mOutputUri;

        @Override
        public Intent createIntent(@NonNull Context context, TakePhotoParams input)
        {
            // Saved so that parseResult can use it as the photo's URI when the camera returns no
            // data.
            mOutputUri = input.uri;
            //  MediaStore.ACTION_IMAGE_CAPTURE
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // Read and write grants are added only from N to P, the versions where CreatePhotoUri
            // hands out a FileProvider URI. From Q the URI is a MediaStore row.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
            {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, input.uri);
            intent.putExtra("mimeType", input.mimeType);
            intent.putExtra("fileName", input.fileName);
            intent.putExtra("fullPath", input.fullPath);
            return intent;
        }

        @Override
        public Intent parseResult(int resultCode, @Nullable Intent intent)
        {
            // Always returns a non-null Intent with the result code and a hasIntent flag, so
            // callbacks can tell a missing result intent apart from a failure code. Example: the
            // camera returns RESULT_OK with no intent, giving hasIntent=false, resultCode=-1 and
            // data set to the output URI.
            boolean has = intent != null;
            final Intent normal = has ? new Intent(intent) : new Intent();
            normal.putExtra("resultCode", resultCode);
            normal.putExtra("hasIntent", has);
            // A camera given EXTRA_OUTPUT writes there and returns no data URI, so the output URI is
            // used instead.
            if (normal.getData() == null)
            {
                normal.setData(mOutputUri);
            }
            return normal;
        }
    }

    /**
     * Builds the same intent as PickVisualMedia but returns the raw result intent rather than a
     * Uri. It is selected when checkUseCustomPickMedia returns true.
     */
    public class PickMediaContract extends ActivityResultContract<PickMediaParams, Intent>
    {
        private final PickVisualMedia mPickMedia = new PickVisualMedia();

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, PickMediaParams input)
        {
            // input.request must be set; launchPickMediaByType fills it before launching.
            return mPickMedia.createIntent(context, input.request);
        }

        @Override
        public final Intent parseResult(int resultCode, @Nullable Intent intent)
        {
            boolean has = intent != null;
            final Intent normal = has ? new Intent(intent) : new Intent();
            normal.putExtra("resultCode", resultCode);
            normal.putExtra("hasIntent", has);
            return normal;
        }
    }

    /**
     * Opens the system document picker for images; it is used when the photo picker is not
     * available.
     */
    public class SelectPhotoContract extends ActivityResultContract<SelectPhotoParams, Intent>
    {
        @Override
        public Intent createIntent(@NonNull Context context, SelectPhotoParams input)
        {
            Intent intent = new Intent();
            // CATEGORY_OPENABLE limits the results to URIs that openInputStream can read, and
            // trySavePhotoByUri depends on that.
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // MediaStore.Images.Media.CONTENT_TYPE
            intent.setType("image/*");
            // ACTION_OPEN_DOCUMENT exists only from KITKAT (API 19), so older versions fall back
            // to ACTION_GET_CONTENT.
            boolean below19 = Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
            String action = below19 ? Intent.ACTION_GET_CONTENT : Intent.ACTION_OPEN_DOCUMENT;
            intent.setAction(action);
            return intent;
        }

        @Override
        public Intent parseResult(int resultCode, @Nullable Intent intent)
        {
            boolean has = intent != null;
            final Intent normal = has ? new Intent(intent) : new Intent();
            normal.putExtra("resultCode", resultCode);
            normal.putExtra("hasIntent", has);
            return normal;
        }
    }

    /**
     * Sends the "com.android.camera.action.CROP" intent. It keeps the input URI, the output URI
     * and the params between createIntent and parseResult, so parseResult can fill in data and
     * inputUri.
     */
    public class CropPhotoContract extends ActivityResultContract<CropPhotoParams, Intent>
    {
        //com.android.camera.action.CROP
        private Uri mInputUri;
        private Uri mOutputUri;
        private CropPhotoParams mParams;

        private String getExtensionByMimeType(@Nullable String type)
        {
            // getExtensionFromMimeType returns null when the type is null or has no mapping;
            // createIntent then falls back to "png".
            return MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        }

        @Override
        public Intent createIntent(@NonNull Context context, CropPhotoParams input)
        {
            mParams = input;
            mInputUri = input.uri;
            // getType can return null for a URI with no known type. The null is still passed to
            // CreatePhotoUri and setDataAndType. Example: "image/jpeg" gives extension "jpg" and a
            // name like "small_1700000000000.jpg".
            String mimeType = context.getContentResolver().getType(input.uri);
            String extension = getExtensionByMimeType(mimeType);
            if (extension == null || extension.isEmpty())
            {
                extension = "png";
            }
            // The current time in milliseconds gives each crop output a different name, so
            // repeated runs do not reuse a name.
            String fileName = "small_" + System.currentTimeMillis();
            String fullFileName = fileName + "." + extension;
            mOutputUri = input.extraOutputUri != null
                    ? input.extraOutputUri : CreatePhotoUri(context, fullFileName, mimeType, null);
            // Only a MediaStore row this contract inserted on Q or later is queued for deletion. A
            // caller-supplied extraOutputUri is never deleted here.
            if (input.extraOutputUri == null && mOutputUri != null
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            {
                mTempUris.add(mOutputUri);
            }

            Intent intent = new Intent("com.android.camera.action.CROP");
            // The crop activity needs read access to the source and write access to the output
            // URI, and these flags grant both for this intent.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setDataAndType(input.uri, mimeType);

            intent.putExtra("outputX", input.outputX);
            intent.putExtra("outputY", input.outputY);
            intent.putExtra("aspectX", input.aspectX);
            intent.putExtra("aspectY", input.aspectY);
            intent.putExtra("scale", input.scale);
            intent.putExtra("crop", input.crop);
            // return-data is false, so the crop activity writes to the EXTRA_OUTPUT URI rather
            // than putting a bitmap in the result, which could exceed the Binder limit.
            intent.putExtra("return-data", input.returnData);
            intent.putExtra("noFaceDetection", input.noFaceDetection);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutputUri);
            intent.putExtra("outputFormat", input.outputFormat);
            return intent;
        }

        @Override
        public Intent parseResult(int resultCode, @Nullable Intent intent)
        {
            // Fills data with the output URI when the crop app returns none, and always adds
            // inputUri. That lets onCropPhotoResult save the uncropped source if the crop fails.
            boolean has = intent != null;
            final Intent normal = has ? new Intent(intent) : new Intent();
            normal.putExtra("resultCode", resultCode);
            normal.putExtra("hasIntent", has);
            if (normal.getData() == null)
            {
                Uri data = mOutputUri != null ? mOutputUri : (mParams != null ? mParams.extraOutputUri : null);
                normal.setData(data);
            }
            Uri inputUri = mInputUri != null ? mInputUri : (mParams != null ? mParams.uri : null);
            normal.putExtra("inputUri", inputUri);
            return normal;
        }
    }

    // 获取可以使用的本地根目录
    public static String getDirPath()
    {
        return Environment.getExternalStorageDirectory().getPath() + "/UploadImage";
    }

    // 创建临时CACHE文件
    public static String getPhotoFilePath(Context context, String name)
    {
        // getExternalCacheDir can return null when shared storage is unavailable, and then this
        // throws NullPointerException. In takePhotoImpl that is caught and reported as code
        // 210003.
        return context.getExternalCacheDir().getAbsolutePath() + "/" + name;
    }

    // 将FILE类型的图片URI转换为媒体库的CONTENT URI
    public static Uri getUri(Intent intent, Context context)
    {
        Uri uri = intent.getData();
        try
        {
            String type = intent.getType();
            if (Objects.equals(uri.getScheme(), "file") && type.contains("image/"))
            {
                String encodedPath = uri.getEncodedPath();
                if (encodedPath != null)
                {
                    String path = Uri.decode(encodedPath);
                    ContentResolver resolver = context.getContentResolver();
                    String selection = "(_data=?)";
                    Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{"_id"}, selection, new String[]{path}, null);
                    if (cursor != null)
                    {
                        // 0 means no row matched. The loop keeps the id of the last matching row,
                        // so with several matches the last one wins.
                        int id = 0;
                        cursor.moveToFirst();
                        while (!cursor.isAfterLast())
                        {
                            id = cursor.getInt(cursor.getColumnIndex("_id"));
                            cursor.moveToNext();
                        }
                        if (id != 0)
                        {
                            Uri contentUri = Uri.parse("content://media/external/images/media/" + id);
                            if (contentUri != null)
                            {
                                uri = contentUri;
                            }
                        }
                        cursor.close();
                    }
                }
            }
        }
        catch (Exception e)
        {
            logWarn("[getUri] error!", e);
        }
        return uri;
    }

    // * 程序入口
    // * @param activity 被调用者
    // * @param type 调用类型
    // * @param path 图片保存路径
    // * @param name 保存的图片名称
    // * @param width 最大宽度
    // * @param height 最大高度
    public static void startService(Activity activity, String type, String path, String name, int width, int height)
    {
        // Clears isCreate so that the new instance starts a flow instead of only restoring. type
        // must be "TakePhoto", "OpenPhotoGalleryCrop" or "OpenPhotoGallery"; any other value is
        // reported as code 200001. savePhoto joins path and name with no separator, so path needs
        // a trailing slash, e.g. "/sdcard/Pics/" + "head.png".
        isCreate = false;
        Intent intent = new Intent(activity, WebcamNewActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("filePath", path);
        intent.putExtra("fileName", name);
        intent.putExtra("width", width);
        intent.putExtra("height", height);
        // Nothing comes back through this call; the outcome reaches Unity later through
        // UnitySendMessage.
        activity.startActivity(intent);
    }

    /**
     * Returning true sends permission checks through checkPermissions and the
     * RequestMultiplePermissions launcher. The grant then resumes the flow in
     * onRequestMultiPermissionResult.
     */
    private static boolean checkUseSelfCheckPermission()
    {
        return true;
    }

    private void fixDirPath()
    {
        // Creates the UploadImage folder under external storage if it is missing; a failed mkdirs
        // is only logged.
        String filePath = getDirPath();
        File file = new File(filePath);
        if (!file.exists())
        {
            if (!file.mkdirs())
            {
                logInfo("[fixDirPath] mkdir failed! path: " + filePath);
            }
        }
    }

    private void initAllLauncher()
    {
        // registerForActivityResult throws IllegalStateException once the activity is STARTED.
        // Registering every launcher here, called from onCreate, means the later getter calls from
        // callbacks only return existing launchers. A failure is logged and the flow still
        // continues.
        try
        {
            this.getRequestMultiPermissionLauncher();
            this.getTakePhotoLauncher();
            this.getCustomPickMediaLauncher();
            this.getBuiltinPickMediaLauncher();
            this.getSelectPhotoLauncher();
            this.getCropPhotoLauncher();
        }
        catch (Exception e)
        {
            logError("[initAllLauncher] error!", e);
        }
    }

    private void clearAllLauncher()
    {

    }

    /// 注册CALLLAUNCHER

    private ActivityResultLauncher<PickMediaParams> getCustomPickMediaLauncher()
    {
        // Lazy registration: the first call registers and keeps the launcher, and later calls
        // return it. The other five getters follow the same pattern.
        if (mCustomPickMediaLauncher == null)
        {
            mCustomPickMediaLauncher = registerForActivityResult(
                    new PickMediaContract(), this::onCustomPickMediaResult
            );
            logStep("getCustomPickMediaLauncher");
        }

        return mCustomPickMediaLauncher;
    }

    private ActivityResultLauncher<PickVisualMediaRequest> getBuiltinPickMediaLauncher()
    {
        if (mBuiltinPickMediaLauncher == null)
        {
            // The built-in contract hands a Uri straight to onPickMediaResult; on cancel that Uri
            // is null.
            mBuiltinPickMediaLauncher = registerForActivityResult(
                    new PickVisualMedia(), this::onPickMediaResult
            );
            logStep("getBuiltinPickMediaLauncher");
        }

        return mBuiltinPickMediaLauncher;
    }

    private ActivityResultLauncher<String[]> getRequestMultiPermissionLauncher()
    {
        if (mRequestMultiPermissionLauncher == null)
        {
            // The result maps each requested permission to whether it was granted.
            mRequestMultiPermissionLauncher = registerForActivityResult(
                    new ActivityResultContracts.RequestMultiplePermissions(), this::onRequestMultiPermissionResult
            );
            logStep("getRequestMultiPermissionLauncher");
        }

        return mRequestMultiPermissionLauncher;
    }

    private ActivityResultLauncher<TakePhotoParams> getTakePhotoLauncher()
    {
        if (mTakePhotoLauncher == null)
        {
            mTakePhotoLauncher = registerForActivityResult(
                    new TakePhotoContract(), this::onTakePhotoResult
            );
            logStep("getTakePhotoLauncher");
        }
        return mTakePhotoLauncher;
    }

    private ActivityResultLauncher<SelectPhotoParams> getSelectPhotoLauncher()
    {
        if (mSelectPhotoLauncher == null)
        {
            mSelectPhotoLauncher = registerForActivityResult(
                    new SelectPhotoContract(), this::onSelectPhotoResult
            );
            logStep("getSelectPhotoLauncher");
        }
        return mSelectPhotoLauncher;
    }

    private ActivityResultLauncher<CropPhotoParams> getCropPhotoLauncher()
    {
        if (mCropPhotoLauncher == null)
        {
            mCropPhotoLauncher = registerForActivityResult(
                    new CropPhotoContract(), this::onCropPhotoResult
            );
            logStep("getCropPhotoLauncher");
        }
        return mCropPhotoLauncher;
    }

    // 获取实际权限结果
    private boolean getRequestPermissionResult(Map<String, Boolean> result)
    {
        // Null gives false. An empty map gives true because the loop never runs. Any false entry
        // gives false. Example: {CAMERA=true, READ_MEDIA_IMAGES=false} gives false.
        if (result != null)
        {
            for (Map.Entry<String, Boolean> entry : result.entrySet())
            {
                boolean granted = entry.getValue();
                if (!granted)
                {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    private boolean checkPermissions(String[] permissions, int code)
    {
        // Below M there are no runtime permissions, so true is returned without checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            logStep("checkPermissions, resultCode: " + code);
            if (!PermissionUtils.checkPermissions(this, permissions))
            {
                // Set before launch because the callback reads it to decide which flow to resume.
                // When this returns false, the caller must wait for that callback.
                mPermissionCode = code;
                this.getRequestMultiPermissionLauncher().launch(permissions);
                return false;
            }
        }
        return true;
    }

    private boolean checkTakePhotoPermission()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            logStep("checkTakePhotoPermission");
            String[] permissions = PermissionUtils.getCameraPermissions();
            boolean useSelf = checkUseSelfCheckPermission();
            if (useSelf)
            {
                // A false result means a request is now in flight and the activity stays open
                // until its callback runs.
                return checkPermissions(permissions, PER_CODE_CAMERA);
            }
            else
            {
                if (!PermissionUtils.checkPermissions(this, permissions))
                {
                    PermissionUtils.requestPermissions(this, this, permissions, PER_CODE_CAMERA);
                    return false;
                }
            }
        }
        return true;
    }

    private boolean checkOpenPhotoGalleryPermission()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            logStep("checkOpenPhotoGalleryPermission");
            String[] permissions = PermissionUtils.getGalleryPermissions();
            boolean useSelf = checkUseSelfCheckPermission();
            if (useSelf)
            {
                return checkPermissions(permissions, PER_CODE_MEDIA);
            }
            else
            {
                if (!PermissionUtils.checkPermissions(this, permissions))
                {
                    PermissionUtils.requestPermissions(this, this, permissions, PER_CODE_MEDIA);
                    return false;
                }
            }
        }
        return true;
    }

    private void openPhotoGalleryByPickerImplForNormal()
    {
        mNeedCrop = false;
        launchAlbum();
    }

    private void openPhotoGalleryByPickerImplForCrop()
    {
        mNeedCrop = true;
        launchAlbum();
    }

    /**
     * false selects the built-in PickVisualMedia launcher and its Uri callback; true would switch
     * to PickMediaContract and onCustomPickMediaResult.
     */
    private static boolean checkUseCustomPickMedia()
    {
        return false;
    }

    private void openPhotoGalleryByPickerImpl()
    {
        // mNeedCrop is not touched here; the value set in onCreate still decides whether the
        // picked image is cropped.
        logStep("openPhotoGalleryByPickerImpl");
        launchAlbum();
    }

    private void openPhotoGalleryBySelectImpl()
    {
        logStep("openPhotoGalleryBySelectImpl");
        try
        {
            // Manifest.permission.READ_EXTERNAL_STORAGE
            ActivityResultLauncher<SelectPhotoParams> launcher = this.getSelectPhotoLauncher();
            if (launcher != null)
            {
                SelectPhotoParams params = new SelectPhotoParams();
                launcher.launch(params);
                logStep("SelectPhotoContract.launch");
            }
        }
        catch (Exception e)
        {
            String result = "[openPhotoGallery] openPhotoGalleryBySelectImpl error! "
                    + "code: 220001, 选择照片失败，请检查是否有对应权限";
            logWarn(result, e);
            // If the selector cannot be launched, the flow reports code 220001 and finishes.
            sendMessageAndFinish("code: 220001, 选择照片失败，请检查是否有对应权限");
        }

    }

    private void takePhotoImpl()
    {
        // MediaStore.ACTION_IMAGE_CAPTURE
        logStep("takePhotoImpl");
        try
        {
            // A fixed name in the external cache. Deleting an existing file first means that,
            // before Q, the file behind the output URI exists only if this capture wrote it.
            String tempName = "temp.jpg";
            File file = new File(getPhotoFilePath(this, tempName));
            String fullFilePath = file.getPath();
            if (file.exists())
            {
                if (!file.delete())
                {
                    logInfo("[takePhoto] delete failed! path: " + fullFilePath);
                }
            }

            ActivityResultLauncher<TakePhotoParams> launcher = this.getTakePhotoLauncher();
            if (launcher != null)
            {
                String mimeType = "image/jpeg";

                TakePhotoParams params = new TakePhotoParams();
                params.mimeType = mimeType;
                params.fileName = tempName;
                params.fullPath = fullFilePath;
                // Passing the file makes the FileProvider or file URI point at the cache path.
                // From Q the file is ignored and a new DCIM row named temp.jpg is inserted and
                // queued for deletion.
                params.uri = CreatePhotoUri(this, params.fileName, params.mimeType, file);
                if (params.uri != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                {
                    mTempUris.add(params.uri);
                }
                logStep("TakePhotoContract.launch");
                launcher.launch(params);
            }
        }
        catch (Exception e)
        {
            String result = "[takePhoto] toTakePhoto error! "
                    + "code: 210003, 打开相机失败，请检查是否有对应权限";
            logWarn(result, e);
            sendMessageAndFinish("code: 210003, 打开相机失败，请检查是否有对应权限");
        }
    }

    private void cropPhoto(@Nullable Uri uri)
    {
        logStep("cropPhoto");
        try
        {
            // A null URI means there is nothing to crop, so the flow reports code 230001 and ends.
            if (uri == null)
            {
                String result = "[cropPhoto] cropPhoto, "
                        + "code: 230001, 裁剪照片时收到空路径，可能是拍照失败或是选取了不存在的照片";
                logInfo(result);
                sendMessageAndFinish("code: 230001, 裁剪照片时收到空路径，可能是拍照失败或是选取了不存在的照片");
                return;
            }

            ActivityResultLauncher<CropPhotoParams> launcher = this.getCropPhotoLauncher();
            if (launcher != null)
            {
                CropPhotoParams params = new CropPhotoParams();
                params.uri = uri;
                params.crop = true;
                params.scale = true;
                params.noFaceDetection = true;
                params.returnData = false;
                // The aspect ratio is taken from the output size. Example: width 300 and height
                // 200 give aspect 300:200 (3:2) and a 300x200 output. When the extras are absent,
                // both fields default to 300.
                params.aspectX = mWidth;
                params.aspectY = mHeight;
                params.outputX = mWidth;
                params.outputY = mHeight;
                params.outputFormat = Bitmap.CompressFormat.JPEG.toString();
                launcher.launch(params);
                logStep("CropPhotoContract.launch");
            }
        }
        catch (Exception e)
        {
            String result = "[cropPhoto] cropPhoto error! "
                    + "当前机器似乎没有安装照片剪裁组件，无法处理照片";
            logWarn(result, e);
            // When the crop intent cannot be launched, the uncropped image is saved instead.
            // trySavePhotoByUri sends the result and finishes by itself.
            trySavePhotoByUri(uri);
        }
    }

    private void launchAlbum()
    {
        // Limits the picker to images; launchVideo and launchMedia pass the video and mixed types
        // to the same method.
        this.launchPickMediaByType(PickVisualMedia.ImageOnly.INSTANCE);
    }

    private void launchVideo()
    {
        this.launchPickMediaByType(PickVisualMedia.VideoOnly.INSTANCE);
    }

    private void launchMedia()
    {
        this.launchPickMediaByType(PickVisualMedia.ImageAndVideo.INSTANCE);
    }

    // 通用
    private void launchPickMediaByType(PickVisualMedia.VisualMediaType type)
    {
        logStep("launchPickMediaByType, type: " + type.toString());
        try
        {
            // Raw type because the two branches launch different input types: PickMediaParams or
            // PickVisualMediaRequest.
            ActivityResultLauncher launcher;
            boolean useCustom = checkUseCustomPickMedia();
            if (useCustom)
            {
                launcher = this.getCustomPickMediaLauncher();
                if (launcher != null)
                {
                    PickVisualMediaRequest pickVisualMediaRequest = new PickVisualMediaRequest.Builder()
                            .setMediaType(type).build();
                    PickMediaParams params = new PickMediaParams();
                    params.request = pickVisualMediaRequest;
                    params.mediaType = type;
                    launcher.launch(params);
                    logStep("PickMediaContract.launch");
                }
            }
            else
            {
                launcher = this.getBuiltinPickMediaLauncher();
                if (launcher != null)
                {
                    PickVisualMediaRequest pickVisualMediaRequest = new PickVisualMediaRequest.Builder()
                            .setMediaType(type).build();
                    launcher.launch(pickVisualMediaRequest);
                    logStep("PickVisualMedia.launch");
                }
            }
        }
        catch (Exception e)
        {
            String result = "[openPhotoGallery] launchPickMediaByType error! "
                    + "code: 220004, 选择照片失败，请检查是否有对应权限";
            logWarn(result, e);
            sendMessageAndFinish("code: 220004, 选择照片失败，请检查是否有对应权限");
        }
    }

    /// 打开相册
    public void openPhotoGallery()
    {
        logStep("openPhotoGallery");
        // The photo picker needs no storage permission, so only the document-selector path checks
        // gallery permissions first.
        boolean isPhotoPickerAvailable = PickVisualMedia.isPhotoPickerAvailable(this);
        logStep("openPhotoGallery, isPhotoPickerAvailable: " + isPhotoPickerAvailable);
        if (isPhotoPickerAvailable)
        {
            openPhotoGalleryByPickerImpl();
        }
        else
        {
            // When the check returns false, a permission request is pending and
            // onRequestMultiPermissionResult continues with openPhotoGalleryBySelectImpl.
            if (checkOpenPhotoGalleryPermission())
            {
                openPhotoGalleryBySelectImpl();
            }
            else
            {
                if (!checkUseSelfCheckPermission())
                {
                    finish();
                }
            }
        }
    }

    // 打开摄像机
    public void takePhoto()
    {
        logStep("takePhoto");
        // Same pattern as the gallery: on false, a request is pending and takePhotoImpl runs from
        // the permission callback.
        if (!this.checkTakePhotoPermission())
        {
            if (!checkUseSelfCheckPermission())
            {
                logStep("takePhoto, permission false, finish");
                finish();
            }
            return;
        }
        takePhotoImpl();
    }

    // CALLBACK

    // 请求多个权限后的回调
    private void onRequestMultiPermissionResult(Map<String, Boolean> result)
    {
        logStep("onRequestMultiPermissionResult, code: " + mPermissionCode);
        // A null map means no permission result arrived, so the flow reports code 210001 and ends.
        if (result == null)
        {
            String resultStr = "[requestPermission] onRequestMultiPermissionResult, "
                    + "code:210001, 返回的权限信息为空";
            logInfo(resultStr);
            sendMessageAndFinish("code:210001, 返回的权限信息为空");
            return;
        }
        boolean isGranted = getRequestPermissionResult(result);
        if (!isGranted)
        {
            String resultStr = "[requestPermission] onRequestMultiPermissionResult, "
                    + "code: 210002, 没有通过权限申请";
            logInfo(resultStr);
            sendMessageAndFinish("code: 210002, 没有通过权限申请");
            return;
        }

        // mPermissionCode was set by checkPermissions just before the request. Any other code does
        // nothing here.
        switch (mPermissionCode)
        {
            case PER_CODE_CAMERA:
                takePhotoImpl();
                break;
            case PER_CODE_MEDIA:
                openPhotoGalleryBySelectImpl();
                break;
            default:
                break;
        }
    }

    // 拍照回调
    private void onTakePhotoResult(@Nullable Intent intent)
    {
        logStep("onTakePhotoResult");
        // A camera that returns no intent is reported as a user cancel unless its result is OK.
        if (intent != null && (intent.getBooleanExtra("hasIntent", false)
                || intent.getIntExtra("resultCode", 0) == RESULT_OK))
        {
            // The check above accepts a result that either has an intent or is OK. Example:
            // RESULT_CANCELED with no intent gives 211000; RESULT_CANCELED with an intent gives
            // 210005; RESULT_OK with no intent continues using the output URI. Camera photos
            // always go to cropPhoto, whatever mNeedCrop holds.
            int resultCode = intent.getIntExtra("resultCode", 0);
            if (resultCode != RESULT_OK)
            {
                String result = "[takePhoto] onTakePhotoResult, "
                        + "code: 210005, 拍照失败，返回码：" + resultCode;
                logInfo(result);
                sendMessageAndFinish("code: 210005, 拍照失败，返回码：" + resultCode);
                return;
            }

            logInfo("[takePhoto] onTakePhotoResult, resultCode: " + resultCode);
            try
            {
                // The photo URI: the returned data, else the EXTRA_OUTPUT URI the camera wrote to.
                Uri uri = intent.getData();
                cropPhoto(uri);
            }
            catch (Exception e)
            {
                String result = "[takePhoto] onTakePhotoResult error! "
                        + "code: 210006, 当前机器似乎没有安装照片剪裁组件，无法处理照片";
                logWarn(result, e);
                sendMessageAndFinish("code: 210006, 当前机器似乎没有安装照片剪裁组件，无法处理照片");
                return;
            }
        }
        else
        {
            String result = "[takePhoto] onTakePhotoResult, "
                    + "code: 211000, [back]用户取消拍照";
            logInfo(result);
            sendMessageAndFinish("code: 211000, [back]用户取消拍照");
        }
    }

    // 自定义打开相册回调
    private void onCustomPickMediaResult(@Nullable Intent intent)
    {
        logStep("onCustomPickMediaResult");
        // Unlike camera and crop results, this requires hasIntent; a missing result intent is
        // treated as a cancel (221000) whatever the result code.
        if (intent != null && intent.getBooleanExtra("hasIntent", false))
        {
            int resultCode = intent.getIntExtra("resultCode", 0);
            if (resultCode != RESULT_OK)
            {
                String result = "code: 220006, 选择照片失败，返回码：" + resultCode;
                logInfo("[openPhotoGallery] onCustomPickMediaResult, " + result);
                sendMessageAndFinish(result);
                return;
            }
            logInfo("[openPhotoGallery] onCustomPickMediaResult, resultCode:" + resultCode);
            Uri uri = intent.getData();
            this.onPickMediaResult(uri);
        }
        else
        {
            String result = "[openPhotoGallery] onCustomPickMediaResult, "
                    + "code: 221000, [back]用户取消选择照片";
            logInfo(result);
            sendMessageAndFinish("code: 221000, [back]用户取消选择照片");
        }
    }

    // 选择完成回调(相册和媒体)
    private void onPickMediaResult(@Nullable Uri uri)
    {
        // Reached from the built-in picker directly and from the two Intent-based callbacks. A
        // cancel in the built-in picker arrives as null, so it is reported as 220007 rather than
        // 221000.
        logStep("onPickMediaResult");
        if (uri == null)
        {
            String result = "[openPhotoGallery] onPickMediaResult, "
                    + "code: 220007, 没有选中照片";
            logInfo(result);
            sendMessageAndFinish("code: 220007, 没有选中照片");
            return;
        }

        // mNeedCrop is true for "OpenPhotoGalleryCrop" and false for "OpenPhotoGallery", set in
        // onCreate or restoreForRecreate.
        if (mNeedCrop)
        {
            cropPhoto(uri);
        }
        else
        {
            this.trySavePhotoByUri(uri);
        }
    }

    // 选择完成回调(系统选择照片)
    private void onSelectPhotoResult(@Nullable Intent intent)
    {
        logStep("onSelectPhotoResult");
        // A missing result intent counts as a cancel; a present intent with a non-OK code is
        // reported as 220003.
        if (intent != null && intent.getBooleanExtra("hasIntent", false))
        {
            int resultCode = intent.getIntExtra("resultCode", 0);
            if (resultCode != RESULT_OK)
            {
                String result = "code: 220003, 选择照片失败，返回码：" + resultCode;
                logInfo("[openPhotoGallery], onSelectPhotoResult, " + result);
                sendMessageAndFinish(result);
                return;
            }
            logInfo("[openPhotoGallery] onSelectPhotoResult, resultCode:" + resultCode);
            Uri uri = intent.getData();
            this.onPickMediaResult(uri);
        }
        else
        {
            String result = "[openPhotoGallery] onSelectPhotoResult, "
                    + "code: 221000, [back]用户取消选择照片";
            logInfo(result);
            sendMessageAndFinish("code: 221000, [back]用户取消选择照片");
        }
    }

    // 剪裁照片结果
    private void onCropPhotoResult(@Nullable Intent intent)
    {
        logStep("onCropPhotoResult");
        // Same acceptance rule as onTakePhotoResult: an OK code with no result intent still goes
        // on to save the output URI that parseResult put in data.
        if (intent != null && (intent.getBooleanExtra("hasIntent", false)
                || intent.getIntExtra("resultCode", 0) == RESULT_OK))
        {
            int resultCode = intent.getIntExtra("resultCode", 0);
            if (resultCode != RESULT_OK)
            {
                String result = "code: 230003, 裁剪失败，当前机器似乎没有安装照片剪裁组件，无法处理照片，返回码：" + resultCode;
                logInfo("[cropPhoto] onCropPhotoResult, " + result);
                try
                {
                    // 裁剪失败时尝试保存原图
                    Uri parcelableExtra = intent.getParcelableExtra("inputUri");
                    trySavePhotoByUri(parcelableExtra);
                }
                catch (Exception e)
                {
                    String ex = "code: 230004, 保存照片失败，原因: 可能是设置了错误的保存路径或是没有写入权限";
                    logWarn("[cropPhoto] onCropPhotoResult error! " + result, e);
                    sendMessageAndFinish(ex);
                }

                // trySavePhotoByUri or the catch above has already sent a message and finished the
                // activity.
                return;
            }
            logInfo("[cropPhoto] onCropPhotoResult, resultCode:" + resultCode);

            try
            {
                // data is the crop app's returned URI, or else the EXTRA_OUTPUT URI that
                // parseResult filled in.
                this.trySavePhotoByUri(intent.getData());
            }
            catch (Exception e)
            {
                String result = "[cropPhoto] onCropPhotoResult error! "
                        + "code: 230005, 保存照片失败，原因: 可能是设置了错误的保存路径或是没有写入权限";
                logWarn(result, e);
                sendMessageAndFinish("code: 230005, 保存照片失败，原因: 可能是设置了错误的保存路径或是没有写入权限");
            }
        }
        else
        {
            String result = "[cropPhoto] onCropPhotoResult, "
                    + "code: 231000, [back]用户取消裁剪照片";
            logInfo(result);
            sendMessageAndFinish("code: 231000, [back]用户取消裁剪照片");
        }
    }

    // 工具函数

    // 尝试保存照片
    private void trySavePhotoByUri(@Nullable Uri uri)
    {
        // Decodes the whole image and writes it through savePhoto, then always calls
        // sendMessageAndFinish with "success" or an error code. decodeStream returns null for
        // undecodable data; savePhoto then throws on the null bitmap, and that is caught here as
        // 240001.
        String result;
        if (uri != null)
        {
            logStep("trySavePhotoByUri, uri: " + uri.toString());
            try
            {
                // TODO:这里OPEN可能引起异常
                InputStream is = this.getContentResolver().openInputStream(uri);
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                is.close();
                // The bitmap is saved at its decoded size; mWidth and mHeight take effect only
                // through the crop request.
                savePhoto(bitmap);
                result = "success";
                logInfo("[trySavePhotoByUri] 照片已经准备好, " + "w:" + mWidth + ", h:" + mHeight);
            }
            catch (Exception e)
            {
                String ex = "code: 240001, 保存照片失败，原因: 可能是设置了错误的保存路径或是没有写入权限";
                logWarn("[trySavePhotoByUri] error! " + ex, e);
                result = ex;
            }
        }
        else
        {
            result = "code: 240002, 文件路径为空";
            logInfo("[trySavePhotoByUri] " + result);

        }
        sendMessageAndFinish(result);
    }


    private void savePhoto(Bitmap bitmap) throws IOException
    {
        logStep("savePhoto");
        FileOutputStream stream = null;
        try
        {
            // The path is a plain concatenation, so mFilePath must end with a separator. A null
            // mFilePath makes new File throw NullPointerException, which the caller reports as
            // 240001.
            String fullPath = mFilePath;
            String fullName = mFileName;
            File dir = new File(fullPath);
            if (!dir.exists())
            {
                if (!dir.mkdirs())
                {
                    logInfo("[savePhoto] mkdir failed! path: " + fullPath);
                }
            }
            stream = new FileOutputStream(fullPath + fullName);
            // Always PNG, whatever extension mFileName has and whatever outputFormat the crop
            // asked for. PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();
        }
        finally
        {
            if (stream != null)
            {
                // Closed in finally so the file handle is released even when compress or flush
                // throws; the IOException still reaches trySavePhotoByUri.
                stream.close();
            }
        }
    }

    private static void logStep(String msg)
    {
        // Step tracing is off unless isShowLog is set. The other log helpers ignore that flag.
        if (!isShowLog) return;
        Log.i(LOG_TAG, msg);
    }

    private static void logInfo(String msg)
    {
        Log.i(LOG_TAG, msg);
    }

    private static void logInfo(String msg, Throwable e)
    {
        Log.i(LOG_TAG, msg, e);
    }

    private static void logWarn(String msg)
    {
        Log.w(LOG_TAG, msg);
    }

    private static void logWarn(String msg, Throwable e)
    {
        Log.w(LOG_TAG, msg, e);
    }

    private static void logError(String msg)
    {
        Log.e(LOG_TAG, msg);
    }

    private static void logError(String msg, Throwable e)
    {
        Log.e(LOG_TAG, msg, e);
    }

    private void sendMessage(String msg)
    {
        // Delivers the string to the "MessageArrive" method of the Unity GameObject "WebcamProxy".
        // The string is either "success" or a message with a numeric code.
        UnityPlayer.UnitySendMessage("WebcamProxy", "MessageArrive", msg);
    }

    private void sendMessageAndFinish(String msg)
    {
        // The message is sent first. The temp rows are deleted next, which is safe because every
        // caller has already decoded and saved the image or given up. Finishing comes last.
        sendMessage(msg);
        deleteTempUris();
        finish();
    }

    private void deleteTempUris()
    {
        // Each delete is tried separately, so one failure does not stop the others. Clearing the
        // list makes a second call do nothing.
        for (Uri uri : mTempUris)
        {
            try
            {
                getContentResolver().delete(uri, null, null);
            }
            catch (Exception e)
            {
                logWarn("[deleteTempUris] error!", e);
            }
        }
        mTempUris.clear();
    }

    private void restoreForRecreate()
    {
        // After the activity is recreated, the launchers must be registered again in onCreate so
        // that pending results reach this instance. The fields are then read back from the
        // launching intent.
        initAllLauncher();
        Intent intent = getIntent();
        mFilePath = intent.getStringExtra("filePath");
        mFileName = intent.getStringExtra("fileName");
        mWidth = intent.getIntExtra("width", mWidth);
        mHeight = intent.getIntExtra("height", mHeight);
        // Example: "TakePhoto" gives mNeedCrop=true and PER_CODE_CAMERA; "OpenPhotoGallery" gives
        // false and PER_CODE_MEDIA; "OpenPhotoGalleryCrop" gives true and PER_CODE_MEDIA.
        mNeedCrop = !"OpenPhotoGallery".equals(intent.getStringExtra("type"));
        mPermissionCode = "TakePhoto".equals(intent.getStringExtra("type")) ? PER_CODE_CAMERA : PER_CODE_MEDIA;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // isCreate is static, so while it is true any further onCreate starts no flow; a
        // recreation of this activity only registers its launchers again and reads its extras.
        // startService clears it before each launch.
        if (isCreate)
        {
            if (savedInstanceState != null) restoreForRecreate();
            return;
        }

        Intent intent = getIntent();
        String type = intent.getStringExtra("type");
        // With no type there is nothing to run, so the activity closes without sending any
        // message.
        if (type == null)
        {
            finish();
            return;
        }

        logStep("onCreate, type: " + type);

        // Set before any launch, so a recreation that happens while the camera or picker is open
        // goes through the restore path instead of starting a second flow.
        isCreate = true;
        initAllLauncher();
        mFilePath = intent.getStringExtra("filePath");
        mFileName = intent.getStringExtra("fileName");
        mWidth = intent.getIntExtra("width", mWidth);
        mHeight = intent.getIntExtra("height", mHeight);
        // Reset here, then each case sets it: both "TakePhoto" and "OpenPhotoGalleryCrop" set it
        // true.
        mNeedCrop = false;

        switch (type)
        {
            case "TakePhoto":
                mNeedCrop = true;
                takePhoto();
                break;
            case "OpenPhotoGalleryCrop":
                mNeedCrop = true;
                openPhotoGallery();
                break;
            case "OpenPhotoGallery":
                openPhotoGallery();
                break;
            default:
                // An unknown type is reported to Unity as code 200001 and the activity finishes.
                clearAllLauncher();
                String result = "[onCreate], code: 200001, 使用摄像机服务时，调用了未知功能: " + type;
                sendMessageAndFinish(result);
                break;
        }

    }

}
