/*
 * Returns the bound-account list result: onPostExecute casts it to BindingAccountListBean and
 * passes it to bindingAccountListSuccess.
 */
package app.sdk.async;

import com.example.sdklibrary.bean.BindingAccountListBean;
import com.example.sdklibrary.listener.BindingAccountListListener;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPostExecute;

/**
 * @Description: 绑定账号列表 - 将结果返回给监听
 */

public final class BindingAccountListPostExecute implements IPostExecute {
    /**
     * 绑定账号列表监听
     */
    public final BindingAccountListListener listener;

    public BindingAccountListPostExecute(BindingAccountListListener showMsgListener) {
        this.listener = showMsgListener;
    }


    @Override
    public void onPostExecute(Object result) {
        // No result check is done here, so a null or error response goes to the same success
        // callback.
        BindingAccountListBean bindingAccountListBean = (BindingAccountListBean) result;
        listener.bindingAccountListSuccess(bindingAccountListBean);
    }

}
