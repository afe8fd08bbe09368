// Stand-in for a media stream's seek map: turns a time in microseconds into a position.
package p1;

public interface g {
    long a(long timeUs);
}
