/*
 * Casts the task result to MolPayBean and passes it to the MolBackInfo listener's
 * molBackInfoSuccess.
 */
package app.sdk.async;

import com.example.sdklibrary.bean.MolPayBean;
import com.example.sdklibrary.listener.MolBackInfo;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPostExecute;

/**
 * @Description: molPay 支付信息 执行后返回给监听
 */

public final class MolPayPostExecute implements IPostExecute {
    public final MolBackInfo listener;

    public MolPayPostExecute(MolBackInfo listener) {
        this.listener = listener;
    }


    @Override
    public void onPostExecute(Object result) {
        // Null and error responses take the same success path.
        MolPayBean molPayBean = (MolPayBean) result;
        listener.molBackInfoSuccess(molPayBean);
    }

}
