/*
 * Picks or captures a photo on behalf of Unity and writes the image to a file the caller names.
 * startService passes the action, target folder, file name and size as extras, and onCreate reads
 * them. After any needed runtime permission, onCreate launches the camera or the document picker.
 * Results come back through onActivityResult, which may chain into a crop activity before it
 * decodes the image, saves it as PNG and reports back. Each outcome is sent as text to the Unity
 * object WebcamProxy's MessageArrive, and most paths then close the activity.
 */
package com.obmelor.xianxia;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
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

import androidx.core.content.FileProvider;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class WebcamActivity extends Activity {

    /**
     * This flag is static, so all instances share it. startService clears it and the first
     * onCreate sets it, so a recreated activity keeps its extras but does not launch the action a
     * second time.
     */
    public static boolean isCreate = false;
    private static final String GALLERY_DIR = "image/*";
    /* 用来标识请求照相功能的activity */
    private static final int REQ_CODE_TAKE_PHOTO = 0x01;
    /* 用来标识请求图片裁减功能的activity */
    private static final int REQ_CODE_CROP = 0x02;
    /* 用来标识请求照片裁剪结果的activity */
    private static final int REQ_CODE_CROP_RESULT = 0x03;
    /* 用来标识请求打开相册的activity */
    private static final int REQ_CODE_GALLERY = 0x04;
    /* 用来获取保存照片的路径 */
    private String mFilePath = null;
    /**
     * savePhoto joins this name to mFilePath by plain concatenation, so the path must end with a
     * separator; for example "/x/img/" and "a.png" give "/x/img/a.png".
     */
    private String mFileName = null;
    /* 用来获取照片的kuan、gao */
    private int mWidth = 300;
    /**
     * Both sizes default to 300 when the extras are missing. They set the crop aspect ratio and
     * output size, so 300 by 300 asks for a square 300-pixel image.
     */
    private int mHeight = 300;
    /* 裁切后保存的文件临时路径 */
    private Uri uritempFile = null;
    /* 拍照时的获取的原图路径 */
    private Uri takePhotoUri = null;

    // -------------功能函数开始-------------
    //修复先创建文件夹
    private void fixDirPath() {
        // Creates the UploadImage folder under external storage when it is absent; mkdirs also
        // creates any missing parent folders.
        final String dir = getDirPath();
        final File dirFile = new File(dir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
    }

    //获取文件夹
    public static final String getDirPath() {
        return Environment.getExternalStorageDirectory().getPath() +
                "/" + "UploadImage";
    }

    //将file类型的图片Uri转换为媒体库中的content Uri
    public static Uri getUri(Intent intent, Context context) {
        // Only a file: URI with an image type is rewritten. The media store is searched for rows
        // whose _data equals the decoded path, and the last matching _id forms a content URI. With
        // no match, index stays 0 and the original URI is returned.
        Uri uri = intent.getData();
        String type = intent.getType();
        if (uri.getScheme().equals("file") && type.contains("image/")) {
            String path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = context.getContentResolver();
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"},
                        "(_data=?)", new String[]{path}, null);
                int index = 0;
                cur.moveToFirst();
                while (!cur.isAfterLast()) {
                    index = cur.getInt(cur.getColumnIndex("_id"));
                    cur.moveToNext();
                }
                cur.close();
                if (index != 0) {
                    Uri mediaUri = Uri.parse("content://media/external/images/media/" + index);
                    if (mediaUri != null) {
                        uri = mediaUri;
                    }
                }
            }
        }
        return uri;
    }

    //启动服务
    public static void startService(Activity activity, String action, String filePath, String fileName, int width, int height)
    {
        // Clearing the flag before the start lets the new activity's onCreate run its action even
        // when an earlier instance had set it.
        isCreate = false;
        Intent intent = new Intent(activity, WebcamActivity.class);
        intent.putExtra("type", action);
        intent.putExtra("filePath", filePath);
        intent.putExtra("fileName", fileName);
        intent.putExtra("width", width);
        intent.putExtra("height", height);
        activity.startActivity(intent);
    }
    // -------------功能函数完成-------------

    public void openPhotoGallery(boolean isCrop)
    {
        if(Build.VERSION.SDK_INT >= 23) {
            // Access is judged by one read permission: external storage reading, or
            // READ_MEDIA_IMAGES from API 33.
            String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
            if(Build.VERSION.SDK_INT >= 33){
                permissions = new String[] {
                        Manifest.permission.READ_MEDIA_IMAGES
                };
            }
            // When access is missing, this branch only asks for permission; the gallery opens
            // from onRequestPermissionsResult once it is granted.
            if(PermissionUtils.checkPermissions(this, permissions)){
                //如果原本已经授权过了，则直接执行相关操作
                toOpenPhotoGallery(isCrop);
            }else{
                //重新赋值
                permissions = new String [] {
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                // The request asks for more than the check does: storage read and write, or from
                // API 33 images, video and audio. Code 225 routes the answer back to this
                // activity.
                if(Build.VERSION.SDK_INT >= 33){
                    permissions = new String[] {
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO,
                            Manifest.permission.READ_MEDIA_AUDIO
                    };
                }

                //请求权限
                PermissionUtils.requestPermissions(this,this,permissions,225);
            }

        }else {
            toOpenPhotoGallery(isCrop);
        }
    }

    //拍照
    public void takePhoto()
    {

        if(Build.VERSION.SDK_INT >= 23) {
            // Only CAMERA is checked, but the request also asks for storage access, under code
            // 106.
            if(PermissionUtils.checkPermissions(this, new String [] {Manifest.permission.CAMERA})){
                //如果原本已经授权过了，则直接执行相关操作
                toTakePhoto();
            }else{
                //请求权限
                PermissionUtils.requestPermissions(this,this,new String[] {
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                },106);
            }
        }else {
            toTakePhoto();
        }
    }

    //打开相册
    public void toOpenPhotoGallery(boolean isCrop) {
        try {
            Intent intent = new Intent();
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            // Below API 19 the older get-content picker is used; from 19 on, the document picker.
            // The crop flag only chooses the request code, so the picked image is either cropped
            // or saved directly.
            if (Build.VERSION.SDK_INT < 19) {
                intent.setAction(Intent.ACTION_GET_CONTENT);
            } else {
                intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
            }
            if (isCrop) {
                startActivityForResult(intent, REQ_CODE_CROP);
            } else {
                startActivityForResult(intent, REQ_CODE_GALLERY);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            sendMessage("打开相册失败，看下是否安装相册");
        }
    }

    //打开相机
    public void toTakePhoto() {
        try{

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri pictureUri;
            // The camera writes to a fixed temp.jpg in the app's external cache, and any leftover
            // file from an earlier shot is deleted first. onActivityResult rebuilds the same URI
            // from the same file name and does not read it from the result.
            File fileUri = new File(getExternalCacheDir(), "/temp.jpg");
            if (fileUri.exists()) {
                fileUri.delete();
            }
            // 隐式意图，调系统相机拍照
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                pictureUri = FileProvider.getUriForFile(this, getPackageName() + ".cam.fileprovider", fileUri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            } else {
                pictureUri = Uri.fromFile(fileUri);
            }
            intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, pictureUri);
            startActivityForResult(intent, REQ_CODE_TAKE_PHOTO);
        }catch (Exception ex){
            ex.printStackTrace();
            sendMessage("打开相机失败，看下是否有对应权限");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Any result other than OK, such as a cancelled camera or picker, is reported and closes
        // the activity.
        if (Activity.RESULT_OK != resultCode) {
            sendMessage("WebcamActivity收到未知的resultCode: " + resultCode);
            finish();
            return;
        }

        switch (requestCode) {
            case REQ_CODE_TAKE_PHOTO: {
                Log.v("Unity", "=> REQ_CODE_TAKE_PHOTO");
                File fileUri = new File(getExternalCacheDir(), "/temp.jpg");
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        takePhotoUri = FileProvider.getUriForFile(this, this.getPackageName() + ".cam.fileprovider", fileUri);
                    } else {
                        takePhotoUri = Uri.fromFile(fileUri);
                    }
                    // When the crop starts, the activity stays open to wait for the crop result;
                    // it closes here only if the crop cannot be started.
                    crop(takePhotoUri);
                }catch (Exception e){
                    sendMessage("当前机器似乎没有安装照片剪裁组件，无法处理照片");
                    finish();
                }
            }
            break;

            case REQ_CODE_CROP: {
                Log.v("Unity", "=> REQ_CODE_CROP");
                if (data == null) {
                    sendMessage("剪裁照片时收到空路径，可能是拍照失败或是选取了不存在的照片");
                    finish();
                    return;
                }
                try {
                    // The picked image goes to crop first. If no crop activity can be started, the
                    // catch saves the picked image directly without cropping.
                    crop(data.getData());
                } catch (Exception e) {
                    try {
                        Uri fileUrl = data.getData();
                        Bitmap mBitmap = decodeUri(fileUrl);
                        savePhoto(mBitmap);
                        Log.v("Unity", "WebcamActivity: 照片已经准备好, w:"+ mWidth +", h:"+ mHeight);
                        sendMessage("success");
                    } catch(Exception err) {
                        sendMessage("保存照片失败，原因: 可能是设置了错误的保存路径或是没有写入权限"+ err.getMessage());
                    }
                    finish();
                }
            }
            break;
            case REQ_CODE_CROP_RESULT: {
                try {
                    // The crop activity wrote to the small.jpg set in crop, so the image is read
                    // back from that file and not from the returned intent.
                    uritempFile = Uri.fromFile(new File(getExternalCacheDir(), "/small.jpg"));
                    Bitmap mBitmap = decodeUri(uritempFile);
                    savePhoto(mBitmap);
                    Log.v("Unity", "WebcamActivity: 照片已经准备好, w:"+ mWidth +", h:"+ mHeight);
                    sendMessage("success");
                } catch(Exception e) {
                    sendMessage("保存照片失败，原因: 可能是设置了错误的保存路径或是没有写入权限"+ e.getMessage());
                }
                finish();
            }
            break;
            case REQ_CODE_GALLERY: {

                if (data == null) {
                    sendMessage("选取照片时收到空路径，选取了不存在的照片");
                    finish();
                    return;
                }
                try {
                    Uri fileUrl = data.getData();
                    // If the URI is null or the data can't be decoded, decodeUri or savePhoto
                    // throws, and the catch sends an error message instead of success.
                    Bitmap mBitmap = decodeUri(fileUrl);
                    savePhoto(mBitmap);
                    Log.v("Unity", "WebcamActivity: 照片已经准备好, w:"+ mWidth +", h:"+ mHeight);
                    sendMessage("success");
                } catch (Exception r) {
                    sendMessage("保存照片失败，原因: 可能是设置了错误的保存路径或是没有写入权限"+ r.getMessage());
                }
                finish();
            }
            break;
            // An unknown request code is reported, but this branch neither finishes the activity
            // nor reaches super.
            default:
                sendMessage("发生内部错误，收到未知的requestCode: " + requestCode);
                return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The answer to takePhoto (106) or openPhotoGallery (225): with the access their own check
        // needs, the action goes on; else Unity is told and the activity closes.
        String galleryPermission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (requestCode == 106 && PermissionUtils.checkPermissions(this, Manifest.permission.CAMERA)) {
            toTakePhoto();
        } else if (requestCode == 225 && PermissionUtils.checkPermissions(this, galleryPermission)) {
            // The crop choice is rebuilt from the launch intent's type extra, since
            // openPhotoGallery's argument is not kept.
            toOpenPhotoGallery("OpenPhotoGalleryCrop".equals(getIntent().getStringExtra("type")));
        } else {
            sendMessage("没有通过权限申请");
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The extras are read before the isCreate check, so a recreated instance still has the
        // path, name and size when results arrive.
        mFilePath = getIntent().getStringExtra("filePath");
        mFileName = getIntent().getStringExtra("fileName");
        mWidth = getIntent().getIntExtra("width", mWidth);
        mHeight = getIntent().getIntExtra("height", mHeight);
        String action = getIntent().getStringExtra("type");


        if (isCreate == true) {
            return;
        }
        isCreate = true;

        // Three action strings are accepted; any other is reported and closes the activity.
        if (action.equals("TakePhoto")) {
            takePhoto();
        }
        else if (action.equals("OpenPhotoGallery")) {
            openPhotoGallery(false);
        }
        else if (action.equals("OpenPhotoGalleryCrop")){
            openPhotoGallery(true);
        }else {
            sendMessage("使用摄像机服务时，调用了未知功能: " + action);
            finish();
        }
    }

    private void crop(Uri uri)
    {
        // The aspect and output extras both use the requested size, so 300 by 200 asks for a 3:2
        // crop scaled to 300 by 200 pixels. The cropped image goes to small.jpg in the external
        // cache, which is read back under REQ_CODE_CROP_RESULT.
        Intent tempCropIntent = new Intent("com.android.camera.action.CROP");
        tempCropIntent.setDataAndType(uri, GALLERY_DIR);
        tempCropIntent.putExtra("crop", "true");
        tempCropIntent.putExtra("aspectX", mWidth);
        tempCropIntent.putExtra("aspectY", mHeight);
        tempCropIntent.putExtra("outputX", mWidth);
        tempCropIntent.putExtra("outputY", mHeight);
        /** 裁剪结果输出到cache目录下的临时文件 **/
        tempCropIntent.putExtra("output",  uritempFile=Uri.fromFile(new File(getExternalCacheDir(),
                "/small.jpg")));
        tempCropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        tempCropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        tempCropIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(tempCropIntent, REQ_CODE_CROP_RESULT);
    }

    private Bitmap decodeUri(Uri uri) throws IOException
    {
        // The stream is closed in finally even when decoding fails; decodeStream returns null for
        // data it cannot decode.
        InputStream in = getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            if (in != null) in.close();
        }
    }

    private void savePhoto(Bitmap mBitmap) throws IOException
    {
        FileOutputStream out = null;
        try {
            // The folder is created first because FileOutputStream fails when the parent folder is
            // missing.
            File file = new File(mFilePath);
            if (!file.exists()) {
                file.mkdirs();
            }

            out = new FileOutputStream(mFilePath + mFileName);
            // The image is always written as PNG at its decoded size, whatever the file name's
            // extension; the requested width and height only affect cropping.
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } finally {
            if (out != null) out.close();
        }
    }

    private void sendMessage(String text)
    {
        // Every status passes through this one call. "success" marks a saved image, and any other
        // text describes a failure.
        UnityPlayer.UnitySendMessage("WebcamProxy", "MessageArrive", text);
    }

}
