/*
 * A Runnable posted to answer a copy-to-cache call with a map of the file's absolute path, its
 * media type and its name.
 */
package app.zaltezo.plugins;

import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Ref;

/** Replies to a copy-to-cache call with the cache file's path, the media type and the file name. */
public final class CachedFileReply implements Runnable {
    public final MethodChannel.Result result;
    public final File file;
    /**
     * A shared mutable cell, so whatever type was stored in it before run is the value sent.
     */
    public final Ref.ObjectRef mediaType;
    public final String fileName;
    public final int kind;

    public CachedFileReply(MethodChannel.Result result, File file, Ref.ObjectRef mediaType, String fileName, int kind) {
        this.result = result;
        this.file = file;
        this.mediaType = mediaType;
        this.fileName = fileName;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Map reply = new HashMap();
        reply.put("path", file.getAbsolutePath());
        reply.put("mediaType", mediaType.element);
        reply.put("fileName", fileName);
        result.success(reply);
    }
}
