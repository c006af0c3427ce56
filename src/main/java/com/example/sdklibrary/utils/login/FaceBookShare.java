/*
 * Shares an image or a link through the Facebook ShareDialog and reports the outcome to the
 * FbICallback passed with each share call. share() picks a path from the type and the URL. Links
 * go straight to the dialog. Images whose URL starts with http are handed to a background task,
 * and its result flows through facebookShareListener. Other image paths are decoded directly once
 * storage permission is held. If the photo dialog cannot show, a login runs first and the image is
 * shared from its success callback. The host must forward activity results to onActivityResult,
 * which routes login and share request codes to separate CallbackManagers.
 */
package com.example.sdklibrary.utils.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.listener.FacebookShareListener;
import com.example.sdklibrary.utils.MPermissionHelper;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.LeLanAsyncTask;
import com.example.sdklibrary.utils.log.LeLanLog;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

import java.util.Arrays;

import app.sdk.async.BitmapDownloadTask;
import app.sdk.async.FacebookShareCallback;

/**
 * This is a process-wide singleton. A different non-null Activity passed to getInstance rebuilds
 * the ShareDialog and the permission helper. mActivity is used for permission requests.
 */
public class FaceBookShare {
    /**
     * Volatile so that a thread reading it outside the lock sees a fully built instance.
     */
    private static volatile FaceBookShare faceBookShare;

    /**
     * Receives share dialog results, but only when onActivityResult forwards the Share request
     * code to it.
     */
    public CallbackManager callbackManager;
    private FacebookShareListener facebookShareListener;
    private ShareDialog shareDialog;
    /**
     * getInstance overwrites this on every call, including with null, but a null argument never
     * rebuilds the instance.
     */
    private static Activity mActivity;
    private MPermissionHelper mPermissionHelper;
    /**
     * Replaced by each share call and called by the dialog, listener and login callbacks, so only
     * the most recent caller is notified.
     */
    private FbICallback<String> callback;
    /**
     * Stays null until share takes the login path; onActivityResult checks for null before using
     * it.
     */
    private CallbackManager loginCallbackManager;

    public static FaceBookShare getInstance(Activity activity) {
        // Computed before mActivity is overwritten: passing A and then B rebuilds the instance,
        // passing A and then A reuses it, and passing null never rebuilds.
        boolean changed = activity != null && activity != mActivity;
        mActivity = activity;
        if (faceBookShare == null || changed) {
            synchronized (FaceBookShare.class) {
                // When no activity change is involved, this recheck under the lock stops
                // concurrent first calls from building two instances.
                if (faceBookShare == null || changed) {
                    faceBookShare = new FaceBookShare(activity);
                }
            }
        }
        return faceBookShare;
    }

    private FaceBookShare(final Activity activity) {
        //创建facebook联调管理者对象
        callbackManager=CallbackManager.Factory.create();

        shareDialog=new ShareDialog(activity);
        // Every outcome is forwarded to the callback stored by the latest share call, so share
        // must run before any dialog result arrives.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                // 分享成功
                callback.onSuccess();
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onError(FacebookException error) {
                LeLanLog.e("分享失败"+error.toString());
                // 分享失败
                callback.onError();
            }
        });

        // Passed to FacebookShareCallback as the post-execute step of the background task on the
        // http path. The success method wraps the given bitmap as photo content and shows the
        // dialog, and the failure method reports callback.onError.
        facebookShareListener = new FacebookShareListener() {
            @Override
            public void fbSharedSuccess(Bitmap bitmap) {

                SharePhoto photo = new SharePhoto.Builder()
                        .setBitmap(bitmap)
                        .build();
                SharePhotoContent content = new SharePhotoContent.Builder()
                        .addPhoto(photo)
                        .build();
                shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);
            }

            @Override
            public void fbSharedFaild(String msg) {
                LeLanLog.d(msg);
                callback.onError();
            }
        };
        // When the activity is null, no helper exists, and a local-path image share then does
        // nothing and calls no callback.
        if (activity != null) {
            mPermissionHelper = new MPermissionHelper(activity);
        }

    }

    /**
     * 根据shareLinkContent 查看是否满足分享
     * @param type 要进行分享的类型
     */
    public static boolean canShow(Class<? extends ShareContent> type) {
        return canShowWebTypeCheck(type);
    }

    /**
     * Link content always passes. Photo content passes only while the current access token is
     * active, so a logged-out user gets false for SharePhotoContent.
     */
    private static boolean canShowWebTypeCheck(Class<? extends ShareContent> contentType) {
        return (ShareLinkContent.class.isAssignableFrom(contentType)) ||
                (SharePhotoContent.class.isAssignableFrom(contentType) && AccessToken.isCurrentAccessTokenActive());
    }

    /**
     * These are two independent checks: the Login code goes to loginCallbackManager and the Share
     * code to callbackManager, and any other code is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        if (CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode() == requestCode) {
            if (loginCallbackManager != null) {
                loginCallbackManager.onActivityResult(requestCode, resultCode, data);
            }
        }
        if (requestCode == CallbackManagerImpl.RequestCodeOffset.Share.toRequestCode()) {
            if (callbackManager != null) {
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * 分享图片或链接
     */
    public void share(final String url,FbICallback<String> callback,String type){
        // Stored before branching so that every result path below reports to this caller.
        this.callback = callback;
        // Any other type, including null, takes the link path.
        if ("image".equals(type)) {
            //使用Facebook Api 分享图片
            if (ShareDialog.canShow(SharePhotoContent.class)) {
                // Any string starting with "http", which includes "https", takes the
                // background-task path; everything else is treated as a local file path.
                if (url.startsWith("http") || url.startsWith("https")) {
                    BitmapDownloadTask bitmapTask = new BitmapDownloadTask(url);
                    LeLanAsyncTask.newBuilder()
                            .setDoInBackground(bitmapTask)
                            .setPostExecute(new FacebookShareCallback(facebookShareListener))
                            .start();
                } else {
                    // The storage read and write pair is used below API 33.
                    String permission[] = new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    };
                    // On API 33 and above, only READ_MEDIA_IMAGES is requested.
                    if (Build.VERSION.SDK_INT >= 33) {
                        permission = new String[]{
                                Manifest.permission.READ_MEDIA_IMAGES
                        };
                    }
                    if (mPermissionHelper != null) {
                        boolean hasPermission = mPermissionHelper.hasPermission(permission);
                        if (hasPermission) {
                            // The local file is decoded on the calling thread and shown right
                            // away.
                            Bitmap bitmap = BitmapFactory.decodeFile(url);
                            SharePhoto photo = new SharePhoto.Builder()
                                    .setBitmap(bitmap)
                                    .build();
                            SharePhotoContent content = new SharePhotoContent.Builder()
                                    .addPhoto(photo)
                                    .build();
                            shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);
                        } else {
                            // This only requests permission, using request code 22124 against
                            // mActivity; the share does not go ahead and the callback is not
                            // called on this path.
                            ActivityCompat.requestPermissions(mActivity, permission, 22124);
                        }
                    }
                }
            } else {

                // When the photo dialog cannot show, the user logs in first. On success, the image
                // at url is shared.
                FacebookSdk.sdkInitialize(LeLanSDK.getInstance().getContext().getApplicationContext());
                // A new manager is created each time this path runs, so onActivityResult forwards
                // Login results to the latest one.
                loginCallbackManager = CallbackManager.Factory.create();
                LoginManager.getInstance().registerCallback(loginCallbackManager, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // Uses the same http split as above, but a local path here is decoded
                        // without a permission check.
                        if (url.startsWith("http") || url.startsWith("https")) {
                            LeLanAsyncTask.newBuilder()
                                    .setDoInBackground(new BitmapDownloadTask(url))
                                    .setPostExecute(new FacebookShareCallback(facebookShareListener))
                                    .start();
                            return;
                        }
                        Bitmap bitmap = BitmapFactory.decodeFile(url);
                        SharePhoto photo = new SharePhoto.Builder()
                                .setBitmap(bitmap)
                                .build();
                        SharePhotoContent content = new SharePhotoContent.Builder()
                                .addPhoto(photo)
                                .build();
                        shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);
                    }

                    @Override
                    public void onCancel() {
                        callback.onCancel();
                    }

                    @Override
                    public void onError(FacebookException error) {
                        // 分享失败
                        callback.onError();
                    }
                });
                // The login is started with the LeLanSDK context rather than mActivity.
                LoginManager.getInstance().logInWithReadPermissions(LeLanSDK.getInstance().getContext(), Arrays.asList("public_profile"));
            }
        } else {
            //使用Facebook Api 分享链接
            ShareLinkContent shareContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(url))
                    .build();
            // The link path shows the dialog without a canShow check; url is parsed as given.
            shareDialog.show(shareContent, ShareDialog.Mode.AUTOMATIC);
        }

    }

}
