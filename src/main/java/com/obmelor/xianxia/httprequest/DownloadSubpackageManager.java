package com.obmelor.xianxia.httprequest;

/**
 * 分包下载：同热更新下载，消息以"DownloadSubpack"开头，并可暂停/继续。
 */
public class DownloadSubpackageManager extends DownloadPatchManager {

    public DownloadSubpackageManager() {
        event = "DownloadSubpack";
    }

    /**
     * "pause" holds the download; any other status resumes it.
     */
    public void ChangeStatus(String status) {
        synchronized (this) {
            paused = "pause".equals(status);
            notifyAll();
        }
    }
}
