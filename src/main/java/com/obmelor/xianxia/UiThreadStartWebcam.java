/*
 * Abstract Runnable that only carries the folder type, path and file name; subclasses supply run()
 * and read these protected fields.
 */
package com.obmelor.xianxia;

/**
 * 在UI线程启动相机Activity的任务，携带文件夹类型、路径和文件名。
 */
public abstract class UiThreadStartWebcam implements Runnable {
    protected String type;
    protected String filepath;
    protected String filename;

    public UiThreadStartWebcam(String type, String filepath, String filename) {
        this.type = type;
        this.filepath = filepath;
        this.filename = filename;
    }
}
