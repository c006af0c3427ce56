/*
 * Handles the result of the bound-account-list request for the binding list screen. On code 0 it
 * walks the returned data entries and, for each recognized type string, calls the matching static
 * show…Bound method on the activity. On code 1003 it refreshes the token and sends the same
 * request again with a new callback of this class, so that result comes back here too. Both
 * success and error end by dismissing the loading state.
 */
package app.listeners;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.BindingAccountListBean;
import com.example.sdklibrary.listener.BindingAccountListListener;
import com.example.sdklibrary.ui.activity.BindingAccountListNewActivity;
import com.example.sdklibrary.utils.RefreshTokenUtils;
import com.example.sdklibrary.utils.ToastUtil;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.LeLanAsyncTask;
import com.example.sdklibrary.utils.log.LeLanLog;

import app.sdk.async.BindingAccountListPostExecute;
import app.sdk.async.BindingAccountListTask;

import java.util.HashMap;

public final class BindingAccountListCallback implements BindingAccountListListener {

	private final BindingAccountListNewActivity activity;

	public BindingAccountListCallback(BindingAccountListNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void bindingAccountListSuccess(BindingAccountListBean bean) {
		// The bean is stored on the activity before any checks, so even a null or failed result
		// replaces the previous one.
		this.activity.accountListBean = bean;
		if (bean != null) {
			if (bean.getCode() == 0) {
				// A null or empty data list leaves every bound indicator as it was.
				if (bean.getData() != null && bean.getData().size() > 0) {
					for (int i = 0; i < bean.getData().size(); ++i) {
						// Logs the whole list once per entry, not only the current item.
						LeLanLog.e("BindingAccountList  judgeAccount  bean.getData() " + bean.getData().toString());
						// Entries are compared as strings. "8" and "9" are matched but do nothing,
						// and any other value is skipped.
						if ("4".equals(bean.getData().get(i))) {
							BindingAccountListNewActivity.showFacebookBound(this.activity);
						} else if ("5".equals(bean.getData().get(i))) {
							BindingAccountListNewActivity.showGoogleBound(this.activity);
						} else if ("6".equals(bean.getData().get(i))) {
							BindingAccountListNewActivity.showAppleBound(this.activity);
						} else if ("8".equals(bean.getData().get(i))) {
							// nothing to do for this type
						} else if ("9".equals(bean.getData().get(i))) {
							// nothing to do for this type
						} else if ("10".equals(bean.getData().get(i))) {
							BindingAccountListNewActivity.showEmailBound(this.activity);
						}
					}
				}
			} else if (bean.getCode() == 1003) {
				LeLanLog.e("WebPayActivity setWebViewClient  token过期 自动刷新token");
				RefreshTokenUtils.getInstance().refreshToken(new RefreshTokenUtils.RefreshListener() {

					@Override
					public final void onRefreshSuccess(String token) {
						BindingAccountListNewActivity listActivity = BindingAccountListCallback.this.activity;
						// Request the bound account list again with the refreshed token
						HashMap params = new HashMap<>();
						params.put("token", token);
						// The account id is read from the SDK's current login data when the
						// refresh succeeds, not when the first request was made.
						params.put("account_id", LeLanSDK.getInstance().getLoginData().getData().getAccount_id());
						BindingAccountListCallback callback = new BindingAccountListCallback(listActivity);
						LeLanAsyncTask.newBuilder()
								.setDoInBackground(new BindingAccountListTask(params))
								.setPostExecute(new BindingAccountListPostExecute(callback))
								.start(new Void[0]);
					}

					@Override
					public final void onRefreshFailure(int code, String msg) {
						// A failed refresh only shows the returned message and sends no second
						// request.
						ToastUtil.showInfo(BindingAccountListCallback.this.activity.context, "message=" + msg);
					}
				});
			}
		}
		this.activity.dismissLoading();
	}

	/**
	 * Errors only end the loading state.
	 */
	@Override
	public final void bindingAccountListError() {
		this.activity.dismissLoading();
	}
}
