// Stand-in for Flutter's EventChannel.
package V3;

public final class v_2 {
    public final d6.f_2 messenger;
    public final String name;

    public v_2(d6.f_2 messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void S(d6.h_2 handler) {
        messenger.setStreamHandler(name, handler);
    }
}
