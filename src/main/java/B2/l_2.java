package B2;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Ref;

/** Replies to a copy-to-cache call with the cache file's path, the media type and the file name. */
public final class l_2 implements Runnable {
    public final c6.p_2 result;
    public final File file;
    public final Ref.ObjectRef mediaType;
    public final String fileName;
    public final int kind;

    public l_2(c6.p_2 result, File file, Ref.ObjectRef mediaType, String fileName, int kind) {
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
        result.b(reply);
    }
}
