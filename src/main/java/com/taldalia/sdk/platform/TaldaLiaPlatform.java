/*
 * A facade that the game calls into, forwarding each request to the shared TaldaLiaSDK,
 * TaldaLiaUser or TaldaLiaPay singletons. Most requests are posted through
 * TaldaLiaSDK.runOnMainThread, so the plugin work runs on the main thread. The rest run at once on
 * the caller's thread. init registers one ITaldaLiaSDKListener that turns plugin callbacks into
 * calls on the game's TaldaLiaInitListener, mostly by posting them to the main thread. The
 * isSwitchAccount flag is the state those callbacks share, and the channel getters fall back to
 * ids cached from a properties file in the app's assets.
 */
package com.taldalia.sdk.platform;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.taldalia.game.IntegratedataSDK;
import com.taldalia.sdk.EventHandler;
import com.taldalia.sdk.PayParams;
import com.taldalia.sdk.ProductQueryResult;
import com.taldalia.sdk.SDKTools;
import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.UserExtraData;
import com.taldalia.sdk.base.ITaldaLiaSDKListener;
import com.taldalia.sdk.log.TaldaLiaLog;
import com.taldalia.sdk.plugin.TaldaLiaPay;
import com.taldalia.sdk.plugin.TaldaLiaUser;
import com.taldalia.sdk.utils.AsyncTaskUtils;
import com.taldalia.sdk.verify.UToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Properties;

import org.json.JSONObject;

/**
 * Reached only through getInstance. Its state is the switch flag and the two cached default
 * channel ids.
 */
public class TaldaLiaPlatform {

	private static final String CONFIG_FILE_NAME = "taldalia_channel_config.properties";
	/**
	 * Created on the first getInstance call and returned on every later call.
	 */
	private static TaldaLiaPlatform instance;
	/**
	 * Set to true by onSwitchAccount(String) and back to false by onLoginResult(String).
	 * onAuthResult reads it inside a posted Runnable, so the value that counts is the one at the
	 * moment the Runnable runs.
	 */
	private boolean isSwitchAccount = false;

	private TaldaLiaPlatform() {

	}

	public static TaldaLiaPlatform getInstance() {
		if (instance == null) {
			instance = new TaldaLiaPlatform();
		}
		return instance;
	}


	/**
	 * Starts empty so that the first fallback lookup reads the config file. After a read it is
	 * null if the file has no TALDALIA_CHANNEL key.
	 */
	private String defaultChannelId = "";
	private String defaultSubChannelId = "";

	/**
	 * 从配置文件读取默认渠道号
	 * 
	 * @param context
	 */
	private void updateDefaultChannelId(Context context) {
		// The cached ids are reused only while the channel id is non-empty. A missing file or a
		// missing TALDALIA_CHANNEL key leaves it empty or null, so the file is read again on the
		// next call. The sub-channel id is loaded only in that same pass.
		if (!TextUtils.isEmpty(defaultChannelId)) {
			return;
		}
		try {
			Properties prop = new Properties();
			// The reader is UTF-8, unlike Properties.load(InputStream), which decodes ISO-8859-1.
			// Try-with-resources closes both the reader and the stream even when load throws.
			try (InputStream in = context.getAssets().open(CONFIG_FILE_NAME);
					InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
				prop.load(reader);
			}
			defaultChannelId = prop.getProperty("TALDALIA_CHANNEL");
			defaultSubChannelId = prop.getProperty("TALDALIA_SUB_CHANNEL");
		} catch (Exception e) {

		}

	}

	public void adRegisterDataReport(String params) {
		TaldaLiaSDK.getInstance().adRegisterDataReport(params);
	}


	/**
	 * The listener that init registers leaves onGrantedPermissions and onDeniedPermissions empty,
	 * so nothing from those callbacks is forwarded to the game.
	 */
	public void checkPermissions(Activity context, String[] permissions) {
		TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {

			@Override
			public void run() {
				TaldaLiaUser.getInstance().checkPermissions(context, permissions);
			}
		});
	}


	/**
	 * The exit listener is stored on TaldaLiaSDK before the Runnable is posted. When the plugin
	 * does not support "exit", the callback's onGameExit is called directly on the main thread,
	 * and a null callback means nothing is reported.
	 */
	public void exitSDK(TaldaLiaExitListener callback) {
		TaldaLiaSDK.getInstance().setExitListener(callback);
		TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
			
			@Override
			public void run() {
				if (TaldaLiaUser.getInstance().isSupport("exit")) {
					TaldaLiaUser.getInstance().exit();
				} else {
					if (callback != null) {
						callback.onGameExit();
					}
				}
			}
		});
		 
	}


	public void extEventFunc(String str) {
		TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
			
			@Override
			public void run() {
				TaldaLiaUser.getInstance().extEventFunc(str);
			}
		});	 
	}

	/**
	 * With no user plugin instance, the request is reported through EventHandler with event
	 * 991011, success set to true, and the data and code passed along; otherwise the plugin
	 * handles it.
	 */
	public void extendedFunctionInterface(Context context, int code, String data) {
		TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
			
			@Override
			public void run() {
				if (TaldaLiaUser.getInstance().getUserPluginInstance() == null) {
					EventHandler.getInstance().onEvent(context, 991011, true, data, code);
				} else {
					TaldaLiaUser.getInstance().extendedFunctionInterface(context, code, data);
				}
			}
		});	
	}


	/**
	 * Does the same as extEventFunc, with an extra debug log line first.
	 */
	public void funnelEvent(String str) {
		TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				TaldaLiaLog.d("funnelEvent...");
				TaldaLiaUser.getInstance().extEventFunc(str);
			}
		});
	}

	/**
	 * Runs synchronously on the caller's thread, unlike the posted methods; the same holds for
	 * getChannelDealer, getConfig, queryAge, queryBindPhone and querySwitchStatus.
	 */
	public String getADParams(Context context) {
		return TaldaLiaUser.getInstance().getADParams(context);

	}


	public String getChannelDealer(Context context) {
		return TaldaLiaUser.getInstance().getChannelDealer(context);
	}


	public String getConfig(Context context, String key, int type) {
		return SDKTools.getConfig(context, key, type);
	}


	/**
	 * The plugin's value wins when it is non-empty. Example: if the plugin returns "" and the
	 * asset file cannot be opened, "" is returned. If the file opens but has no TALDALIA_CHANNEL
	 * key, null is returned.
	 */
	public String getCurrChannel(Context context) {
		String channelNumber = TaldaLiaUser.getInstance().getCurrChannel(context);
		if (TextUtils.isEmpty(channelNumber)) {
			updateDefaultChannelId(context);
			channelNumber = defaultChannelId;
		}
		return channelNumber;
	}


	/**
	 * The sub-channel default is cached only alongside a non-empty channel id. While the channel
	 * id stays empty, each call here reads the file again.
	 */
	public String getSubChannel(Context context) {
		String channelNumber = TaldaLiaUser.getInstance().getSubChannel(context);
		if (TextUtils.isEmpty(channelNumber)) {
			updateDefaultChannelId(context);
			channelNumber = defaultSubChannelId;
		}
		return channelNumber;
	}


	/**
	 * A null callback is only logged: no listener is set and the SDK is not initialised. An
	 * exception thrown while setting the listener, in onCreate, or while posting is reported as
	 * onInitResult(2, message). Anything that fails later inside the posted init call is not
	 * caught here.
	 */
	public void init(final Activity context, final TaldaLiaInitListener callback) {
		if (callback == null) {
			Log.d("TaldaLiaSDK", "TaldaLiaInitListener must be not null.");
		} else {
			Log.d("TaldaLiaSDK", "TaldaLiaPlaform init");
			try {
				TaldaLiaSDK.getInstance().setSDKListener(new ITaldaLiaSDKListener() {
					
					@Override
					public void onQueryAgeResult(int ageResult) {
						Log.d("TaldaLiaSDK", "查询年龄接口调用成功,不用做处理，在onQueryAgeResult中处理登录成功, 参数如下:");
						Log.d("TaldaLiaSDK", "uid= " + ageResult);
						callback.onQueryAgeResult(ageResult);
					}
					
					@Override
					public void onBindPhoneQueryResult(int bindPhoneResult) {
						Log.d("TaldaLiaSDK", "SDK 查询手机绑定结果接口,不用做处理，在onBindPhoneQueryResult中处理登录成功, 参数如下:");
						Log.d("TaldaLiaSDK", "" + bindPhoneResult);
						TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
							
							@Override
							public void run() {
								callback.onBindPhoneQueryResult(bindPhoneResult);
							}
						});
					}
					
					@Override
					public void onBindPhoneResult(int bindPhoneResult) {
						Log.d("TaldaLiaSDK", "SDK 绑定手机号成功,不用做处理，在onBindPhoneResult中处理登录成功, 参数如下:");
						Log.d("TaldaLiaSDK", "" + bindPhoneResult);
						TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
							
							@Override
							public void run() {
								callback.onBindPhoneResult(bindPhoneResult);
							}
						});
					}
					
					@Override
					public void onStateRequestResult(String data) {
						Log.d("TaldaLiaSDK", "状态请求结果返回成功,不用做处理，在onStateRequestResult中处理登录成功, 参数如下:");
						Log.d("TaldaLiaSDK", data);
						TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
							
							@Override
							public void run() {
								callback.onStateRequestResult(data);							
							}
						});
					}
					
					@Override
					public void onRealNameResult(int verStatus) {
						Log.d("TaldaLiaSDK", "SDK 实名认证成功,不用做处理，在onRealNameResult中处理登录成功, 参数如下:");
						Log.d("TaldaLiaSDK", "" + verStatus);
						callback.onRealNameResult(verStatus);
					}
					
					@Override
					public void onLoginResult(String msg) {
						// Only clears the switch flag. The game learns of the login later through
						// onAuthResult.
						Log.d("TaldaLiaSDK", "SDK 登录成功,不用做处理，在onAuthResult中处理登录成功, 参数如下:");
						Log.d("TaldaLiaSDK", msg);
						isSwitchAccount = false;
					}
					
					@Override
					public void onLogout() {
						TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
							
							@Override
							public void run() {
								callback.onLogout();							
							}
						});
					}
					
					@Override
					public void onGrantedPermissions(String[] permissions) {
						
					}
					
					@Override
					public void onExtendedFunctionInterface(int extCode, boolean isSucc, String data) {
						Log.d("TaldaLiaSDK", "onExtendedFunctionInterface callback");
						Log.d("TaldaLiaSDK", "" + extCode);
						TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
							
							@Override
							public void run() {
								callback.onExtendedFunctionInterface(extCode, isSucc, data);
							}
						});
					}
					
					@Override
					public void onDeniedPermissions(String[] permissions) {
						
					}
					
					@Override
					public void onAuthResult(UToken uToken) {
						// Four outcomes: while switching, a successful token goes to
						// onSwitchAccount(uToken) and a failed one is only logged, so the game
						// hears nothing. Otherwise success gives onLoginResult(4, uToken) and
						// failure gives onLoginResult(5, null).
						TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
							
							@Override
							public void run() {
								if (isSwitchAccount) {
									if (uToken.isSuc()) {
										callback.onSwitchAccount(uToken);
									} else {
										Log.e("TaldaLiaSDK", "switch account auth failed.");
									}
								} else {
									if (uToken.isSuc()) {
										callback.onLoginResult(4, uToken);
									} else {
										callback.onLoginResult(5, null);
									}
								}
								
							}
						});
					}
					
					@Override
					public void onResult(int resultCode, String resultMsg) {
						Log.d("TaldaLiaSDK", "onResult."+"code:"+resultCode+";msg:"+resultMsg);
						TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
							
							@Override
							public void run() {
								switch (resultCode) {
								case 1: {
									Log.d("TaldaLiaSDK", "onResult CODE_INIT_SUCCESS");
									// Before reporting init success, a false judgeAct starts
									// activeRetryAsyncTask(3). A true result reports event 991006
									// against the SDK's stored context instead.
									if (!IntegratedataSDK.getInstance().judgeAct(context)) {
										Log.d("TaldaLiaSDK", "IntegratedataSDK.getInstance().judgeAct");
										AsyncTaskUtils.activeRetryAsyncTask(3);
									} else {
										EventHandler.getInstance().onEvent(TaldaLiaSDK.getInstance().getContext(), 991006,
												true, null, null);
									
									}
									callback.onInitResult(1, resultMsg);
									break;
								}
								case 2: {
									callback.onInitResult(2, resultMsg);
									break;
								}
								case 5: {
									callback.onLoginResult(5, null);
									break;
								}
								case 27:
									callback.onRealNameResult(27);
									break;
								case 28:
									callback.onRealNameResult(28);
									break;
								case 9:
									callback.onPayResult(9, resultMsg);
									break;
								case 10:
									callback.onPayResult(10, resultMsg);
									break;
								case 11:
									callback.onPayResult(11, resultMsg);
									break;
								case 12:
									callback.onPayResult(12, resultMsg);
									break;
								case 33:
									callback.onPayResult(33, resultMsg);
									break;
								case 34:
									callback.onPayResult(34, resultMsg);
									break;
								case 35:
									callback.onPayResult(35, resultMsg);
									break;
								case 36:
									callback.onRealNameResult(36);
									break;
								case 37:
									callback.onRealNameResult(37);
									break;								
								default:
									break;
								}
								
							}
						});
					}
					
					@Override
					public void onSwitchAccount(String msg) {
						Log.d("TaldaLiaSDK", "SDK 切换帐号并登录成功,不用做处理，在onAuthResult中处理登录成功, 参数如下:");
						Log.d("TaldaLiaSDK", msg);
						// Marks the next onAuthResult as an account switch rather than a login.
						isSwitchAccount = true;
					}
					
					@Override
					public void onSwitchAccount() {
						TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
							
							@Override
							public void run() {
								callback.onSwitchAccount();							
							}
						});
					}
					
					@Override
					public void onProductQueryResult(List<ProductQueryResult> productResults) {
						// A null list is logged and never reaches the game; an empty list is still
						// forwarded.
						if (productResults == null) {
							Log.e("TaldaLiaSDK", "product query result with null. ");
							return;
						}
						Log.d("TaldaLiaSDK", "product query result:" +productResults.size());
						TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
							
							@Override
							public void run() {
								callback.onProductQueryResult(productResults);
							}
						});
					}
				});
				// onCreate runs synchronously on the calling thread, while init is posted. Setting
				// the listener first means any callback raised by either step finds it in place.
				TaldaLiaSDK.getInstance().onCreate();
				TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
					@Override
					public void run() {
						TaldaLiaSDK.getInstance().init(context);
					}
				});

			} catch (Exception e) {
				callback.onInitResult(2, e.getMessage());
				Log.e("TaldaLiaSDK", "init failed.", e);
				e.printStackTrace();
			}
		}
	}


	public void login(final Activity context) {
		// The context is stored synchronously before posting, so it is already set when the
		// plugin's login runs.
		TaldaLiaSDK.getInstance().setContext(context);
		TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				TaldaLiaUser.getInstance().login();
				Log.d("TaldaLiaSDK--", "IntegratedataSDK.getInstance().judgeAct");
				// Checked after the plugin call. A false judgeAct starts activeRetryAsyncTask(1);
				// pay follows the same pattern.
				if (!IntegratedataSDK.getInstance().judgeAct(context)) {
					Log.d("TaldaLiaSDK--", "Login Act");
					AsyncTaskUtils.activeRetryAsyncTask(1);
				}
			}
		});
	}


	/**
	 * When the plugin does not support "logout", nothing happens and no callback is made.
	 * showAccountCenter behaves the same way for its own feature name.
	 */
	public void logout() {
		TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
			
			@Override
			public void run() {
				if (TaldaLiaUser.getInstance().isSupport("logout")) {
					TaldaLiaUser.getInstance().logout();
				}
			}
		});
		
	}

	/**
	 * 支付接口
	 * 
	 * @param data
	 * @param context
	 */
	public void pay(final Activity context, final PayParams data) {
		// Payment results come back as onResult codes, which the listener maps to onPayResult.
		TaldaLiaSDK.getInstance().setContext(context);
		TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				TaldaLiaPay.getInstance().pay(data);
				Log.d("TaldaLiaSDK--", "IntegratedataSDK.getInstance().judgeAct");
				if (!IntegratedataSDK.getInstance().judgeAct(context)) {
					Log.d("TaldaLiaSDK--", "Pay Act");
					AsyncTaskUtils.activeRetryAsyncTask(1);
				}
			}
		});
	}

	
	public void queryAge(int flag) {
		TaldaLiaUser.getInstance().queryAge(flag);		
	}

	
	public void queryBindPhone(int accountId) {
		TaldaLiaUser.getInstance().queryBindPhone(accountId);
	}

	/**
	 * 查询商品
	 */
	public void queryProducts(final Activity context) {
		// The listener registered in init passes a non-null product list to the game's
		// onProductQueryResult on the main thread.
		TaldaLiaSDK.getInstance().setContext(context);
		TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {

			@Override
			public void run() {
				TaldaLiaUser.getInstance().queryProducts();
			}
		});
		
	}


	public String querySwitchStatus(JSONObject param) {
		return TaldaLiaUser.getInstance().querySwitchStatus(param);
	}


	public void realName(final Activity context) {
		TaldaLiaSDK.getInstance().setContext(context);
		TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				TaldaLiaUser.getInstance().realName();
			}
		});
	}

	
	public void scanningFunction(Context context, String str) {
		TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
			
			@Override
			public void run() {
				TaldaLiaUser.getInstance().scanningFunction(context, str);
			}
		});
	}


	public void showAccountCenter() {
		TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
			
			@Override
			public void run() {
				if (TaldaLiaUser.getInstance().isSupport("showAccountCenter")) {
					TaldaLiaUser.getInstance().showAccountCenter();
				}
			}
		});
		
	}


	/**
	 * Still posted to the main thread like the current calls, so existing callers keep working.
	 */
	@Deprecated
	public void submitExtraData(final UserExtraData data) {
		TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				TaldaLiaUser.getInstance().submitExtraData(data);
			}
		});
	}


	/**
	 * Switch results arrive through onSwitchAccount and onAuthResult, which use isSwitchAccount to
	 * tell a switch from a login.
	 */
	public void switchAccount() {
		TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
			
			@Override
			public void run() {
				TaldaLiaUser.getInstance().switchLogin();
			}
		});
		
	}

	
	/**
	 * Only the integer code is passed along; the plugin decides what each code does.
	 */
	public void userExtraMethodEntrance(int code) {
		TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
			
			@Override
			public void run() {
				TaldaLiaUser.getInstance().userExtraMethodEntrance(code);
			}
		});
	}

}
