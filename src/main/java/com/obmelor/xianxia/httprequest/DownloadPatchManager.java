/*
 * Downloads one file over HTTP on its own thread and reports progress and the result to Unity as
 * strings that start with event. Callers set the arguments, call Init to reset the flags and
 * create the target folder, then call Download. Clear stops the download from any thread, and the
 * paused flag, which subclasses set, holds the copy loop. The worker thread and the callers share
 * only the volatile paused and stopped flags and this object's monitor, which is notified to wake
 * a waiting loop.
 */
package com.obmelor.xianxia.httprequest;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * 热更新下载：在后台把url下载到path，校验md5，把进度和结果回传给Unity。
 * Messages go to "SdkGameObject"/"OnSdkCallfunc": "<event>Progress#<percent>#<bytes>#<total>" on
 * each new percent, then "<event>Finish#<path>#<version>#<jsondata>", or
 * "<event>Fail#<reason>#<path>" with reason http_<code>, md5 or the exception text.
 */
public class DownloadPatchManager {
    /**
     * Prefix of every message; subclasses replace it in their constructor.
     */
    protected String event = "DownloadPatch";
    private String url;
    /**
     * Null or empty skips the checksum check.
     */
    private String md5 = "";
    private String path;
    private int version;
    private String jsondata = "";
    protected volatile boolean paused = false;
    private volatile boolean stopped = false;
    private Thread thread;

    /**
     * Without a path the file goes to the temp (cache) directory under the url's file name; no md5 check.
     */
    public void SetDownloadArgs(String url) {
        // The file name is everything after the last '/'; for example, a url ending in
        // /patch_3.zip is saved as patch_3.zip.
        SetDownloadArgs(url, "", new File(System.getProperty("java.io.tmpdir"),
                url.substring(url.lastIndexOf('/') + 1)).getPath(), 0, "");
    }

    public void SetDownloadArgs(String url, String md5, String path, int version, String jsondata) {
        this.url = url;
        this.md5 = md5;
        this.path = path;
        this.version = version;
        this.jsondata = jsondata;
    }

    /**
     * Must come after SetDownloadArgs, because it needs path, and before Download. It also clears
     * flags left over from an earlier Clear or pause.
     */
    public void Init() {
        stopped = false;
        paused = false;
        File parent = new File(path).getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
    }

    public void Download() {
        // Each call starts a new thread named after event and returns at once.
        thread = new Thread(this::run, event);
        thread.start();
    }

    /**
     * Stops a running download; the partly written file is deleted and no end message is sent.
     */
    public void Clear() {
        // stopped is set before notifyAll, so a loop waking in waitWhilePaused sees it and leaves.
        stopped = true;
        synchronized (this) {
            notifyAll();
        }
    }

    private void run() {
        File file = new File(path);
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                send("Fail#http_" + code + "#" + path);
                return;
            }
            // This is -1 when the server sends no length. Every chunk then gives percent 0, so
            // only one Progress message is sent.
            long total = conn.getContentLengthLong();
            long done = 0;
            int percent = -1;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    // A pause takes effect between chunks: the chunk just read is held and is
                    // written only after the download resumes.
                    waitWhilePaused();
                    // Checked after the wait, so a Clear during a pause ends the loop before that
                    // chunk is written.
                    if (stopped) {
                        break;
                    }
                    out.write(buf, 0, n);
                    done += n;
                    // Example: total 2,000,000 and done 30,000 give 30,000*100/2,000,000 = 1.
                    // Messages go out only when the whole percent changes, and long arithmetic
                    // keeps done*100 from overflowing for large files.
                    int p = total > 0 ? (int) (done * 100 / total) : 0;
                    if (p != percent) {
                        percent = p;
                        send("Progress#" + p + "#" + done + "#" + total);
                    }
                }
            }
            if (stopped) {
                file.delete();
                return;
            }
            // Compared, ignoring case, with md5Of's lowercase hex; on a mismatch the file is
            // deleted before the failure is reported.
            if (md5 != null && !md5.isEmpty() && !md5.equalsIgnoreCase(md5Of(file))) {
                file.delete();
                send("Fail#md5#" + path);
                return;
            }
            send("Finish#" + path + "#" + version + "#" + jsondata);
        } catch (Exception e) {
            Log.e("Unity", event + ": ", e);
            // The reason is the exception's toString, class name plus message; timeouts from the
            // 15 s connect and 30 s read limits end up here too.
            send("Fail#" + e + "#" + path);
        } finally {
            // Runs on every path, including the early return for an HTTP error.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * synchronized because wait needs this object's monitor. The loop checks again after each
     * wake, so spurious wake-ups and a stop during a pause both behave.
     */
    private synchronized void waitWhilePaused() throws InterruptedException {
        while (paused && !stopped) {
            wait();
        }
    }

    private void send(String data) {
        UnityPlayer.UnitySendMessage("SdkGameObject", "OnSdkCallfunc", event + data);
    }

    private static String md5Of(File file) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                digest.update(buf, 0, n);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest.digest()) {
            // Two lowercase hex digits per byte, so the 16 MD5 bytes give a 32-character string.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
