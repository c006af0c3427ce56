/*
 * Background step of the translation request: passes the stored params to
 * WebServerApi2.getGoogleTranslation and returns its TranslationInfo, or null when encoding fails.
 */
package app.sdk.async;

import com.example.sdklibrary.bean.TranslationInfo;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IDoInBackground;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPublishProgress;

import api.WebServerApi2;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 翻译接口
 */

public final class TranslationBackgroundTask implements IDoInBackground {

    /**
     * Kept by reference; the caller's map as it stands when the task runs is sent.
     */
    public final Map params;

    public TranslationBackgroundTask(HashMap params) {
        this.params = params;
    }

    @Override
    public Object doInBackground(IPublishProgress callback, Object[] objects) {
        // Stays null if UnsupportedEncodingException is caught, so callers see null rather than an
        // exception.
        TranslationInfo translationInfo = null;
        try {
            translationInfo = WebServerApi2.getGoogleTranslation(params);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return translationInfo;
    }
}
