/*
 * Runnable that turns a caught exception into a MethodChannel error reply. The order of the
 * constructor arguments chooses the mode: (result, error) gives kind 0, a QUERY_FAILED reply,
 * while (error, result) gives kind 1, which maps scanner exception types to fixed codes and
 * messages.
 */
package app.zaltezo.plugins;

import io.flutter.plugin.common.MethodChannel;
import scanner.CameraOpenException;
import scanner.NoCameraException;
import scanner.ScannerAlreadyStartedException;

public final class ScannerErrorReply implements Runnable {
    public final MethodChannel.Result result;
    public final Exception error;
    public final int kind;

    public ScannerErrorReply(MethodChannel.Result result, Exception error) {
        this.kind = 0;
        this.result = result;
        this.error = error;
    }

    public ScannerErrorReply(Exception e, MethodChannel.Result result) {
        this.kind = 1;
        this.error = e;
        this.result = result;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Passes the exception's own message through, which is null when the exception
                // carries none.
                result.error("QUERY_FAILED", error.getMessage(), null);
                return;
            default:
                Exception exc = this.error;
                // The checks run in order and the first match wins; any other exception type, or a
                // null error since instanceof fails on null, falls through to the generic code.
                if (exc instanceof ScannerAlreadyStartedException) {
                    this.result.error("MOBILE_SCANNER_ALREADY_STARTED_ERROR", "The scanner was already started.", null);
                    return;
                } else if (exc instanceof CameraOpenException) {
                    this.result.error("MOBILE_SCANNER_CAMERA_ERROR", "An error occurred when opening the camera.", null);
                    return;
                } else if (exc instanceof NoCameraException) {
                    this.result.error("MOBILE_SCANNER_NO_CAMERA_ERROR", "No cameras available.", null);
                    return;
                } else {
                    this.result.error("MOBILE_SCANNER_GENERIC_ERROR", "An unknown error occurred.", null);
                    return;
                }
        }
    }
}
