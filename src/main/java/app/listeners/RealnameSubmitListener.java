/*
 * Checks the real-name form and submits it for identity verification in the background. The name
 * and id number are copied to the activity and checked, then packed with the activity's token into
 * a request map. AuthenticationTask sends the map, and AuthenticationPostExecute hands the result
 * to authenticationCallback.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.View;

import app.sdk.async.AuthenticationPostExecute;
import app.sdk.async.AuthenticationTask;
import com.example.sdklibrary.ui.activity.RealnameActivity;
import com.example.sdklibrary.utils.GeneralUtils;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ToastUtil;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.LeLanAsyncTask;

import java.util.HashMap;

/**
 * 实名认证提交
 */

public final class RealnameSubmitListener implements View.OnClickListener {

    public final RealnameActivity activity;

    public RealnameSubmitListener(RealnameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The input is not trimmed, so a field of only spaces counts as non-empty and is passed on
        // as typed.
        activity.realName = activity.nameEdit.getText().toString();
        activity.idNumber = activity.idNumberEdit.getText().toString();

        if (TextUtils.isEmpty(activity.realName) || TextUtils.isEmpty(activity.idNumber)) {
            ToastUtil.showInfo(activity.context, LanguageUtils.lanuage(activity.context, "syhw_message_input_null_remind"));
            return;
        }
        // The id number gets no local format check; only the name is tested, by
        // GeneralUtils.isChaineseName, before sending.
        if (!GeneralUtils.isChaineseName(activity.realName)) {
            ToastUtil.showInfo(activity.context, LanguageUtils.lanuage(activity.context, "syhw_identify_name_input_rimind"));
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("card_id", activity.idNumber);
        map.put("card_name", activity.realName);
        map.put("token", activity.token);

        LeLanAsyncTask.newBuilder()
                .setDoInBackground(new AuthenticationTask(map))
                .setPostExecute(new AuthenticationPostExecute(activity.authenticationCallback))
                .start();

    }

}
