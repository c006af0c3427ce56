/*
 * Global SDK settings held as public static fields: fixed payment-type and ad-channel constants
 * plus mutable state such as init flags, login token, screen orientation and announcement data
 * that other classes read and overwrite at run time. The screen_orientation value is compared
 * elsewhere against 1002 (landscape) and 1001 (portrait), so changing its codes affects every
 * activity that forces orientation. getsms_type turns a small integer into the SMS purpose string.
 */
package com.example.sdklibrary.config;

import com.example.sdklibrary.bean.Announcement;

/**
 * function:sdk所需要的全局变量
 */
public class LeLanConfig {
    /**
     * 广告渠道ID
     */
    public static final int ad_channel_id = 0;
    /**
     * 是否使用服务器--true正式服务器，false测试服务器
     **/
    public static Boolean server_type = false;
    /**
     * 版本号
     */
    public static String lelan_version = "6.1.1";
    /**
     * 游戏包编号
     **/
    public static int project_id = 1;
    /**
     * app_id
     */
    public static int app_id = 110;
    /**
     * 渠道ID
     */
    public static int channel_id = 0;
    /**
     * app_secret
     */
    public static String app_secret = "YOUR_APP_SECRET";
    /**
     * 沙盒支付
     */
    public static int PAY_SANDBOX = 0;
    /**
     * GooglePlay支付
     */
    public static final int GOOGLE_PAY = 1;

    /**
     * Starts as an empty string, so code reading it before a login has set it gets "" rather than
     * null.
     */
    public static String login_token = "";
    /**
     * 横竖屏
     */
    public static int screen_orientation = 1001;
    /**
     * 是否初始化了SDK
     **/
    public static boolean isInit = false;
    /**
     * 是否是实名制
     **/
    public static boolean is_real = false;
    /**
     * These red-dot flags all start false and are plain statics, so a value set anywhere stays
     * until the process ends or it is reset.
     */
    public static boolean is_help_dot = false;              //帮助中心是否添加提示图标
    public static boolean is_consult_dot = false;          //咨询详情是否添加提示图标
    public static boolean is_git_bag_dot = false;          //礼包中心是否添加提示图标
    public static boolean is_admin_dot = false;              //管理中心是否添加提示图标
    public static boolean is_float_ball_dot = false;          //浮标是否添加提示图标
    /**
     * 启动页广告
     */
    public static Announcement announcement = null;
    /**
     * 公告状态码
     **/
    public static int AnnouncementCode = 1000;
    /**
     * 公告标题名称
     **/
    public static String AnnouncementTitle = "";
    /**
     * 公告详情
     **/
    public static String AnnouncementContent = "";
    /**
     * 公告图片地址
     */
    public static String AnnouncementURL = "";
    /**
     * 是否初始化成功
     **/
    public static boolean initResult = false;

    /**
     * 是否需要登录  true 注册界面    false是登录界面
     */
    public static boolean needLogin = false;
    /**
     * MOL支付
     */
    public static final int MOL_PAY = 3;
    /**
     * PayPal支付
     */
    public static final int PAYPAL_PAY = 5;
    /**
     * MyCard支付
     */
    public static final int MYCARD_PAY = 2;
    /**
     * 全部支付方式
     */
    public static final int ALL_PAY = 4;

    /**
     * one store支付
     */
    public static final int ONE_STORE_PAY = 6;

    /**
     * PlayerMax移动端/SDK接入标准类型 web
     */
    public static final int SDK_WEB_PAY = 7;


    /**
     * Maps 0 to 5 onto SMS purpose strings through an if chain; 1 and 3 both yield "findpwd_auth",
     * and any other number, including negatives, returns null, so callers must handle a null
     * result.
     */
    public static String getsms_type(int num) {
        if (num == 0) {
            return "phone_reg_login";
        } else if (num == 1) {
            return "findpwd_auth";
        } else if (num == 2) {
            return "phone_bind_auth";
        } else if (num == 3) {
            return "findpwd_auth";
        } else if (num == 4) {
            return "email_bind_auth";
        } else if (num == 5) {
            return "email_user";
        } else {
            return null;
        }
    }
}
