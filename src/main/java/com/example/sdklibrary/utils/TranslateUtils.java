/*
 * Offers text translation through a lazily created singleton. translate checks its inputs, builds
 * a request map, and runs a background task whose post-execute step passes a TranslationInfo to a
 * listener, which turns it into success or failure calls on the caller's TranslateCallback.
 */
package com.example.sdklibrary.utils;

import android.text.TextUtils;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.TranslationInfo;
import com.example.sdklibrary.listener.TranslateCallback;
import com.example.sdklibrary.listener.TranslationinfoListener;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.LeLanAsyncTask;

import java.util.HashMap;

import app.sdk.async.LeLanTasks;
import app.sdk.async.TranslationPostExecute;
import app.sdk.async.TranslationBackgroundTask;

public class TranslateUtils {

    private static TranslateUtils translateUtils;

    private TranslateUtils() {

    }

    /**
     * Double-checked locking takes the lock only while the instance is null, and the second check
     * stops two threads from both constructing it.
     */
    public static TranslateUtils getInstance() {

        if (translateUtils == null) {
            synchronized (TranslateUtils.class) {
                if (translateUtils == null) {
                    translateUtils = new TranslateUtils();
                }
            }
        }
        return translateUtils;
    }


    /**
     * The callback is used without a null check. An empty sentence or language fails at once with
     * -1 or -2 and a localized message, and no task is started.
     */
    public void translate(String sentence, String language, final TranslateCallback callback) {
        HashMap params = new HashMap<>();
        if(TextUtils.isEmpty(sentence)){
            callback.onFail(-1, LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_translate_text_not_null"));
            return;
        }
        if(TextUtils.isEmpty(language)){
            callback.onFail(-2, LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_translate_target_language_not_null"));
            return;
        }
        // These two keys make up the request handed to the background task.
        params.put("sentence", sentence);
        params.put("targetLanguage", language);
        TranslationinfoListener infoListener = new TranslationinfoListener() {
            @Override
            public void translationInfosuccess(TranslationInfo info) {
                try {
                    // Code 0 passes the translated text to the callback, and any other code
                    // forwards the server's code and message. Any exception, such as missing data,
                    // is reported as -3.
                    if (info.getCode() == 0) {
                        callback.onSuccess(info.getData().getTranslate());
                    }else{
                        callback.onFail(info.getCode(),info.getMessage());
                    }
                }catch (Exception e){
                    callback.onFail(-3, LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_translate_fail"));
                }
            }
        };
        int DEFAULT_TYPE = LeLanTasks.DEFAULT_TYPE;
        // The background task receives the params, and the post-execute step hands its result to
        // infoListener.
        LeLanAsyncTask.newBuilder()
                .setDoInBackground(new TranslationBackgroundTask(params))
                .setPostExecute(new TranslationPostExecute(infoListener))
                .start();
    }

}
