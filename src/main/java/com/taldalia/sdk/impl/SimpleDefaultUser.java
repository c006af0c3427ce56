/*
 * Stands in for a channel user implementation without doing any real channel work. Most calls show
 * a develop toast through SDKTools and write an error-level log naming the method, so an
 * integrator can see which calls arrive. The three channel getters read their values from the
 * TaldaLiaSDK singleton. The methods returning a string or a flag answer with fixed values. No
 * state is kept between calls, so the methods can be called in any order.
 */
package com.taldalia.sdk.impl;

import android.content.Context;

import com.taldalia.sdk.IUser;
import com.taldalia.sdk.SDKTools;
import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.UserExtraData;
import com.taldalia.sdk.log.TaldaLiaLog;

import org.json.JSONObject;

public class SimpleDefaultUser implements IUser {

	public SimpleDefaultUser() {
		super();
		// An exception from getting the context, logging or showing the toast is caught and
		// logged, so it does not stop construction.
		try {
			TaldaLiaLog.d("SimpleDefaultSDK SimpleDefaultUser()");
			SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "登录渠道sdk初始化方法成功，请检查初始是否正确！");
		}  catch (Exception e) {
			TaldaLiaLog.e("SimpleDefaultSDK Exception="+e);
			e.printStackTrace();
		}
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		// Every method name counts as supported, null included, since the argument is never read.
		return true;
	}

	/**
	 * 返回当前渠道号
	 * @return 当前渠道号
	 */
	@Override
	public String getCurrChannel(Context context) {
		// The passed context is ignored; the toast uses the SDK's own context, as in the methods
		// below.
		SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "调用获取当前渠道号方法成功！");
		TaldaLiaLog.e("SimpleDefaultUser getCurrChannel(Context context)");
		// Appending an empty string turns the channel ID into text, so an ID of 12 returns "12".
		return TaldaLiaSDK.getInstance().getCurrChannelId()+"";
	}

	/**
	 * 返回子渠道号
	 * @return 子渠道号
	 */
	@Override
	public String getSubChannel(Context context) {
		SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "调用获取子渠道号方法成功！");
		TaldaLiaLog.e("SimpleDefaultUser getSubChannel(Context context)");
		// The sub-channel ID is converted the same way, so 3 returns "3".
		return TaldaLiaSDK.getInstance().getSubChannelId()+"";
	}


	/**
	 * 返回渠道商名称
	 * @return 渠道商
	 */
	@Override
	public String getChannelDealer(Context context) {
		SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "调用获取当前渠道商名称方法成功！");
		TaldaLiaLog.e("SimpleDefaultUser getChannelDealer(Context context)");
		// Because of the appended empty string, a null dealer name comes back as the text "null"
		// rather than as null.
		return TaldaLiaSDK.getInstance().getChannelDealer()+"";
	}

	@Override
	public void exit() {
		TaldaLiaLog.e("SimpleDefaultUser  exit()");
		SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "SimpleDefaultUser exit()");
	}

	/**
	 * 调用登录接口
	 */
	@Override
	public void login() {
		TaldaLiaLog.e("SimpleDefaultUser login()");
		SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "登录方法调用成功，请检查登录参数是否正确！");
	}


	/**
	 * 调用游客登录接口
	 */
	@Override
	public void loginCustom(String extension) {
		TaldaLiaLog.e("SimpleDefaultUser loginCustom()");
		SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "游客登录方法调用成功，请检查登录参数是否正确！");
	}


	/**
	 * 调用注销接口
	 */
	@Override
	public void logout() {
		TaldaLiaLog.e("SimpleDefaultUser logout()");
		SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "登出方法调用成功，请检查登出是否正常！");
	}

	@Override
	public void userExtraMethodEntrance(int InterfaceType) {
		// The interface type only appears in the toast and the log; nothing branches on it.
		SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "调用扩展方法成功，扩展方法类型为："+InterfaceType);
		TaldaLiaLog.e("SimpleDefaultUser userExtraMethodEntrance(int InterfaceType) InterfaceType="+InterfaceType);
	}

	/**
	 * 游戏数据提交
	 */
	@Override
	public void submitExtraData(UserExtraData extraData) {
		TaldaLiaLog.e("SimpleDefaultUser submitExtraData() ");
		// extraData must be non-null, because its data type is read for the toast text outside any
		// try block.
		SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "额外数据提交方法调用成功，扩展类型为type="+extraData.getDataType());
	}

	@Override
	public void realName() {
		SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "调用实名认证接口成功！");
		TaldaLiaLog.e("SimpleDefaultUser realName() ");
	}

	@Override
	public void extEventFunc(String eventData) {
		// Only logs: unlike most methods here it shows no toast, and eventData is not read.
		TaldaLiaLog.e("SimpleDefaultUser extEventFunc() ");
	}

	@Override
	public void queryAntiAddiction() {
		SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "SimpleDefaultUser queryAntiAddiction()");
		TaldaLiaLog.e("SimpleDefaultUser queryAntiAddiction()");
	}

	@Override
	public void realNameRegister() {
		TaldaLiaLog.e("SimpleDefaultUser realNameRegister()");
		SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "实名认证方法调用成功，请检查实名认证窗口展示是否正常！");
	}

	@Override
	public void switchLogin() {
		TaldaLiaLog.e("SimpleDefaultUser switchLogin()");
		SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "切换账号方法调用成功，请检查切换逻辑是否正常！");
	}

	@Override
	public boolean showAccountCenter() {
		TaldaLiaLog.e("SimpleDefaultUser showAccountCenter()");
		SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "展示个人中心方法调用成功，请检查个人中心展示是否正常！");
		// Always reports success even though no view is opened here.
		return true;
	}

	@Override
	public void queryProducts() {
		SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "SimpleDefaultUser loginCustom()");
		TaldaLiaLog.e("SimpleDefaultUser  queryProducts()");
	}

	@Override
	public void queryBindPhone(int uid) {
		// The uid only appears in the toast text; no lookup is made and nothing is returned.
		SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "调用绑定手机号查询接口成功，查询的Uid为："+uid);
		TaldaLiaLog.e("SimpleDefaultUser queryBindPhone(int uid)");
	}

	@Override
	public void queryAge(int uid) {
		// As with the phone query, the uid is only echoed and no result is produced.
		SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "调用年龄查询接口成功，查询的Uid为："+uid);
		TaldaLiaLog.e("SimpleDefaultUser queryAge(int uid)");
	}

	@Override
	public void postGiftCode(String code) {
		SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "SimpleDefaultUser postGiftCode(String code)");
		TaldaLiaLog.e("SimpleDefaultUser postGiftCode(String code)");
	}

	@Override
	public void SpecialPrivilegeDetection(int PermissionType) {
		SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "SimpleDefaultUser SpecialPrivilegeDetection(int PermissionType)");
		TaldaLiaLog.e("SimpleDefaultUser SpecialPrivilegeDetection(int PermissionType)");
	}

	@Override
	public void extendedFunctionInterface(Context context, int type, String extensionData) {
		SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "SimpleDefaultUser extendedFunctionInterface(Context context, int code,String extension)");
		TaldaLiaLog.e("SimpleDefaultUser extendedFunctionInterface(Context context, int code,String extension)");
	}

	@Override
	public String querySwitchStatus(JSONObject json){
		SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "SimpleDefaultUser querySwitchStatus(JSONObject json)");
		TaldaLiaLog.e("SimpleDefaultUser querySwitchStatus(JSONObject json)");
		// The JSON argument is not read, and the result is always an empty string.
		return "";
	}

	@Override
	public String parameterObtainInterface(Context context, int type, String extension) {
		// Returns an empty string for any type and extension, with no toast or log.
		return "";
	}

	@Override
	public String getADParams(Context context) {
		// Likewise returns an empty string silently; the context is unused.
		return "";
	}

	@Override
	public void scanningFunction(Context context, String extensionData) {
		// extensionData is not read; the call only shows a toast and logs.
		SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "SimpleDefaultUser scanningFunction(Context context, String extensionData)");
		TaldaLiaLog.e("SimpleDefaultUser querySwitchStatus(Context context, String extensionData)");
	}
}
