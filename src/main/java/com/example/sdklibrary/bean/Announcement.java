/*
 * Holds an announcement's title, time window, redirect link, body and author beside the reply's
 * code and message. Each field has a setter only, so this class takes values in and hands none
 * back.
 */
package com.example.sdklibrary.bean;

/**
 * The announcement shown after login (parsed from the announcement reply).
 */
public class Announcement {

    private int code;
    private String message;
    private String title;
    /**
     * Both times stay raw strings, and nothing here parses or orders them.
     */
    private String startTime;
    private String endTime;
    private String redirectUrl;
    private String content;
    private String author;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
}
