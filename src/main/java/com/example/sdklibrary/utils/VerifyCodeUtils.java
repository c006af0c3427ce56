package com.example.sdklibrary.utils;

import android.app.Activity;
import android.content.Intent;

import com.example.sdklibrary.ui.activity.VerifyCodeActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Captcha challenge (server reply 2605): opens VerifyCodeActivity and hands the entered code back
 * as the "ticket" and "rand_str" the login and register requests carry.
 */
public class VerifyCodeUtils {

    private static final int REQUEST_CODE = 2605;

    private static VerifyCodeUtils instance;

    private VerifyCodeListener listener;

    public static VerifyCodeUtils getInstance() {
        if (instance == null) {
            instance = new VerifyCodeUtils();
        }
        return instance;
    }

    public void startVerify(Activity activity, VerifyCodeListener listener) {
        this.listener = listener;
        // the screen hands its type back as verify_type, sent as rand_str
        activity.startActivityForResult(new Intent(activity, VerifyCodeActivity.class).putExtra("type", "captcha"), REQUEST_CODE);
    }

    /**
     * Passed on by the screen that started the challenge; other request codes are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || listener == null) {
            return;
        }
        VerifyCodeListener current = listener;
        listener = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            Map<String, String> map = new HashMap<>();
            map.put("ticket", data.getStringExtra("verify_code"));
            map.put("rand_str", data.getStringExtra("verify_type"));
            current.onSuccess(map);
        } else {
            current.onFail("cancel");
        }
    }

    public interface VerifyCodeListener {
        void onSuccess(Map<String, String> map);

        void onFail(String msg);
    }
}
