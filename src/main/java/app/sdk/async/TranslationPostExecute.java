/*
 * Casts the task result to TranslationInfo and passes it to translationInfosuccess on the
 * TranslationinfoListener.
 */
package app.sdk.async;

import com.example.sdklibrary.bean.TranslationInfo;
import com.example.sdklibrary.listener.TranslationinfoListener;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPostExecute;

/**
 * @Description: 翻译信息执行后返回给监听
 */

public final class TranslationPostExecute implements IPostExecute {
    public final TranslationinfoListener listener;

    public TranslationPostExecute(TranslationinfoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPostExecute(Object result) {
        // Every result, including null, goes to the success method; the listener must check it.
        TranslationInfo translationInfo = (TranslationInfo) result;
        listener.translationInfosuccess(translationInfo);
    }

}
