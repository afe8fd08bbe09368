/*
 * Runnable holding a MethodChannel.Result and an int kind fixed at construction; each call of run
 * sends one reply, either a null success, an empty-list success or a BAD_ARGS error.
 */
package app.zaltezo.plugins;

import android.net.Uri;

import java.util.List;

import io.flutter.plugin.common.MethodChannel;
import provider.ProviderContract;
import util.Lists;

/** Sends a fixed reply to a pending channel call; the kind selects which reply. */
public final class ReplyTask implements Runnable {
    public final int kind;
    public final MethodChannel.Result result;

    public ReplyTask(MethodChannel.Result result, int kind) {
        this.kind = kind;
        this.result = result;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        List value = Lists.EMPTY;
        MethodChannel.Result result = this.result;
        // Kinds 0, 1, 6, 7, 9 and 10 reply success with null; 2 and 4 reply with the shared
        // Lists.EMPTY; 3 reports a missing sinceMillis, and 5 and 8 a missing id.
        switch (kind) {
            case 0:
            case 1:
            case 6:
            case 7:
                result.success(null);
                return;
            case 2:
            case 4:
                result.success(value);
                return;
            case 3:
                result.error("BAD_ARGS", "sinceMillis required", null);
                return;
            case 5:
                result.error("BAD_ARGS", "id required", null);
                return;
            case 8:
                result.error("BAD_ARGS", "id required", null);
                return;
            case 9:
            case 10:
            // Any kind outside 0 to 10 also lands here and replies success with null, so an
            // unknown kind never surfaces as an error.
            default: {
                Uri uri = ProviderContract.CONTENT_URI;
                result.success(null);
                return;
            }
        }
    }
}
