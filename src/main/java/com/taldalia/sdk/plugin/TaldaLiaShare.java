package com.taldalia.sdk.plugin;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.taldalia.sdk.ShareParams;
import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.log.TaldaLiaLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 分享 类 (extended function 8001)
 */
public class TaldaLiaShare {

    private static TaldaLiaShare instance;

    private TaldaLiaShare() {
    }

    public static TaldaLiaShare getInstance() {
        if (instance == null) {
            instance = new TaldaLiaShare();
        }
        return instance;
    }

    /**
     * Opens the device's share sheet: the title as subject, the content and link as text, and the
     * image when one is given (a local file, or the bytes saved to the cache first). The game is
     * told 8001 true once the sheet is opened.
     */
    public void share(ShareParams params) {
        Activity activity = TaldaLiaSDK.getInstance().getContext();
        try {
            String text = TextUtils.isEmpty(params.getSourceUrl()) ? params.getContent()
                    : (TextUtils.isEmpty(params.getContent()) ? "" : params.getContent() + "\n") + params.getSourceUrl();
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, params.getTitle()).putExtra(Intent.EXTRA_TEXT, text);
            File image = TextUtils.isEmpty(params.getLocalUrl()) ? null : new File(params.getLocalUrl());
            if (params.getImageByte() != null) {
                image = new File(activity.getCacheDir(), "share_image");
                try (OutputStream out = new FileOutputStream(image)) {
                    out.write(params.getImageByte());
                }
            }
            if (image != null) {
                send.setType("image/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).putExtra(Intent.EXTRA_STREAM,
                        FileProvider.getUriForFile(activity, activity.getPackageName() + ".sdk.fileprovider", image));
            }
            activity.startActivity(Intent.createChooser(send, params.getTitle()));
            TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(8001, true, "");
        } catch (Exception e) {
            TaldaLiaLog.e("TaldaLiaShare share failed: " + e.getMessage());
            TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(8001, false, "share failed: " + e.getMessage());
        }
    }
}
