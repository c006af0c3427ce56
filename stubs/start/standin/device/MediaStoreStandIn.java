// Stands in for the device's media store (content://media) under Robolectric: rows of pictures kept in
// files on the shared storage, inserted, queried (_id, _data, _display_name, mime_type), typed and opened.
package standin.device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class MediaStoreStandIn extends ContentProvider {
    private static final String[] COLUMNS = {"_id", "_data", "_display_name", "mime_type"};
    private final List<Object[]> rows = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = rows.size() + 1;
        String dir = values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
        String name = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        File folder = Environment.getExternalStoragePublicDirectory(dir == null ? Environment.DIRECTORY_PICTURES : dir);
        folder.mkdirs();
        File file = new File(folder, name == null ? "IMG_" + id : name);
        rows.add(new Object[]{id, file.getPath(), file.getName(), values.getAsString(MediaStore.MediaColumns.MIME_TYPE)});
        return ContentUris.withAppendedId(uri, id);
    }

    private Object[] row(Uri uri) throws FileNotFoundException {
        long id = ContentUris.parseId(uri);
        if (id < 1 || id > rows.size()) {
            throw new FileNotFoundException(uri.toString());
        }
        return rows.get((int) id - 1);
    }

    /**
     * Projection, selection and sort order are ignored and only a single-item URI yields a row, so
     * a collection URI gives an empty cursor, unlike the real media store, which returns matching
     * rows.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        try {
            cursor.addRow(row(uri));
        } catch (FileNotFoundException | NumberFormatException e) {
            // no such picture: an empty cursor
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        try {
            return (String) row(uri)[3];
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(new File((String) row(uri)[1]), ParcelFileDescriptor.parseMode(mode));
    }

    /**
     * Removes nothing and returns 0, unlike the real media store, which deletes matching rows.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
