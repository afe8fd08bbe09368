// Stand-in for Flutter's EventChannel.EventSink.
package d6;

public interface g {
    void b(Object event);
}
