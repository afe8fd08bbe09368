/*
 * The two mask kinds a Mask can take, compared by identity in Mask.equals.
 */
package app.zaltezo.plugins;

public enum MaskType {
    LINEAR,
    RADIAL
}
