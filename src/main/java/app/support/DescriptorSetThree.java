/*
 * Registers descriptor 1 under Marker with the default policy at class initialization, and handles
 * errors by always throwing Registry.unexpected(state), ignoring ex.
 */
package app.support;

import encoders.ErrorHandler;

public final class DescriptorSetThree implements ErrorHandler {
    public static final DescriptorSetThree INSTANCE = new DescriptorSetThree();

    static {
        final Descriptor m1 = new Descriptor(1, Policy.DEFAULT);
        Registry.build(Registry.property(Marker.class, m1));
    }

    @Override
    public final void handle(Object state, Object ex) {
        throw Registry.unexpected(state);
    }
}
