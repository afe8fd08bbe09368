/*
 * Registers descriptors 3, 4 and 5 under Marker with the default policy once, at class
 * initialization, and handles every error by throwing Registry.unexpected(state).
 */
package app.support;

import encoders.ErrorHandler;

public final class DescriptorSetFour implements ErrorHandler {
    /**
     * Assigned before the static block runs, since static initializers execute in textual order.
     */
    public static final DescriptorSetFour INSTANCE = new DescriptorSetFour();

    static {
        final Descriptor m1 = new Descriptor(3, Policy.DEFAULT);
        Registry.build(Registry.property(Marker.class, m1));
        final Descriptor m2 = new Descriptor(4, Policy.DEFAULT);
        Registry.build(Registry.property(Marker.class, m2));
        final Descriptor m3 = new Descriptor(5, Policy.DEFAULT);
        Registry.build(Registry.property(Marker.class, m3));
    }

    @Override
    public final void handle(Object state, Object ex) {
        throw Registry.unexpected(state);
    }
}
