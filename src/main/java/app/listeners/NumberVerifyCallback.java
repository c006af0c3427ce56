/*
 * Shows a captcha image on the verification-code screen from a fetched result. A zero code draws
 * the image. A null result, a non-zero code or a captcha that fails to decode shows a toast
 * instead.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.example.sdklibrary.bean.NumberVerifyInfo;
import com.example.sdklibrary.listener.NumberVerifyListener;
import com.example.sdklibrary.ui.activity.VerifyCodeActivity;
import com.example.sdklibrary.utils.ToastUtil;

/**
 * 验证码获取回调方法
 */

public final class NumberVerifyCallback implements NumberVerifyListener {

    public final VerifyCodeActivity activity;

    public NumberVerifyCallback(VerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetNumberVerifyCodeSuccess(NumberVerifyInfo result) {
        if (result == null) {
            ToastUtil.showInfo(activity.self, "验证码获取失败，请稍后再试");
            return;
        }
        if (result.getCode() == 0) {
            try {
                // The captcha is read as a data-URI-style string, so only the piece after the
                // first comma is base64. Without a comma, the index 1 lookup throws, and the catch
                // below shows the failure toast.
                String baseStr = result.getData().getCaptcha().split(",")[1];
                byte[] decode = Base64.decode(baseStr, Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                activity.verifyCodeImage.setImageBitmap(bitmap);
            } catch (Exception ex) {
                ex.printStackTrace();
                ToastUtil.showInfo(activity.self, "验证码获取失败，请稍后再试");
            }
        } else {
            ToastUtil.showInfo(activity.self, result.getMessage());
        }
    }

}
