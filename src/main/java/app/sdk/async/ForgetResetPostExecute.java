/*
 * Delivers the forgotten-password reset result by casting it to ResetPwdInfo and calling
 * getresetpswsucceess; its body matches ResetPwdPostExecute.
 */
package app.sdk.async;

import com.example.sdklibrary.bean.ResetPwdInfo;
import com.example.sdklibrary.listener.ResetPwdListener;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPostExecute;

/**
 * @Description: 忘记密码修改 重置密码 - 执行完doInBackgroud()后 被调用的后续动作. 将结果返给用户
 */
public final class ForgetResetPostExecute implements IPostExecute {
    public final ResetPwdListener listener;

    public ForgetResetPostExecute(ResetPwdListener resetPswObtainCallback) {
        this.listener = resetPswObtainCallback;
    }

    @Override
    public void onPostExecute(Object result) {
        // Every result, null included, goes to the success method; the listener must tell them
        // apart.
        ResetPwdInfo resetPwdInfo = (ResetPwdInfo) result;
        listener.getresetpswsucceess(resetPwdInfo);
    }

}
