/*
 * Handles the quick-login button on the account login screen. It either logs in with a cached
 * account whose name equals the stored quickRegisterStatus, or it creates a new account. Each
 * entry of UserUtils' cached phone list is compared against that name, and only the first match is
 * tried. Login goes through LeLanTasks.startLogin with the screen's quickLoginListener, and every
 * other outcome ends in AccountLogin.createAccount.
 */
package app.listeners;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.sdk.async.LeLanTasks;
import com.example.sdklibrary.bean.SelectPhone;
import com.example.sdklibrary.ui.activity.AccountLogin;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.example.sdklibrary.utils.UserUtils;
import com.example.sdklibrary.utils.log.LeLanLog;

import java.util.HashMap;
import java.util.List;

public final class AutoLoginClickListener implements View.OnClickListener {
    public final AccountLogin activity;

    public AutoLoginClickListener(AccountLogin accountLogin) {
        this.activity = accountLogin;
    }

    @Override
    public final void onClick(View view) {
        // The search runs only when quickRegisterStatus holds a non-empty value; a missing or
        // empty value goes straight to createAccount at the end of the method.
        if (!"".equals(SharedPreferencesUtils.getParam(this.activity, "quickRegisterStatus", ""))) {
            List<SelectPhone> selectPhoneList = UserUtils.getInstance().getSelectPhoneList(this.activity);
            // The value is read again with the default NO, but because the check above passed, the
            // stored name is what this returns.
            String quickRegisterName = (String) SharedPreferencesUtils.getParam(this.activity, "quickRegisterStatus", "NO");
            LeLanLog.d("AAAAAAAAAAAAA False \u5224\u65ad \u521b\u5efa\u6807\u8bb0 False quickRegisterStatus=" + SharedPreferencesUtils.getParam(this.activity, "quickRegisterStatus", "NO"));
            LeLanLog.d("AAAAAAAAAAAAA False \u5224\u65ad \u521b\u5efa\u6807\u8bb0 False selectPhone1.size()=" + selectPhoneList.size());
            LeLanLog.d("AAAAAAAAAAAAA False \u5224\u65ad \u521b\u5efa\u6807\u8bb0 False noBindingUserName=" + quickRegisterName);
            boolean loginStarted = false;
            // Example: with cached names a and b and quickRegisterName b, index 0 is skipped,
            // index 1 matches, and its password decides between login and account creation. When
            // nothing matches, the loop ends with loginStarted still false.
            for (int i = 0; i < selectPhoneList.size(); i++) {
                String name = selectPhoneList.get(i).getName();
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(quickRegisterName) && name.equals(quickRegisterName)) {
                    // An empty cached password leaves loginStarted false, so an account is created below
                    // instead of logging in.
                    if (TextUtils.isEmpty(selectPhoneList.get(i).getPassword())) {
                        break;
                    }
                    loginStarted = true;
                    Log.d("QQQQ", "mAccountRegister  name=" + selectPhoneList.get(i).getName());
                    Log.d("QQQQ", "mAccountRegister password=***");
                    // The login request carries only the name and password taken from the matched
                    // cache entry.
                    HashMap hashMap = new HashMap();
                    hashMap.put("name", selectPhoneList.get(i).getName());
                    hashMap.put("password", selectPhoneList.get(i).getPassword());
                    Log.d("QQQQ  ", "touristsLoginlistener l1111");
                    LeLanTasks.startLogin(LeLanTasks.DEFAULT_TYPE, this.activity.activity, this.activity.quickLoginListener, hashMap);
                    break;
                }
            }
            // loginStarted is true only when a matching entry with a non-empty password was found.
            if (!loginStarted) {
                LeLanLog.d("AAAAAAAAAAAAA \u8bfb\u53d6\u4e0d\u5230 \u521b\u5efa\u65b0\u7684\u8d26\u53f7  ");
                AccountLogin.createAccount(this.activity);
            }
            return;
        }
        LeLanLog.d("AAAAAAAAAAAAA \u5224\u65ad \u521b\u5efa\u6807\u8bb0 True");
        // No stored quick-register name means there is nothing to search, so a new account is
        // created at once.
        AccountLogin.createAccount(this.activity);
    }
}
