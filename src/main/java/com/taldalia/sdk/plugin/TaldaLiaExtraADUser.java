/*
 * Forwards app lifecycle events, data reports and extension calls to an optional ad plugin that
 * PluginFactory loads under id 7. init() stores the plugin in a public field and, when one is
 * found, immediately runs its initADConfig. Every other method checks that field first and returns
 * (or reports false) while it is null. Calls made before init(), or when no plugin loads,
 * therefore do nothing.
 */
package com.taldalia.sdk.plugin;

import com.taldalia.sdk.IADUser;
import com.taldalia.sdk.UserExtraData;
import com.taldalia.sdk.base.PluginFactory;
import com.taldalia.sdk.log.TaldaLiaLog;

/**
 * 额外广告对接插件
 */
public class TaldaLiaExtraADUser {
    /**
     * Null until init() gets a plugin from PluginFactory; public, so other code can read or
     * replace it directly.
     */
    public IADUser extraADPlugin;
    public static TaldaLiaExtraADUser instrance;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards; there
     * is no locking.
     */
    public static TaldaLiaExtraADUser getInstance() {
        if (instrance == null) {
            instrance = new TaldaLiaExtraADUser();
        }
        return instrance;
    }

    /**
     * 退出时调用
     */
    public void exit() {
        if (extraADPlugin == null) {
            return;
        }
        extraADPlugin.exit();
    }

    /**
     * 扩展接口
     * @param code
     * @param msg
     */
    public void extendedFunctionInterface(int code, String msg) {
        // A null message is dropped before the plugin check, so the plugin never receives a null
        // msg.
        if(msg==null){
            return;
        }
        if (extraADPlugin == null) {
            return;
        }
        extraADPlugin.extendedFunctionInterface(code, msg);
    }

    /**
     * 额外插件初始化
     */
    public void init() {
        // Asks PluginFactory for the plugin registered under id 7; the cast assumes whatever it
        // returns implements IADUser.
        extraADPlugin = (IADUser) PluginFactory.getInstance().initPlugin(7);
        if (extraADPlugin == null) {
            TaldaLiaLog.e("TaldaLiaExtraADUser init extraADPlugin=null extraADPlugin=" + extraADPlugin);
        }
        // Ad config is set up only once a plugin is present; initADConfig would return early
        // anyway without one.
        if (extraADPlugin != null) {
            TaldaLiaLog.e("TaldaLiaExtraADUser init extraADPlugin!=null extraADPlugin=" + extraADPlugin);
            // 初始化通用广告配置
            initADConfig();
        }
    }

    /**
     * 初始化广告配置
     */
    public void initADConfig() {
        TaldaLiaLog.d("TaldaLiaExtraADUser initADConfig extraADPlugin==" + extraADPlugin);
        if (extraADPlugin == null) {
            return;
        }
        extraADPlugin.initADConfig();
    }

    public boolean isSupport(String functionName) {
        if (extraADPlugin == null) {
            return false;
        }

        // With no plugin loaded, every function name reports as unsupported.
        return extraADPlugin.isSupportMethod(functionName);
    }

    /**
     * 登录数据上报
     * @param roleInfo
     */
    public void loginDataReport(String roleInfo) {
        if (extraADPlugin == null) {
            return;
        }
        extraADPlugin.loginDataReport(roleInfo);
    }
    /**
     *  onDestroy阶段调用
     */
    public void onDestroy() {
        if (extraADPlugin == null) {
            return;
        }
        extraADPlugin.onDestroy();
    }
    /**
     *  onPause阶段调用
     */
    public void onPause() {
        if (extraADPlugin == null) {
            return;
        }
        extraADPlugin.onPause();
    }

    /**
     * 请求权限回调处理
     * @param requestCode
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (extraADPlugin == null) {
            return;
        }
        // The permission arrays are passed to the plugin unchanged.
        extraADPlugin.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    /**
     *  onRestart阶段调用
     */
    public void onRestart() {
        if (extraADPlugin == null) {
            return;
        }
        extraADPlugin.onRestart();
    }

    /**
     *  onResume阶段调用
     */
    public void onResume() {
        if (extraADPlugin == null) {
            return;
        }
        extraADPlugin.onResume();
    }

    /**
     *  onStop阶段调用
     */
    public void onStop() {
        if (extraADPlugin == null) {
            return;
        }
        extraADPlugin.onStop();
    }

    /**
     * 充值数据上报
     */
    public void payDataReoprt(String payInfo) {
        if (extraADPlugin == null) {
            return;
        }
        extraADPlugin.payDataReoprt(payInfo);
    }

    /**
     * 请求支付上报
     * @param orderInfo
     */
    public void payStartReport(String orderInfo) {
        if (extraADPlugin == null) {
            return;
        }
        extraADPlugin.payStartReport(orderInfo);
    }
    /**
     * 注册数据上报
     * @param roleInfo
     */
    public void registerDataReport(String roleInfo) {
        if (extraADPlugin == null) {
            return;
        }
        extraADPlugin.registerDataReport(roleInfo);
    }

    /**
     * 广告平台所需游戏内数据上报接口
     */
    public void submitGameData(UserExtraData userExtraData) {
        if (extraADPlugin == null) {
            return;
        }
        extraADPlugin.submitGameData(userExtraData);
    }

}
