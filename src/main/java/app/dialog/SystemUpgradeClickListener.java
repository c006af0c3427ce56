/*
 * Click handler on the maintenance dialog's close layout that dismisses it, shows an upgrade toast
 * and calls SDK initData again with the dialog's listener.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ToastUtil;

public final class SystemUpgradeClickListener implements View.OnClickListener {
      public final SystemMaintenanceDialog dialog;

      public SystemUpgradeClickListener(SystemMaintenanceDialog dialog) {
        this.dialog = dialog;
      }

      @Override
      public final void onClick(View v) {
        dialog.dismiss();
        ToastUtil.showInfo(dialog.context, LanguageUtils.lanuage(dialog.context, "syhw_system_upgrade"));
        // The dialog's context must be an Activity or this cast throws; the screen orientation
        // comes from LeLanConfig.
        LeLanSDK.getInstance().initData((Activity) dialog.context, LeLanConfig.screen_orientation, dialog.listener);
      }
    }
