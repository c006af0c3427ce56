/*
 * Starts a MyCard payment from the pay type screen. It shows the progress dialog on the SDK's
 * context rather than on this activity, passes the screen and its payParams to MyCardPayUtils,
 * then finishes the screen.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.ui.activity.ChoosePayType;
import com.example.sdklibrary.utils.ProgressDialogUtil;
import com.example.sdklibrary.utils.pay.MyCardPayUtils;

/**
 * MyCard 支付方式被点击的事件监听器
 */
public final class MyCardPayClickListener implements View.OnClickListener {

    public final ChoosePayType type;

    public MyCardPayClickListener(ChoosePayType type) {
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        // 打开 SDK 的加载小弹窗
        ProgressDialogUtil.getInstance().showProgressDialog(LeLanSDK.getInstance().getContext());
        // 调用 MyCard 支付，不接收结果
        MyCardPayUtils.getInstance().pay(type, type.payParams, null);
        // 关闭当前界面
        type.finish();
    }
}
