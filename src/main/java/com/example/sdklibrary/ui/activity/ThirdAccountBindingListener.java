/*
 * Handles the server reply to one bind request sent by BindingAccountListNewActivity.bindAccount,
 * keeping the provider type and identity so the request can be repeated. Code 0 clears a matching
 * quick-register marker, reports the channel through GeneralUtils and shows a toast. It also marks
 * the row bound for types 4, 5 and 6 and finishes the activity 200 ms later on the main thread.
 * Code 1003 refreshes the token and calls bindAccount again; any other code shows the server
 * message if there is one.
 */
package com.example.sdklibrary.ui.activity;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.BindingAccount;
import com.example.sdklibrary.bean.BindingTypeBean;
import com.example.sdklibrary.listener.BindingWithThirdAccountListener;
import com.example.sdklibrary.utils.GeneralUtils;
import com.example.sdklibrary.utils.RefreshTokenUtils;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.log.LeLanLog;


public final class ThirdAccountBindingListener implements BindingWithThirdAccountListener {
    /**
     * The activity and the three values below are kept to call back into the activity and to
     * resend the same bind request after a token refresh.
     */
    private final BindingAccountListNewActivity activity;
    private final int userType;
    private final String nickName;
    private final String oauthId;

    public ThirdAccountBindingListener(BindingAccountListNewActivity activity, int userType, String nickName, String oauthId) {
        this.activity = activity;
        this.userType = userType;
        this.nickName = nickName;
        this.oauthId = oauthId;
    }

    @Override
    public final void onBindingSuccess(BindingAccount bindingAccount) {
        if (bindingAccount.getCode() == 0) {
            // The stored quick-register value is removed only when it equals the current account
            // name; for example, stored "abc" is removed for name "abc" and kept for name "xyz".
            String quickRegisterStatus = (String) SharedPreferencesUtils.getParam(activity.context, "quickRegisterStatus", "");
            Log.d("QQQQ", "  quickName loginData Name=" + quickRegisterStatus);
            if (!TextUtils.isEmpty(quickRegisterStatus)) {
                if (LeLanSDK.getInstance().getLoginData().getData().getName().equals(quickRegisterStatus)) {
                    Log.d("QQQQ", " quickName removeParam ");
                    SharedPreferencesUtils.removeParam(activity.context, "quickRegisterStatus");
                }
            }
            // Types 4, 5 and 6 also update their row, while 8 and 9 only report and show a toast;
            // any other type does neither, yet the delayed finish below still runs.
            if (userType == 4) {
                BindingTypeBean bindingTypeBean = new BindingTypeBean();
                bindingTypeBean.setChannel("facebook");
                GeneralUtils.sendMessageToCallback(22, bindingTypeBean);
                ToastUtil.showInfo(activity.context, activity.getString(ResourceUtil.getStringId(activity.context, "syhw_facebook_bingding_success")));
                BindingAccountListNewActivity.showFacebookBound(activity);
            } else if (userType == 5) {
                BindingTypeBean bindingTypeBean = new BindingTypeBean();
                bindingTypeBean.setChannel("google");
                GeneralUtils.sendMessageToCallback(22, bindingTypeBean);
                ToastUtil.showInfo(activity.context, activity.getString(ResourceUtil.getStringId(activity.context, "syhw_google_bingding_success")));
                BindingAccountListNewActivity.showGoogleBound(activity);
            } else if (userType == 6) {
                BindingTypeBean bindingTypeBean = new BindingTypeBean();
                bindingTypeBean.setChannel("apple");
                GeneralUtils.sendMessageToCallback(22, bindingTypeBean);
                ToastUtil.showInfo(activity.context, activity.getString(ResourceUtil.getStringId(activity.context, "syhw_apple_bingding_success")));
                BindingAccountListNewActivity.showAppleBound(activity);
            } else if (userType == 8) {
                BindingTypeBean bindingTypeBean = new BindingTypeBean();
                bindingTypeBean.setChannel("twitter");
                GeneralUtils.sendMessageToCallback(22, bindingTypeBean);
                ToastUtil.showInfo(activity.context, activity.getString(ResourceUtil.getStringId(activity.context, "syhw_twitter_bingding_success")));
            } else if (userType == 9) {
                BindingTypeBean bindingTypeBean = new BindingTypeBean();
                bindingTypeBean.setChannel("line");
                GeneralUtils.sendMessageToCallback(22, bindingTypeBean);
                ToastUtil.showInfo(activity.context, activity.getString(ResourceUtil.getStringId(activity.context, "syhw_line_bingding_success")));
            }
            // The shared MainThreadHandler is created once under its class lock, and its Handler
            // is bound to the main looper on first use.
            if (MainThreadHandler.instance == null) {
                synchronized (MainThreadHandler.class) {
                    if (MainThreadHandler.instance == null) {
                        MainThreadHandler.instance = new MainThreadHandler();
                    }
                }
            }
            MainThreadHandler mainThreadHandler = MainThreadHandler.instance;
            Runnable finishTask = new Runnable() {
                @Override
                public final void run() {
                    activity.finish();
                }
            };
            Handler handler = mainThreadHandler.handler;
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
                mainThreadHandler.handler = handler;
            }
            // Posting to the main looper makes finish run on the UI thread 200 ms from now,
            // whichever thread delivers this reply.
            handler.postDelayed(finishTask, 200L);
        } else if (bindingAccount.getCode() == 1003) {
            LeLanLog.e("WebPayActivity setWebViewClient  token过期 自动刷新token");
            // A successful refresh resends the identical bind request; a failed refresh shows its
            // message as a toast.
            RefreshTokenUtils.getInstance().refreshToken(new RefreshTokenUtils.RefreshListener() {
                @Override
                public final void onRefreshSuccess(String userInfo) {
                    activity.bindAccount(userType, nickName, oauthId);
                }

                @Override
                public final void onRefreshFailure(int code, String message) {
                    ToastUtil.showInfo(activity.context, "message=" + message);
                }
            });
        } else {
            // The server message is shown only when it is non-empty, and the activity stays open.
            if (!TextUtils.isEmpty(bindingAccount.getMessage())) {
                ToastUtil.showInfo(activity.context, bindingAccount.getMessage());
            }
        }
    }

    @Override
    public final void onBindingFail(String message) {

    }
}
