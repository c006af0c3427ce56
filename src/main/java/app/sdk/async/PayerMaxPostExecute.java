/*
 * Casts the task result to PayerMaxBean and hands it to the PayerMaxInfo listener's
 * payerMaxBackInfoSuccess.
 */
package app.sdk.async;

import com.example.sdklibrary.bean.PayerMaxBean;
import com.example.sdklibrary.listener.PayerMaxInfo;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPostExecute;

/**
 * @Description: PayerMax 支付信息 执行后返回给监听
 */

public final class PayerMaxPostExecute implements IPostExecute {
    public final PayerMaxInfo listener;

    public PayerMaxPostExecute(PayerMaxInfo listener) {
        this.listener = listener;
    }


    @Override
    public void onPostExecute(Object result) {
        // No check of the result is made; null is forwarded as is.
        PayerMaxBean payerMaxBean = (PayerMaxBean) result;
        listener.payerMaxBackInfoSuccess(payerMaxBean);
    }

}
