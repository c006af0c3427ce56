/*
 * Closes the payment type selection screen by finishing the ChoosePayType given at construction.
 * No payment is started.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.ChoosePayType;

/**
 * 关闭按钮点击事件监听器
 */
public final class ChoosePayCloseListener implements View.OnClickListener {

    public final ChoosePayType type;

    public ChoosePayCloseListener(ChoosePayType type) {
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        type.finish();
    }
}
