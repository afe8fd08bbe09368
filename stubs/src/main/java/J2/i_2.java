// Stand-in for Flutter's MethodChannel.
package J2;

public final class i_2 {
    public final d6.f_2 messenger;
    public final String name;

    public i_2(d6.f_2 messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void t(d6.m_2 handler) {
        messenger.setMethodHandler(name, handler);
    }
}
