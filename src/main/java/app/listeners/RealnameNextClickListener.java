/*
 * Decides what the Next button on the real-name screen does, based on mode strings held by the
 * activity. A realNameMode of "display" only shows a toast. For "hidden", the login open mode is
 * decided by authNameMode and the pay open mode by payMode, and each value either shows a toast or
 * finishes the screen. A blank realNameMode shows a server error toast, and any unmatched value
 * does nothing.
 */
package app.listeners;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.ui.activity.AnnouncementActivity;
import com.example.sdklibrary.ui.activity.RealnameActivity;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.example.sdklibrary.utils.ToastUtil;

public final class RealnameNextClickListener implements View.OnClickListener {

	private final RealnameActivity activity;

	public RealnameNextClickListener(RealnameActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (!TextUtils.isEmpty(this.activity.realNameMode)) {
			if ("display".equals(this.activity.realNameMode)) {
				ToastUtil.showInfo(this.activity.context,
						LanguageUtils.lanuage(this.activity.context, "syhw_please_binding_message"));
			} else if ("hidden".equals(this.activity.realNameMode)) {
				if ("login".equals(this.activity.openMode)) {
					if ("hard".equals(this.activity.authNameMode)) {
						// Hard mode at login only shows the toast and leaves the screen open.
						ToastUtil.showInfo(this.activity.context,
								LanguageUtils.lanuage(this.activity.context, "syhw_please_binding_message"));
					} else if ("gentle".equals(this.activity.authNameMode)) {
						// Gentle and medium behave the same at login. The announcement screen is
						// opened before finishing only when the SDK init info's notice is
						// "display" and isNoticeDay returns true; otherwise the screen just
						// closes.
						if (LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice().equals("display")
								&& SharedPreferencesUtils.isNoticeDay(this.activity.context)) {
							Intent intent = new Intent(this.activity, AnnouncementActivity.class);
							this.activity.startActivity(intent);
							this.activity.finish();
						} else {
							this.activity.finish();
						}
					} else if ("medium".equals(this.activity.authNameMode)) {
						if (LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice().equals("display")
								&& SharedPreferencesUtils.isNoticeDay(this.activity.context)) {
							Intent intent = new Intent(this.activity, AnnouncementActivity.class);
							this.activity.startActivity(intent);
							this.activity.finish();
						} else {
							this.activity.finish();
						}
					}
				} else if ("pay".equals(this.activity.openMode)) {
					if ("hard".equals(this.activity.payMode)) {
						ToastUtil.showInfo(this.activity.context,
								LanguageUtils.lanuage(this.activity.context, "syhw_please_bingding_message_recharge"));
					} else if ("gentle".equals(this.activity.payMode)) {
						this.activity.finish();
					} else if ("medium".equals(this.activity.payMode)) {
						// Only medium pay mode sets LeLanConfig.is_real before closing; gentle pay
						// mode closes without setting it.
						LeLanConfig.is_real = true;
						this.activity.finish();
					}
				}
			}
		} else {
			ToastUtil.showInfo(this.activity.context,
					LanguageUtils.lanuage(this.activity.context, "syhw_server_exection"));
		}
	}
}
