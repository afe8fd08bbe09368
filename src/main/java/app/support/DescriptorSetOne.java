/*
 * Registers descriptors 1, 2 and 3 under Marker with the default policy at class initialization,
 * and handles errors by always throwing.
 */
package app.support;

import encoders.ErrorHandler;

public final class DescriptorSetOne implements ErrorHandler {
    public static final DescriptorSetOne INSTANCE = new DescriptorSetOne();

    static {
        final Descriptor m1 = new Descriptor(1, Policy.DEFAULT);
        Registry.build(Registry.property(Marker.class, m1));
        final Descriptor m2 = new Descriptor(2, Policy.DEFAULT);
        Registry.build(Registry.property(Marker.class, m2));
        final Descriptor m3 = new Descriptor(3, Policy.DEFAULT);
        Registry.build(Registry.property(Marker.class, m3));
    }

    @Override
    public final void handle(Object state, Object ex) {
        // The ex argument is unused; the thrown failure is built from state alone.
        throw Registry.unexpected(state);
    }
}
