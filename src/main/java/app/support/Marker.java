package app.support;

/** The property type a field Descriptor is registered under. */
public interface Marker {
}
