/*
 * Plain holder that the game fills through its setters before InputDialogManager.Show reads it; no
 * value is checked or converted here.
 */
package com.obmelor.xianxia.input;

/**
 * 游戏输入框的设置：来源id、键盘类型、位置、字号、对齐、宽度、背景色（0深色，1白色）和初始文本。
 */
public class InputDialogSetting {
    private int fromId;
    /**
     * A Unity TouchScreenKeyboardType number, which InputDialogManager.inputType maps to an
     * Android input type.
     */
    private int keyboardType;
    /**
     * x and y are pixel offsets of the window from its top and start edges.
     */
    private int x;
    private int y;
    /**
     * In pixels.
     */
    private int fontSize;
    /**
     * Passed unchanged to EditText.setGravity, so it holds Android Gravity flags.
     */
    private int gravity;
    private int width;
    /**
     * Only 1 means white; every other value means dark.
     */
    private int bgcolor;
    /**
     * Initial text; the cursor is placed at its end.
     */
    private String text;

    public int getFromId() {
        return fromId;
    }

    public void setFromId(int fromId) {
        this.fromId = fromId;
    }

    public int getKeyboardType() {
        return keyboardType;
    }

    public void setKeyboardType(int keyboardType) {
        this.keyboardType = keyboardType;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getBgcolor() {
        return bgcolor;
    }

    public void setBgcolor(int bgcolor) {
        this.bgcolor = bgcolor;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
