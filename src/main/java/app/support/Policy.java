/*
 * Encoding policies; DEFAULT is the only one.
 */
package app.support;

public enum Policy {
    DEFAULT
}
