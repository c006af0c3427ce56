/*
 * Static helpers for media files: timestamped names and target Files for pictures and videos,
 * turning a Uri into a filesystem path where the provider exposes one, and reading a video's
 * duration. getPath chooses its handling from the Uri's authority or scheme, and asks
 * getDataColumn for the _data column of content Uris. Failures are caught and returned as null or
 * 0, except for errors that escape the inner handling of getVideoDuration.
 */
package com.taldalia.sdk.extension.plugin.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtils {

    /**
     * Supplies the random millisecond offset used by generateVideoPath.
     */
    public static SecureRandom random = new SecureRandom();
    /**
     * Created on the first generateVideoPath call and reused by every later call.
     */
    private static SimpleDateFormat generatingVideoPathFormat;

    /**
     * type 0 gives a picture name that uses the suffix as its extension, or "jpg" when the suffix
     * is null or empty; for example, suffix "png" gives IMG_<yyyyMMdd_HHmmss_SSS>.png. Any other
     * type gives VID_<...>.mp4 and ignores the suffix. Names differ only when calls are at least 1
     * ms apart.
     */
    public static String generateFileName(int type, String suffix) {
        String timeStamp;
        String extension;
        Date date = new Date();
        date.setTime(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS");
        timeStamp = simpleDateFormat.format(date);
        if (type == 0) {
            extension = TextUtils.isEmpty(suffix) ? "jpg" : suffix;
            return "IMG_" + timeStamp + "." + extension;
        } else {
            return "VID_" + timeStamp + ".mp4";
        }
    }

    public static File generatePicturePath(Context context) {
        return generatePicturePath(context, null);
    }

    /**
     * Only builds a File object; nothing is created on disk. getExternalFilesDir can return null,
     * and new File(null, name) then yields a bare relative name rather than null.
     */
    public static File generatePicturePath(Context context, String suffix) {
        try {
            File mediaStorageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            return new File(mediaStorageDir, generateFileName(0, suffix));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static File generateVideoPath(Context context) {
        return generateVideoPath(context, false);
    }

    /**
     * tempPath chooses the external cache dir; otherwise the app's own Pictures dir is used, for
     * videos as well. The file is not created.
     */
    public static File generateVideoPath(Context context, boolean tempPath) {
        try {
            File mediaStorageDir = tempPath ? context.getExternalCacheDir()
                    : context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            Date date = new Date();
            // random offset so that names generated close together differ
            date.setTime(System.currentTimeMillis() + 1 + random.nextInt(1000));
            if (generatingVideoPathFormat == null) {
                generatingVideoPathFormat =
                        new SimpleDateFormat("yyyyMMdd_HHmmss_SSS");
            }
            String timeStamp = generatingVideoPathFormat.format(date);
            return new File(mediaStorageDir, "VID_" + timeStamp + ".mp4");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the "TaldaLia" folder under public Pictures. mkdirs is false when the folder already
     * exists, hence the exists check. Returns null if it cannot be created or storage is not
     * mounted.
     */
    private static File getAlbumDir(boolean create) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "TaldaLia");
            if (!dir.mkdirs() && !dir.exists()) {
                Log.d("FileUtils_getAlbumDir", "failed to create directory");
                return null;
            }
        } else {
            Log.d("FileUtils_getAlbumDir", "External storage is not mounted READ/WRITE.");
        }
        return dir;
    }

    public static String getDataColumn(Context context, Uri uri, String selection,
                                       String[] selectionArgs) {
        String path = null;
        String[] projection = new String[]{"_data"};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndexOrThrow("_data");
                path = cursor.getString(index);
                if (path.startsWith("content://") ||
                        (!path.startsWith("/") && !path.startsWith("file://"))) {
                    path = null;
                }
            }
        } catch (Exception ignored) {
            return null;
        }
        return path;
    }

    /**
     * Document Uris from the external-storage, downloads and media providers are resolved from
     * their document id, and other document Uris give null. Content Uris go to getDataColumn, file
     * Uris return their path part, and other schemes give null.
     */
    public static String getPath(Context context, Uri uri) {
        try {
            if (DocumentsContract.isDocumentUri(context, uri)) {
                if (isExternalStorageDocument(uri)) {
                    String docId = DocumentsContract.getDocumentId(uri);
                    // The id has the form "<volume>:<relative path>"; for example,
                    // "primary:DCIM/a.jpg" becomes <external storage root>/DCIM/a.jpg. Only the
                    // primary volume is handled, so other volumes give null.
                    String[] split = docId.split(":");
                    String type = split[0];

                    if ("primary".equalsIgnoreCase(type)) {
                        return Environment.getExternalStorageDirectory() + "/" + split[1];
                    }
                } else if (isDownloadsDocument(uri)) {

                    String id = DocumentsContract.getDocumentId(uri);
                    // The document id must parse as a long; a non-numeric id throws
                    // NumberFormatException, which is caught below and gives null.
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));

                    return getDataColumn(context, contentUri, null, null);
                } else if (isMediaDocument(uri)) {
                    String docId = DocumentsContract.getDocumentId(uri);
                    // The id has the form "<kind>:<row id>"; for example, "image:42" queries the
                    // images table with _id = 42. An unknown kind leaves contentUri null, and the
                    // failed query gives null.
                    String[] split = docId.split(":");
                    String type = split[0];

                    Uri contentUri = null;
                    switch (type) {
                        case "image":
                            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            break;
                        case "video":
                            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                            break;
                        case "audio":
                            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                            break;
                    }

                    String selection = "_id=?";
                    String[] selectionArgs = new String[]{
                            split[1]
                    };

                    return getDataColumn(context, contentUri, selection, selectionArgs);
                }
            } else if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
                return getDataColumn(context, uri, null, null);
            } else if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the container's duration in milliseconds, or 0 when the source cannot be opened or
     * the key is missing (parseLong(null) throws and is caught). The retriever is released on
     * every path.
     */
    public static long getVideoDuration(Context context, Uri uri) {
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(context, uri);
                String duration =
                        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                return Long.parseLong(duration);
            } catch (Exception e) {
                Log.w("FileUtils", "获取视频时长失败");
            } finally {
                retriever.release();
            }
            return 0;
        } catch (Throwable throwable) {
            // release() declares a checked IOException on newer SDKs; it is passed on unchecked
            throw sneakyThrow(throwable);
        }
    }

    /**
     * getPath uses these authority checks to decide how a document id is read.
     */
    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * T is inferred as RuntimeException at the call site, so a checked Throwable is rethrown
     * without wrapping or a throws clause. The return type only lets callers write "throw
     * sneakyThrow(t)"; the method never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
