/*
 * Runs a Facebook login and reports the user's profile fields, or a localized failure message,
 * through a FacebookListener. The constructor registers a login callback on the LoginManager
 * through this instance's own CallbackManager, so the host must pass activity results to
 * getCallbackManager() for that callback to fire. login() clears any current session and starts a
 * read-permission login. On success, getLoginInfo sends a Graph "me" request and passes its fields
 * to facebookLoginSuccess. setFacebookListener must be called before login, because the cancel and
 * error paths call the listener without a null check.
 */
package com.example.sdklibrary.utils.login;

import android.app.Activity;
import android.os.Bundle;

import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.log.LeLanLog;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class FaceBookLogin {

    private Activity activity;

    private CallbackManager callbackManager;

    private FacebookListener facebookListener;

    private List<String> permissions;

    private LoginManager loginManager;

    /**
     * The callback is registered before any login can start, and it is bound to this instance's
     * callbackManager, so results reach it only through that manager.
     */
    public FaceBookLogin(final Activity activity) {
        this.activity = activity;
        //创建facebook回调管理者对象
        callbackManager = CallbackManager.Factory.create();
        //注册facebook登录时的回调
        getLoginManager().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        AccessToken accessToken = loginResult.getAccessToken();
                        // Success is not reported here; the profile is fetched first, and the
                        // listener is called when that request completes.
                        getLoginInfo(accessToken);
                    }

                    @Override
                    public void onCancel() {
                        LeLanLog.d("FaceBookLogin onCancel");
                        facebookListener.fackbookLoginFail(LanguageUtils.lanuage( activity, "syhw_cancel_login"));
                    }

                    @Override
                    public void onError(FacebookException error) {
                        LeLanLog.d("FaceBookLogin onError");
                        // This check guards only the log line below.
                        if (error!=null && error.getMessage()!=null){
                            LeLanLog.e("facebook login"+error.getMessage());
                        }
                        // The SDK message is appended directly after the localized text, with no
                        // separator between them.
                        facebookListener.fackbookLoginFail(LanguageUtils.lanuage( activity, "syhw_login_failure") + error.getMessage());
                    }
                });
        // Only public_profile is requested, so fields such as email may be missing, and optString
        // then returns an empty string.
        permissions = Arrays.asList("public_profile");
    }

    /**
     * Caches LoginManager.getInstance() on first use, so later calls reuse the same manager.
     */
    private LoginManager getLoginManager() {
        if (loginManager == null) {
            loginManager = LoginManager.getInstance();
        }
        return loginManager;
    }

    /**
     * The host passes activity results through this manager so that the login callback registered
     * in the constructor runs.
     */
    public CallbackManager getCallbackManager(){
        return callbackManager;
    }
    //获取登录的用户信息
    public void getLoginInfo(final AccessToken accessToken){
        // The request runs asynchronously and the listener is called on completion. A failure is
        // reported when the response carries no JSON object.
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                if (object != null) {
                    LeLanLog.e("response"+response.toString());
                    // optString returns an empty string rather than null for absent keys, so the
                    // five values passed to the listener are never null when a key is missing.
                    String id = object.optString("id");
                    String name = object.optString("name");
                    String gender = object.optString("gender");
                    String email = object.optString("email");
                    String locale = object.optString("locale"); //语系
                    JSONObject pictureJsonObj = object.optJSONObject("picture");
                    JSONObject dataJsonObj = pictureJsonObj.optJSONObject("data");
                    String url = dataJsonObj.optString("url");//头像
                    if(facebookListener!=null){
                        facebookListener.facebookLoginSuccess(id,name,gender,email,locale);
                    }
                } else if (facebookListener != null) {
                    facebookListener.fackbookLoginFail(LanguageUtils.lanuage(activity, "syhw_login_failure"));
                }
            }
        });
        Bundle parameters = new Bundle();
        // Of these fields, only id, name, gender, email and locale reach the listener.
        parameters.putString("fields", "id,name,link,gender,birthday,email,picture,locale,updated_time,timezone,age_range," +
                "first_name,last_name,token_for_business,ids_for_business");
        request.setParameters(parameters);
        request.executeAsync();
    }

    public void login(){
        // A current token causes a logout first, so each login starts from a logged-out state.
        if (AccessToken.getCurrentAccessToken() != null){
            logout();
        }
        getLoginManager().logInWithReadPermissions(activity, permissions);
    }

    /**
     * 退出
     */
    public void logout(){
        getLoginManager().logOut();
    }

    public void setFacebookListener(FacebookListener listener){
        facebookListener = listener;
    }

    /**
     * fackbook登录工具类接口
     */
    public interface FacebookListener {
        /**
         * Receives localized text looked up by resource keys such as syhw_cancel_login, with the
         * SDK error message appended on error.
         */
        void fackbookLoginFail(String message);
        void facebookLoginSuccess(String userId, String userName, String gender, String email, String locale);
    }
}
