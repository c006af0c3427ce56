/*
 * Starts a payment through the PayerMaxUtils singleton with the ChoosePayType screen's payParams
 * and null as the third argument. It shows a progress dialog before the call and finishes the
 * choice screen right after it.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.ui.activity.ChoosePayType;
import com.example.sdklibrary.utils.ProgressDialogUtil;
import com.example.sdklibrary.utils.pay.PayerMaxUtils;

// 点击选择支付方式
public final class PayerMaxClickListener implements View.OnClickListener {
    public final ChoosePayType activity;
    public PayerMaxClickListener(ChoosePayType activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The dialog uses the context held by LeLanSDK, not the activity that is finished two
        // lines later.
        ProgressDialogUtil.getInstance().showProgressDialog(LeLanSDK.getInstance().getContext());
        PayerMaxUtils.getInstance().pay(this.activity, activity.payParams, null);
        activity.finish();
    }
}
