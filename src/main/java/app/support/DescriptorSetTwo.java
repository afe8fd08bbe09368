/*
 * Registers fourteen descriptors, numbered 1 through 14, under Marker with the default policy when
 * the class is first initialized, for example on first access to INSTANCE. It then serves as an
 * error handler that never returns normally.
 */
package app.support;

import encoders.ErrorHandler;

public final class DescriptorSetTwo implements ErrorHandler {
    /**
     * Assigned before the static block below, because static initializers run in textual order, so
     * the instance exists before any descriptor is registered.
     */
    public static final DescriptorSetTwo INSTANCE = new DescriptorSetTwo();

    static {
        final Descriptor m1 = new Descriptor(1, Policy.DEFAULT);
        Registry.build(Registry.property(Marker.class, m1));
        final Descriptor m2 = new Descriptor(2, Policy.DEFAULT);
        Registry.build(Registry.property(Marker.class, m2));
        final Descriptor m3 = new Descriptor(3, Policy.DEFAULT);
        Registry.build(Registry.property(Marker.class, m3));
        final Descriptor m4 = new Descriptor(4, Policy.DEFAULT);
        Registry.build(Registry.property(Marker.class, m4));
        final Descriptor m5 = new Descriptor(5, Policy.DEFAULT);
        Registry.build(Registry.property(Marker.class, m5));
        final Descriptor m6 = new Descriptor(6, Policy.DEFAULT);
        Registry.build(Registry.property(Marker.class, m6));
        final Descriptor m7 = new Descriptor(7, Policy.DEFAULT);
        Registry.build(Registry.property(Marker.class, m7));
        final Descriptor m8 = new Descriptor(8, Policy.DEFAULT);
        Registry.build(Registry.property(Marker.class, m8));
        final Descriptor m9 = new Descriptor(9, Policy.DEFAULT);
        Registry.build(Registry.property(Marker.class, m9));
        final Descriptor m10 = new Descriptor(10, Policy.DEFAULT);
        Registry.build(Registry.property(Marker.class, m10));
        final Descriptor m11 = new Descriptor(11, Policy.DEFAULT);
        Registry.build(Registry.property(Marker.class, m11));
        final Descriptor m12 = new Descriptor(12, Policy.DEFAULT);
        Registry.build(Registry.property(Marker.class, m12));
        final Descriptor m13 = new Descriptor(13, Policy.DEFAULT);
        Registry.build(Registry.property(Marker.class, m13));
        final Descriptor m14 = new Descriptor(14, Policy.DEFAULT);
        Registry.build(Registry.property(Marker.class, m14));
    }

    @Override
    public final void handle(Object state, Object ex) {
        // The ex argument is not used; whatever Registry.unexpected builds from state is thrown.
        throw Registry.unexpected(state);
    }
}
