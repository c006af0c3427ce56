/*
 * Delivers the registration result: onPostExecute casts the task result to AccountRegisterData,
 * logs it and passes it to the AccountRegisterLister's onSuccess.
 */
package app.sdk.async;

import com.example.sdklibrary.bean.AccountRegisterData;
import com.example.sdklibrary.listener.AccountRegisterLister;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPostExecute;
import com.example.sdklibrary.utils.log.LeLanLog;

/**
 * @Description: 账号注册 接口数据返回执行onPostExecuted
 */

public final class AccountRegisterPostExecute implements IPostExecute {
    /**
     * sdk 返回数据 监听回调
     */
    public final AccountRegisterLister listener;

    public AccountRegisterPostExecute(AccountRegisterLister listener) {
        this.listener = listener;
    }


    @Override
    public void onPostExecute(Object result) {
        // onSuccess is called for every result, whatever the response holds, so the listener has
        // to inspect the data itself.
        AccountRegisterData accountRegisterData = (AccountRegisterData) result;
        LeLanLog.d("AsynchronousOperationUtil accountRegister accountRegisterData= " + accountRegisterData.toString());
        listener.onSuccess(accountRegisterData);
    }

}
