/*
 * Static entry points that assemble LeLanAsyncTask pipelines: each method pairs a background step
 * that calls the server with a post step that reports to a listener, then starts it. startLogin
 * runs LoginDataTask into LoginPostExecute, startSocialLogin runs OtherAccountRegisterTask2 into
 * ThirdPartyLoginPostExecute, and sendEmailCode uses inline anonymous steps. The loginType given
 * to startLogin travels into both of its steps, and DEFAULT_TYPE is the value LoginPostExecute
 * compares it against.
 */
package app.sdk.async;

import android.app.Activity;

import com.example.sdklibrary.bean.Allbackinfo;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.EmailCodeListener;
import com.example.sdklibrary.listener.Loginlistener;
import com.example.sdklibrary.ui.activity.BaseActivity;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IDoInBackground;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPostExecute;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPublishProgress;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.LeLanAsyncTask;

import api.WebServerApi2;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public final class LeLanTasks {

    /**
     * Login type for which LoginPostExecute copies name and password from the request map into the
     * saved account record.
     */
    public static final int
            DEFAULT_TYPE = 0;

    static {
        new ArrayList<>();
    }

    /**
     * The same params map goes to both steps: LoginDataTask sends it, and LoginPostExecute later
     * reads name and password from it when loginType equals DEFAULT_TYPE.
     */
    public static void startLogin(final int loginType, final Activity context, final Loginlistener listener, HashMap params) {
        LeLanAsyncTask.newBuilder()
                .setDoInBackground(new LoginDataTask(params, loginType))
                .setPostExecute(new LoginPostExecute(loginType, context, listener, params)).start();


    }

    public static void startSocialLogin(final BaseActivity baseActivity, HashMap params, final Loginlistener listener) {
        // oauth_id and nickname are taken out here and given to the post step on their own, next
        // to the full params map; a non-String value under any of these keys throws
        // ClassCastException before the task starts.
        final String oauth_id = (String) params.get("oauth_id");
        final String user_type = (String) params.get("user_type");
        final String nickname = (String) params.get("nickname");
        LeLanAsyncTask.newBuilder()
                .setDoInBackground(new OtherAccountRegisterTask2(params))
                .setPostExecute(new ThirdPartyLoginPostExecute(oauth_id, params, nickname, baseActivity, listener)).start();

    }

    /**
     * Builds a fresh two-entry request map from the email and the String that
     * LeLanConfig.getsms_type returns for sms_type, so callers pass the numeric type.
     */
    public static void sendEmailCode(final String email, int sms_type, final EmailCodeListener listener) {
        HashMap<String, String> params = new HashMap<>();
        String type = LeLanConfig.getsms_type(sms_type);
        params.put("sms_type", type);
        params.put("email", email);
        LeLanAsyncTask.newBuilder()
                .setDoInBackground(new IDoInBackground() {
                    // This background step returns null on an encoding failure, and the post step
                    // passes that null on to ongetsmscodesuccess, so the listener gets every
                    // outcome through the one callback.
                    @Override
                    public Object doInBackground(IPublishProgress publishProgress, Object[] voids) {
                        Allbackinfo result;
                        try {
                            result = WebServerApi2.getVerifyCodeWithEmail(params);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            result = null;
                        }
                        return result;
                    }
                })
                .setPostExecute(new IPostExecute() {
                    @Override
                    public void onPostExecute(Object o) {
                        Allbackinfo result = (Allbackinfo) o;
                        listener.ongetsmscodesuccess(result);
                    }
                }).start();
    }




}
