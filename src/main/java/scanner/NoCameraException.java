package scanner;

/** The device has no camera to use. */
public final class NoCameraException extends Exception {
}
