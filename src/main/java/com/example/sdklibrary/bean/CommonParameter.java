/*
 * Holds six string settings, set together through the constructor or one at a time through
 * setters, and turns all of them except app_secret into text in toString. It keeps no other state
 * and checks nothing, so any field may be null.
 */
package com.example.sdklibrary.bean;

import com.example.sdklibrary.base.StringBuilderUtils;

public class CommonParameter {
    private  String projectId;//应用ID
    private  String appId;//分包的Id
    private  String sdkVer;//sdk版本
    private  String ad_channel_id;//渠道ID
    private  String app_secret;//秘钥
    private  String channel_id;//渠道ID

    /**
     * All six parameters are Strings taken by position, so passing two in the wrong order still
     * compiles. ad_channel_id and channel_id are separate fields and are never linked.
     */
    public CommonParameter(String projectId, String appId, String sdkVer, String ad_channel_id, String app_secret, String channel_id) {
        this.projectId = projectId;
        this.appId = appId;
        this.sdkVer = sdkVer;
        this.ad_channel_id = ad_channel_id;
        this.app_secret = app_secret;
        this.channel_id = channel_id;
    }

    public String getAd_channel_id() {
        return ad_channel_id;
    }

    public String getAppId() {
        return appId;
    }

    public String getApp_secret() {
        return app_secret;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getSdkVer() {
        return sdkVer;
    }

    public void setAd_channel_id(String ad_channel_id) {
        this.ad_channel_id = ad_channel_id;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setApp_secret(String app_secret) {
        this.app_secret = app_secret;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setSdkVer(String sdkVer) {
        this.sdkVer = sdkVer;
    }

    @Override
    public String toString() {
        // Builds the text field by field, then hands the builder, channel_id and the closing "'}"
        // to StringBuilderUtils.appendAndBuild and returns its result. app_secret is never
        // appended, and a null field is written as the word null by StringBuilder.append.
        return StringBuilderUtils.appendAndBuild(new StringBuilder("CommonParameter{projectId='").append(projectId)
                .append("', appId='").append(appId)
                .append("', sdkVer='").append(sdkVer)
                .append("', ad_channel_id='").append(ad_channel_id)
                .append("', channel_id='"), channel_id, "'}");
    }
}
