/*
 * An int kind naming a wire form; Encoders holds kinds 0 and 1.
 */
package app.support;

/** Selects how an event is turned into its wire form before a transport sends it. */
public final class EventTransformer {
    public final int kind;

    public EventTransformer(int kind) {
        this.kind = kind;
    }
}
