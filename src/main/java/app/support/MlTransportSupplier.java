/*
 * Supplies a transport under one fixed name, choosing its encoding and payload transformer by the
 * index given at construction.
 */
package app.support;

import codecs.Encoders;
import encoding.Encoding;
import javax.inject.Provider;
import transport.TransportFactory;

public final class MlTransportSupplier implements Provider {
    public final int index;
    public final TransportFactory transport;

    public MlTransportSupplier(TransportFactory factory, int id) {
        index = id;
        this.transport = factory;
    }

    @Override
    public final Object get() {
        // Indices 0 and 2 use the "json" encoding and 1 uses "proto". Indices 0 and 1 wrap an
        // EventTransformer built with 3 or 2.
        switch (index) {
            case 0:
                return this.transport.getTransport("FIREBASE_ML_SDK", new Encoding("json"), new EventTransformer(3));
            case 1:
                return this.transport.getTransport("FIREBASE_ML_SDK", new Encoding("proto"), new EventTransformer(2));
            case 2:
                return this.transport.getTransport("FIREBASE_ML_SDK", new Encoding("json"), Encoders.JSON);
            // Case 3 and any index outside 0 to 3 fall through to the "proto" encoding with
            // Encoders.PROTO.
            case 3:
        }
        return this.transport.getTransport("FIREBASE_ML_SDK", new Encoding("proto"), Encoders.PROTO);
    }
}
