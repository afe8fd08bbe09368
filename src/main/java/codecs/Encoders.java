/*
 * Shared transformers for kind 0 (JSON) and kind 1 (PROTO), compared by identity in SupportTest.
 */
package codecs;

import app.support.EventTransformer;

public final class Encoders {
    public static final EventTransformer JSON = new EventTransformer(0);
    public static final EventTransformer PROTO = new EventTransformer(1);

    private Encoders() {
    }
}
