/*
 * A caller-supplied factory that builds a transport for a source name, an encoding and a
 * transformer.
 */
package transport;

import app.support.EventTransformer;
import encoding.Encoding;

/** Hands out a transport for a named log source; the caller supplies the factory. */
public interface TransportFactory {
    Object getTransport(String name, Encoding encoding, EventTransformer transformer);
}
