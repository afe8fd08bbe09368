/*
 * An encoding named by a string such as "json".
 */
package encoding;

/** A payload encoding, known by its name. */
public final class Encoding {
    public final String name;

    public Encoding(String name) {
        this.name = name;
    }
}
