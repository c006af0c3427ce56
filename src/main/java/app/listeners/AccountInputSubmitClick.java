/*
 * Handles the submit tap on the account input screen. The edit text goes into activity.modifyName,
 * and a non-empty name starts a background lookup whose result is handled by a
 * JudgeBindingAccountHandler built with the activity's judgeListener. Empty input only shows a
 * reminder toast.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.View;

import com.example.sdklibrary.listener.JudgeBindingAccountWithEmailListener;
import com.example.sdklibrary.ui.activity.InputAccountActivity;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ToastUtil;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.LeLanAsyncTask;

import app.sdk.async.BindingAccountLookupTask;
import app.sdk.async.JudgeBindingAccountHandler;
import app.sdk.async.LeLanTasks;

import java.util.HashMap;

public final class AccountInputSubmitClick implements View.OnClickListener {

    public final InputAccountActivity activity;

    public AccountInputSubmitClick(InputAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The raw text is stored without trimming, so a name of only spaces passes the
        // TextUtils.isEmpty check, which only tests for length 0.
        this.activity.modifyName = this.activity.phoneEdit.getText().toString();
        if (!TextUtils.isEmpty(this.activity.modifyName)) {
            this.activity.showLoadingDialog();
            new HashMap<>().put("name", this.activity.modifyName);
            String name = this.activity.modifyName;
            JudgeBindingAccountWithEmailListener listener = this.activity.judgeListener;
            int requestCode = LeLanTasks.DEFAULT_TYPE;
            HashMap map = new HashMap<>();
            map.put("name", name);
            // BindingAccountLookupTask runs off the UI thread with the single "name" entry, and
            // JudgeBindingAccountHandler, built with the listener, handles its result.
            LeLanAsyncTask.newBuilder().setDoInBackground(new BindingAccountLookupTask(map))
                    .setPostExecute(new JudgeBindingAccountHandler(listener)).start(new Void[0]);
            return;
        }
        ToastUtil.showInfo(this.activity.context, LanguageUtils.lanuage(this.activity.context, "syhw_account_input_null_remind"));
        // Makes nextButton tappable again so the user can retry after the toast.
        this.activity.nextButton.setClickable(true);
    }
}
