/*
 * Runs one media request from the method channel, choosing the work by task: 0 lists recent photos
 * and videos from MediaStore, 1 renders a PNG thumbnail for one item, and any other value copies
 * one item into the cache directory. Inputs come from the MethodCall arguments and from the
 * plugin's content resolver and context. Answers are wrapped in reply objects and posted to the
 * plugin's handler, so the result is completed on that handler's thread, not here. The listing
 * returns each item id as a content URI string, which the other two tasks parse back.
 */
package app.zaltezo.plugins;

import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;

import kotlin.collections.CollectionsKt;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Size;

import androidx.exifinterface.media.ExifInterface;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import plugin.MediaPlugin;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.collections.builders.ListBuilder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class MediaWorker implements Runnable {
    /**
     * Selects the branch in run; any value other than 0 or 1 falls to the copy branch.
     */
    public final int task;
    public final MediaPlugin plugin;
    public final MethodCall call;
    public final MethodChannel.Result result;

    public MediaWorker(MediaPlugin plugin, MethodCall call, MethodChannel.Result result, int task) {
        this.task = task;
        this.plugin = plugin;
        this.call = call;
        this.result = result;
    }

    @Override
    public final void run() {
        switch (task) {
            case 0: {
                Handler handler = (Handler) plugin.handler;
                // Only the exact status "denied" stops the listing; with any other status the
                // query runs, and a missing grant then shows up as the SecurityException caught
                // below.
                if (plugin.permissionStatus().equals("denied")) {
                    handler.post(new ReplyTask(result, 2));
                    return;
                }
                // Numbers arrive over the channel as Integer or Long, so both bounds are read as
                // Number and widened to long; sinceMillis is required and untilMillis is optional.
                Number since = call.argument("sinceMillis");
                Long sinceMillis = since != null ? Long.valueOf(since.longValue()) : null;
                if (sinceMillis == null) {
                    handler.post(new ReplyTask(result, 3));
                    return;
                }
                Number until = call.argument("untilMillis");
                Long untilMillis = until != null ? Long.valueOf(until.longValue()) : null;
                Double lat = call.argument("lat");
                Double lng = call.argument("lng");
                Double radiusMeters = call.argument("radiusMeters");
                Location venue;
                // A venue exists only when both lat and lng are given. Without radiusMeters the
                // venue still causes EXIF reads, but nothing is filtered by distance.
                if (lat != null && lng != null) {
                    venue = new Location("venue");
                    venue.setLatitude(lat);
                    venue.setLongitude(lng);
                } else {
                    venue = null;
                }
                // The Files collection holds images and videos together, so one query covers both;
                // media_type 1 and 3 are the MediaStore image and video types.
                Uri contentUri = MediaStore.Files.getContentUri("external");
                boolean hasRelativePath = Build.VERSION.SDK_INT >= 29;
                ListBuilder columns = new ListBuilder(10);
                columns.add("_id");
                columns.add("media_type");
                columns.add("datetaken");
                columns.add("width");
                columns.add("height");
                columns.add("duration");
                columns.add("_display_name");
                columns.add("bucket_display_name");
                // The relative_path column exists only from API 29, so it is projected only there.
                if (hasRelativePath) {
                    columns.add("relative_path");
                }
                String[] projection = (String[]) CollectionsKt.build(columns).toArray(new String[0]);
                // The lower bound is strict and the upper bound inclusive. For example, since 1000
                // and until 2000 give two placeholders with args {"1000", "2000"}, and the order
                // of the args must match the order of the placeholders.
                StringBuilder selectionBuilder = new StringBuilder("datetaken > ?");
                if (untilMillis != null) {
                    selectionBuilder.append(" AND datetaken <= ?");
                }
                String selection = selectionBuilder.append(" AND (media_type=1 OR media_type=3)").toString();
                String[] selectionArgs = untilMillis != null
                        ? new String[]{String.valueOf(sinceMillis.longValue()), String.valueOf(untilMillis.longValue())}
                        : new String[]{String.valueOf(sinceMillis.longValue())};
                ArrayList assets = new ArrayList<>();
                try {
                    Cursor cursor;
                    if (Build.VERSION.SDK_INT >= 30) {
                        // From API 30 the media provider refuses LIMIT in the sort order, so the
                        // limit goes in the query arguments.
                        Bundle queryArgs = new Bundle();
                        queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
                        queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs);
                        queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, "datetaken DESC");
                        queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, 500);
                        cursor = ((ContentResolver) plugin.contentResolver).query(contentUri, projection, queryArgs, null);
                    } else {
                        // Below API 30 the limit is carried in the sort order string. Either way
                        // the rows come newest first, capped at 500 before the folder and radius
                        // filters run, so fewer than 500 items can come back even when more match.
                        cursor = ((ContentResolver) plugin.contentResolver)
                                .query(contentUri, projection, selection, selectionArgs, "datetaken DESC LIMIT 500");
                    }
                    if (cursor != null) {
                        try {
                            // Required columns use getColumnIndexOrThrow, so a missing one throws
                            // IllegalArgumentException, which ends in the generic error reply.
                            // Optional columns use getColumnIndex, which returns -1 when the
                            // column is absent, and the -1 is checked before each read.
                            int idColumn = cursor.getColumnIndexOrThrow("_id");
                            int mediaTypeColumn = cursor.getColumnIndexOrThrow("media_type");
                            int dateTakenColumn = cursor.getColumnIndexOrThrow("datetaken");
                            int widthColumn = cursor.getColumnIndexOrThrow("width");
                            int heightColumn = cursor.getColumnIndexOrThrow("height");
                            int durationColumn = cursor.getColumnIndexOrThrow("duration");
                            int bucketColumn = cursor.getColumnIndex("bucket_display_name");
                            int relativePathColumn = hasRelativePath ? cursor.getColumnIndex("relative_path") : -1;
                            while (cursor.moveToNext()) {
                                String relativePath = relativePathColumn >= 0 ? cursor.getString(relativePathColumn) : null;
                                String bucketName = bucketColumn >= 0 ? cursor.getString(bucketColumn) : null;
                                // Media stored in the app's own folder is left out
                                if (relativePath != null && (StringsKt.contains(relativePath, "/Zaltezo/", false)
                                        || StringsKt.startsWith(relativePath, "Zaltezo/", false))) {
                                    continue;
                                }
                                if (bucketName != null && bucketName.equals("Zaltezo")) {
                                    continue;
                                }
                                // The id keeps the row's _id but places it under the Images or
                                // Videos collection URI, so the thumbnail and copy tasks can open
                                // the item directly from that string.
                                long mediaId = cursor.getLong(idColumn);
                                boolean isVideo = cursor.getInt(mediaTypeColumn) == 3;
                                Uri uri;
                                if (isVideo) {
                                    uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaId);
                                } else {
                                    uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaId);
                                }
                                long capturedAt = cursor.getLong(dateTakenColumn);
                                int width = cursor.getInt(widthColumn);
                                int height = cursor.getInt(heightColumn);
                                long duration = cursor.getLong(durationColumn);
                                Double latitude = null;
                                Double longitude = null;
                                // Photo coordinates are only read from EXIF when a venue filter is given
                                if (venue != null && !isVideo) {
                                    InputStream stream;
                                    try {
                                        // From API 29 only the original (with ACCESS_MEDIA_LOCATION) keeps
                                        // the EXIF location; other streams have it redacted.
                                        stream = ((ContentResolver) plugin.contentResolver).openInputStream(
                                                Build.VERSION.SDK_INT >= 29 ? MediaStore.setRequireOriginal(uri) : uri);
                                    } catch (Exception e) {
                                        stream = null;
                                    }
                                    if (stream != null) {
                                        try {
                                            try {
                                                // getLatLong returns null when the file has no GPS
                                                // tags, leaving both coordinates null. The pair
                                                // passes through a float array, so the returned
                                                // coordinates carry float precision.
                                                ExifInterface exif = new ExifInterface(stream);
                                                float[] latLong = new float[2];
                                                double[] coordinates = exif.getLatLong();
                                                if (coordinates != null) {
                                                    latLong[0] = (float) coordinates[0];
                                                    latLong[1] = (float) coordinates[1];
                                                    latitude = (double) latLong[0];
                                                    longitude = (double) latLong[1];
                                                }
                                            } catch (Throwable t) {
                                                latitude = null;
                                                longitude = null;
                                                CloseableKt.closeFinally(stream, t);
                                                throw t;
                                            }
                                            try {
                                                stream.close();
                                            } catch (Exception e) {
                                                // a failed close keeps the coordinates already read
                                            }
                                        } catch (Exception e) {
                                            // unreadable metadata leaves the asset without coordinates
                                        }
                                    }
                                }
                                // An item is dropped only when it has coordinates and lies farther
                                // than radiusMeters from the venue. Videos never get coordinates
                                // here, so they, like photos without GPS tags, always pass this
                                // check.
                                if (venue != null && radiusMeters != null && latitude != null && longitude != null) {
                                    Location assetLocation = new Location("asset");
                                    assetLocation.setLatitude(latitude.doubleValue());
                                    assetLocation.setLongitude(longitude.doubleValue());
                                    if (assetLocation.distanceTo(venue) > radiusMeters) {
                                        continue;
                                    }
                                }
                                // durationSec converts milliseconds to seconds, e.g. 2500 becomes
                                // 2.5. The lat and lng keys are added only when coordinates were
                                // read.
                                LinkedHashMap map = new LinkedHashMap<>(MapsKt.mapCapacity(6));
                                MapsKt.putAll(map, new Pair[]{
                                        new Pair("id", uri.toString()),
                                        new Pair("capturedAt", Long.valueOf(capturedAt)),
                                        new Pair("isVideo", Boolean.valueOf(isVideo)),
                                        new Pair("width", Integer.valueOf(width)),
                                        new Pair("height", Integer.valueOf(height)),
                                        new Pair("durationSec", Double.valueOf(duration / 1000.0))
                                });
                                if (latitude != null) {
                                    map.put("lat", latitude);
                                }
                                if (longitude != null) {
                                    map.put("lng", longitude);
                                }
                                assets.add(map);
                            }
                        } catch (Throwable t) {
                            CloseableKt.closeFinally(cursor, t);
                            throw t;
                        }
                        cursor.close();
                    }
                    // Consecutive photos taken within 1.2 seconds of each other are merged into a burst
                    ArrayList grouped = new ArrayList<>();
                    int index = 0;
                    while (index < assets.size()) {
                        Map asset = (Map) assets.get(index);
                        Object videoFlag = asset.get("isVideo");
                        boolean isVideo = videoFlag instanceof Boolean ? (Boolean) videoFlag : false;
                        asset.get("capturedAt");
                        if (isVideo) {
                            grouped.add(asset);
                            index++;
                            continue;
                        }
                        // The burst starts with the current photo; the inner loop advances index
                        // past every frame it absorbs, so the outer loop resumes at the first row
                        // that was not taken.
                        ArrayList burst = CollectionsKt.arrayListOf(new Map[]{asset});
                        while (true) {
                            index++;
                            if (index >= assets.size()) {
                                break;
                            }
                            Map next = (Map) assets.get(index);
                            Object nextVideoFlag = next.get("isVideo");
                            // A video ends the burst; the outer loop then emits it on its own.
                            if (nextVideoFlag instanceof Boolean ? (Boolean) nextVideoFlag : false) {
                                break;
                            }
                            Object nextTime = next.get("capturedAt");
                            long nextCapturedAt = nextTime instanceof Long ? (Long) nextTime : 0L;
                            Object lastTime = ((Map) CollectionsKt.last(burst)).get("capturedAt");
                            long lastCapturedAt = lastTime instanceof Long ? (Long) lastTime : 0L;
                            // Rows are newest first, so last minus next is the gap, measured from
                            // the previous frame and not from the first. So 10000, 9500, 8400 stay
                            // one burst (gaps 500 and 1100) even though they span 1.6 s, while
                            // 8200 after 9500 (gap 1300) starts a new group.
                            if (lastCapturedAt - nextCapturedAt > 1200L) {
                                break;
                            }
                            burst.add(next);
                        }
                        // A single-frame group is emitted unchanged, with no frameCount or
                        // burstIds keys.
                        if (burst.size() <= 1) {
                            grouped.add(asset);
                        } else {
                            // The burst entry copies the newest frame's fields (id, time, size,
                            // coordinates) and adds frameCount and burstIds; the ids follow
                            // newest-first order, and any frame without a String id is skipped.
                            Map burstAsset = MapsKt.toMutableMap(asset);
                            burstAsset.put("frameCount", burst.size());
                            ArrayList burstIds = new ArrayList<>();
                            int size = burst.size();
                            int position = 0;
                            while (position < size) {
                                Object frame = burst.get(position);
                                position++;
                                Object frameId = ((Map) frame).get("id");
                                String id = frameId instanceof String ? (String) frameId : null;
                                if (id != null) {
                                    burstIds.add(id);
                                }
                            }
                            burstAsset.put("burstIds", burstIds);
                            grouped.add(burstAsset);
                        }
                    }
                    handler.post(new ValueReply(17, result, grouped));
                } catch (SecurityException e) {
                    handler.post(new ReplyTask(result, 4));
                } catch (Exception e) {
                    handler.post(new ScannerErrorReply(result, e));
                }
                return;
            }
            case 1: {
                ContentResolver resolver = (ContentResolver) plugin.contentResolver;
                Handler handler = (Handler) plugin.handler;
                String id = call.argument("id");
                if (id == null) {
                    handler.post(new ReplyTask(result, 5));
                    return;
                }
                Integer maxSizeArg = call.argument("maxSize");
                // maxSize defaults to 256 and sets both sides of the requested square size.
                int maxSize = maxSizeArg != null ? maxSizeArg : 256;
                try {
                    Bitmap bitmap = null;
                    Uri uri = Uri.parse(id);
                    // From API 29 decoding goes through ThumbnailLoader with the requested size.
                    // Below that the full stream is decoded with no scaling, so maxSize has no
                    // effect there.
                    if (Build.VERSION.SDK_INT >= 29) {
                        bitmap = ThumbnailLoader.loadThumbnail(resolver, uri, new Size(maxSize, maxSize));
                    } else {
                        InputStream stream = resolver.openInputStream(uri);
                        if (stream != null) {
                            try {
                                bitmap = BitmapFactory.decodeStream(stream);
                            } catch (Throwable t) {
                                CloseableKt.closeFinally(stream, t);
                                throw t;
                            }
                            stream.close();
                        }
                    }
                    // A null bitmap (a null stream or undecodable data) gets a reply distinct from
                    // the one used for thrown exceptions.
                    if (bitmap == null) {
                        handler.post(new ReplyTask(result, 6));
                        return;
                    }
                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                    // PNG is lossless, so the encoder ignores the quality argument of 100, and the
                    // bytes sent back can be large for full-size decodes.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
                    byte[] bytes = output.toByteArray();
                    handler.post(new ValueReply(19, result, bytes));
                } catch (Exception e) {
                    handler.post(new ReplyTask(result, 7));
                }
                return;
            }
            default: {
                Handler handler = (Handler) plugin.handler;
                String id = call.argument("id");
                if (id == null) {
                    handler.post(new ReplyTask(result, 8));
                    return;
                }
                try {
                    Uri uri = Uri.parse(id);
                    // The type is held in a Ref and passed to CachedFileReply. It starts as
                    // "image" and becomes "video" only when the row's media_type is 3; if no row
                    // comes back, it stays "image".
                    Ref.ObjectRef mediaType = new Ref.ObjectRef();
                    mediaType.element = "image";
                    Cursor cursor = ((ContentResolver) plugin.contentResolver)
                            .query(uri, new String[]{"media_type", "_display_name"}, null, null, null);
                    String displayName = null;
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                if (cursor.getInt(0) == 3) {
                                    mediaType.element = "video";
                                }
                                displayName = cursor.getString(1);
                            }
                        } catch (Throwable t) {
                            CloseableKt.closeFinally(cursor, t);
                            throw t;
                        }
                        cursor.close();
                    }
                    // For example, "IMG_7.JPEG" gives "jpeg". A name with no dot yields the
                    // missing-delimiter value "", which is blank, so the extension falls back to
                    // mp4 or jpg by media type.
                    String extension = displayName != null ? StringsKt.substringAfterLast(displayName, '.', "").toLowerCase(Locale.ROOT) : null;
                    if (extension == null || StringsKt.isBlank(extension)) {
                        extension = Intrinsics.areEqual(mediaType.element, "video") ? "mp4" : "jpg";
                    }
                    // The reply keeps the provider's display name, while the cache file gets a
                    // random UUID name, so repeated copies of the same item never overwrite one
                    // another.
                    String fileName = displayName == null ? "media.".concat(extension) : displayName;
                    File file = new File(((Context) plugin.context).getCacheDir(), UUID.randomUUID() + "." + extension);
                    InputStream input = ((ContentResolver) plugin.contentResolver).openInputStream(uri);
                    if (input == null) {
                        handler.post(new ReplyTask(result, 0));
                        CloseableKt.closeFinally(input, null);
                        return;
                    }
                    // On failure, the output is closed first and then the input, each through
                    // closeFinally. The error then reaches the outer catch, which posts the
                    // copy-failure reply.
                    try {
                        FileOutputStream output = new FileOutputStream(file);
                        try {
                            ByteStreamsKt.copyTo(input, output, 8192);
                        } catch (Throwable t) {
                            CloseableKt.closeFinally(output, t);
                            throw t;
                        }
                        output.close();
                    } catch (Throwable t) {
                        CloseableKt.closeFinally(input, t);
                        throw t;
                    }
                    input.close();
                    // The reply is posted only after both streams are closed, so the file is fully
                    // written before the handler sees it.
                    handler.post(new CachedFileReply(result, file, mediaType, fileName, 1));
                } catch (Exception e) {
                    handler.post(new ReplyTask(result, 1));
                }
                return;
            }
        }
    }
}
