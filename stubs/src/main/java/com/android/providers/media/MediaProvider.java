// Stand-in for the device's MediaStore provider (authority "media"): an in-memory SQLite table of media rows and their files.
package com.android.providers.media;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Serves content://media/external/file (images and videos together), the images and video
 * collections (.../images/media, .../video/media) and their items (.../ID). A row's _data column
 * names its file; a video's thumbnail is its frame at time 0, from MediaMetadataRetriever. As on
 * API 30 and later, LIMIT is refused in the sort order (QUERY_ARG_LIMIT takes it), and a photo's
 * stream has its EXIF GPS position removed unless the uri asks for the original, which needs
 * ACCESS_MEDIA_LOCATION.
 * Register it with Robolectric.setupContentProvider(MediaProvider.class, "media").
 */
public final class MediaProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // The table lives in memory, so rows last only as long as this provider object, unlike the
        // device's persistent database.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, media_type INTEGER,"
                + " datetaken INTEGER, width INTEGER, height INTEGER, duration INTEGER, _display_name TEXT,"
                + " bucket_display_name TEXT, relative_path TEXT, _data TEXT)");
        return true;
    }

    /** 1 for the images collection, 3 for videos, null for the files collection. */
    private static String mediaType(Uri uri) {
        String collection = uri.getPathSegments().get(1);
        return collection.equals("images") ? "1" : collection.equals("video") ? "3" : null;
    }

    /** The resolver's queries arrive in this form; QUERY_ARG_LIMIT caps the rows. */
    @Override
    public Cursor query(Uri uri, String[] projection, Bundle queryArgs, CancellationSignal cancellationSignal) {
        Bundle args = queryArgs != null ? queryArgs : Bundle.EMPTY;
        return select(uri, projection, args.getString(ContentResolver.QUERY_ARG_SQL_SELECTION),
                args.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS),
                args.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER),
                args.containsKey(ContentResolver.QUERY_ARG_LIMIT) ? String.valueOf(args.getInt(ContentResolver.QUERY_ARG_LIMIT)) : null);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return select(uri, projection, selection, selectionArgs, sortOrder, null);
    }

    private Cursor select(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, String limit) {
        if (sortOrder != null && sortOrder.toUpperCase(Locale.ROOT).contains("LIMIT")) {
            throw new IllegalArgumentException("Invalid token LIMIT");
        }
        List<String> args = new ArrayList<>();
        if (selectionArgs != null) {
            args.addAll(Arrays.asList(selectionArgs));
        }
        StringBuilder where = new StringBuilder(selection == null ? "1" : "(" + selection + ")");
        String mediaType = mediaType(uri);
        if (mediaType != null) {
            where.append(" AND media_type = ?");
            args.add(mediaType);
        }
        // An item uri ends with the row id.
        if (uri.getPathSegments().size() > 3) {
            where.append(" AND _id = ?");
            args.add(uri.getLastPathSegment());
        }
        return db.query("files", projection, where.toString(), args.toArray(new String[0]), null, null, sortOrder, limit);
    }

    @Override
    public String getType(Uri uri) {
        String mediaType = mediaType(uri);
        // Items and collections alike get a wildcard type here, and files-collection uris get
        // null; the device's provider gives an item its stored MIME type.
        return mediaType == null ? null : mediaType.equals("1") ? "image/*" : "video/*";
    }

    /** Adds a row to the images or video collection and tells that collection's observers. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        String mediaType = mediaType(uri);
        if (mediaType != null) {
            row.put("media_type", Integer.valueOf(mediaType));
        }
        long id = db.insert("files", null, row);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    /**
     * Opens the item's file read-only; the resolver's streams and thumbnails read through this. A
     * photo with a GPS position is served as a copy without it unless the original is asked for.
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor cursor = query(uri, new String[]{"_data", "media_type"}, null, null, null)) {
            // A collection uri (no row id) names no single file.
            if (uri.getPathSegments().size() <= 3 || !cursor.moveToFirst()) {
                throw new FileNotFoundException("no media item " + uri);
            }
            File file = new File(cursor.getString(0));
            if (MediaStore.getRequireOriginal(uri)) {
                if (getContext().checkCallingOrSelfPermission(Manifest.permission.ACCESS_MEDIA_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    throw new UnsupportedOperationException("Caller must hold ACCESS_MEDIA_LOCATION to access the original");
                }
            } else if (cursor.getInt(1) == 1 && new ExifInterface(file).getAttribute(ExifInterface.TAG_GPS_LATITUDE) != null) {
                File redacted = File.createTempFile("redacted", ".jpg", getContext().getCacheDir());
                Files.copy(file.toPath(), redacted.toPath(), StandardCopyOption.REPLACE_EXISTING);
                ExifInterface exif = new ExifInterface(redacted);
                for (String tag : new String[]{ExifInterface.TAG_GPS_LATITUDE, ExifInterface.TAG_GPS_LATITUDE_REF,
                        ExifInterface.TAG_GPS_LONGITUDE, ExifInterface.TAG_GPS_LONGITUDE_REF}) {
                    exif.setAttribute(tag, null);
                }
                exif.saveAttributes();
                file = redacted;
            }
            // The mode is ignored and the file always opens read-only, whereas the device's
            // provider opens an item its caller owns for writing when asked.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        } catch (FileNotFoundException e) {
            throw e;
        } catch (IOException e) {
            throw new FileNotFoundException(e.toString());
        }
    }

    /** A video item asked for as an image (its thumbnail) is its frame at time 0, fitted within EXTRA_SIZE, as a PNG. */
    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        try (Cursor cursor = query(uri, new String[]{"media_type", "_data"}, null, null, null);
             MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            // An image item asked for as an image gets its whole file through ContentProvider's
            // default here, while the device's provider serves a thumbnail.
            if (!mimeTypeFilter.startsWith("image/") || !cursor.moveToFirst() || cursor.getInt(0) != 3) {
                return super.openTypedAssetFile(uri, mimeTypeFilter, opts);
            }
            retriever.setDataSource(cursor.getString(1));
            Bitmap frame = retriever.getFrameAtTime(0);
            Point size = opts.getParcelable(ContentResolver.EXTRA_SIZE, Point.class);
            float scale = Math.min(1f, Math.min((float) size.x / frame.getWidth(), (float) size.y / frame.getHeight()));
            Bitmap thumbnail = Bitmap.createScaledBitmap(frame, Math.round(frame.getWidth() * scale),
                    Math.round(frame.getHeight() * scale), true);
            File file = File.createTempFile("thumb", ".png", getContext().getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                thumbnail.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return new AssetFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY),
                    0, AssetFileDescriptor.UNKNOWN_LENGTH);
        } catch (FileNotFoundException e) {
            throw e;
        } catch (IOException e) {
            throw new FileNotFoundException(e.toString());
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Updates always throw in this stub; the device's provider lets an app update its own
        // rows.
        throw new UnsupportedOperationException("update");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletes always throw here, while the device's provider deletes rows the caller owns
        // along with their files.
        throw new UnsupportedOperationException("delete");
    }
}
