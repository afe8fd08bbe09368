/*
 * A field's numeric tag paired with its Policy; as a Marker it can be registered through
 * Registry.property.
 */
package app.support;

/** A field's wire tag and its encoding policy. */
public final class Descriptor implements Marker {
    public final int tag;
    public final Policy policy;

    public Descriptor(int tag, Policy policy) {
        this.tag = tag;
        this.policy = policy;
    }
}
