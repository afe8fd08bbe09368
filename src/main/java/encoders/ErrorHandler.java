/*
 * A callback receiving a state and an exception.
 */
package encoders;

public interface ErrorHandler {
    void handle(Object state, Object ex);
}
