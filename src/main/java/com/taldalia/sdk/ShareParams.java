/*
 * Mutable carrier of share content. shareType starts at 1 and every other field starts at null,
 * and the setters fill them one by one. Only title, content, sourceUrl, localUrl and imageByte
 * have getters, so the other fields can be set but not read back through this class.
 */
package com.taldalia.sdk;

/**
 * What the game shares (extended function 8001), handed to TaldaLiaShare.
 */
public class ShareParams {

    private int shareType = 1;
    private String title;
    private String content;
    private String sourceUrl;
    private String imageUrl;
    private String localUrl;
    private String appName;
    private String summary;
    private String extension;
    private String videoPath;
    /**
     * Stored by reference: getImageByte returns the same array that was given to setImageByte, so
     * later changes to that array show up here.
     */
    private byte[] imageByte;

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    /**
     * Takes the caller's array without copying it; null clears the image.
     */
    public void setImageByte(byte[] imageByte) {
        this.imageByte = imageByte;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public byte[] getImageByte() {
        return imageByte;
    }
}
