/*
 * Decides where to go after the phone-binding step, using the screen's bindLevel and the SDK's
 * init settings. An empty bindLevel shows a server-error toast. "hard" only reminds the user that
 * binding is required. "medium" and "gentle" lead to the real-name screen, to the daily notice, or
 * straight to closing. Wherever the notice is reached, AnnouncementActivity opens only when the
 * notice setting is "display" and isNoticeDay says today needs it, and the binding screen finishes
 * in every such outcome.
 */
package app.listeners;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.ui.activity.AnnouncementActivity;
import com.example.sdklibrary.ui.activity.PhoneBinding;
import com.example.sdklibrary.ui.activity.RealnameActivity;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.example.sdklibrary.utils.ToastUtil;

/**
 * 绑定手机界面的下一步操作
 */
public final class PhoneBindingNextListener implements View.OnClickListener {

    public final PhoneBinding activity;

    public PhoneBindingNextListener(PhoneBinding activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A non-empty bindLevel other than "hard", "medium" or "gentle" matches none of the
        // branches below, so the click does nothing.
        if(!TextUtils.isEmpty(activity.bindLevel)) {
            //如果为硬实名模式，提示必须绑定手机
            if("hard".equals(activity.bindLevel)) {
                // For "hard" the click only shows the reminder toast and leaves this screen open.
                ToastUtil.showInfo(activity.activity, LanguageUtils.lanuage(activity.activity, "syhw_please_binding_phone"));
            }
            //如果为软实名类型
            else if("medium".equals(activity.bindLevel)) {
                //如果进入过实名认证界面，绑定完手机后直接关闭界面
                if(activity.isRealName) {
                    // The user has already been through real-name verification, so they are not
                    // sent there again; only the notice check remains before closing.
                    if(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice().equals("display")) {
//                        当天是否需要弹出公告(true表示显示)
                        if(SharedPreferencesUtils.isNoticeDay(activity.activity)) {
                            Intent intent = new Intent(activity, AnnouncementActivity.class);
                            activity.startActivity(intent);
                            activity.finish();
                        }
                        else {
                            activity.finish();
                        }
                    }
                    else {
                        activity.finish();
                    }
                }

                //弹出实名认证界面
                else {
                    // Auth name "medium" or "hard" leads to real-name verification, and "gentle"
                    // leads to the notice check. Any other value, including null, leaves
                    // this screen open.
                    if("medium".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName()) ||
                            "hard".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName())) {
                        // The "openmode" extra of "login" tells RealnameActivity this is the
                        // account-login flow. Finishing the binding screen afterwards removes it
                        // from the back stack.
                        Intent intentAuthentication = new Intent(activity, RealnameActivity.class);
                        //login表示账号登录进行实名验证
                        intentAuthentication.putExtra("openmode","login");
                        activity.startActivity(intentAuthentication);
                        activity.finish();
                    }
                    else if("gentle".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName())) {
                        if(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice().equals("display")) {
//                        当天是否需要弹出公告(true表示显示)
                            if(SharedPreferencesUtils.isNoticeDay(activity.activity)) {
                                Intent intent = new Intent(activity, AnnouncementActivity.class);
                                activity.startActivity(intent);
                                activity.finish();
                            }
                            else {
                                activity.finish();
                            }
                        }
                        else {
                            activity.finish();
                        }
                    }

                }
            }
            //如果为对游戏无限制
            else if("gentle".equals(activity.bindLevel)) {
                // Here the test is reversed: only an auth name of exactly "gentle" skips
                // verification, and a null or any other auth name opens the real-name screen in
                // login mode.
                if(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName() != null
                        && LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName().equals("gentle")) {
                    if(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice().equals("display")) {
//                        当天是否需要弹出公告(true表示显示)
                        if(SharedPreferencesUtils.isNoticeDay(activity)) {
                            Intent intent = new Intent(activity, AnnouncementActivity.class);
                            activity.startActivity(intent);
                            activity.finish();
                        }
                        else {
                            activity.finish();
                        }
                    }
                    else {
                        activity.finish();
                    }
                }
                //否则进入实名认证界面
                else {
                    Intent intentAuthentication = new Intent(activity, RealnameActivity.class);
                    //login表示账号登录进行实名验证
                    intentAuthentication.putExtra("openmode","login");
                    activity.startActivity(intentAuthentication);
                    activity.finish();
                }
            }
        }
        else {
            // An empty or null bindLevel is reported with the server-exception text rather than an
            // input reminder.
            ToastUtil.showInfo(activity.activity, LanguageUtils.lanuage(activity.activity, "syhw_server_exection"));
        }

    }

}
