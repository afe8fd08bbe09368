/*
 * Runtime exception that carries a message, debug info and details. getMessage returns the stored
 * message, because the constructor never passes it to Throwable's own constructor.
 */
package billing;

public final class BillingException extends RuntimeException {
    public final String debugInfo;
    public final Object details;
    public final String message;

    public BillingException(String debugInfo, String message, String details) {
        this.debugInfo = debugInfo;
        this.message = message;
        this.details = details;
    }

    @Override // java.lang.Throwable
    public final String getMessage() {
        return this.message;
    }
}
