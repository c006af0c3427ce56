package com.example.sdklibrary.bean;

/**
 * The channel just bound ("email", "facebook", "google", "apple", "twitter", "line"), sent to the game.
 */
public class BindingTypeBean {

    private String channel;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
