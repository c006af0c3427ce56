// Stand-in for the Facebook SDK's ShareDialog: show records the content (shared, for tests) and opens the
// stand-in Facebook screen, which accepts the share; its result reaches the callback through the
// CallbackManager. A link can always be shown; a photo needs a signed-in account.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhotoContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareDialog {
    public static final List<ShareContent> shared = Collections.synchronizedList(new ArrayList<>());

    private final Activity activity;

    /**
     * Only AUTOMATIC exists here; the Facebook SDK also has NATIVE, WEB and FEED modes, and show
     * ignores the mode.
     */
    public enum Mode {
        AUTOMATIC
    }

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Photos need a signed-in token here; the Facebook SDK instead needs the Facebook app
     * installed to share photos.
     */
    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return ShareLinkContent.class.isAssignableFrom(contentType)
                || (SharePhotoContent.class.isAssignableFrom(contentType) && AccessToken.isCurrentAccessTokenActive());
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.RequestCodeOffset.Share.toRequestCode(),
                (resultCode, data) -> {
                    if (resultCode == Activity.RESULT_OK) {
                        callback.onSuccess(new Sharer.Result());
                    } else if (resultCode == Activity.RESULT_CANCELED) {
                        callback.onCancel();
                    } else {
                        callback.onError(new FacebookException("Unexpected share result " + resultCode));
                    }
                });
    }

    public void show(ShareContent content, Mode mode) {
        shared.add(content);
        Log.d("ShareDialog(stand-in)", "share " + content);
        activity.startActivityForResult(new Intent(activity, FacebookActivity.class),
                CallbackManagerImpl.RequestCodeOffset.Share.toRequestCode());
    }
}
