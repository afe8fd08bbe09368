// Stand-in for a camera pipeline's listener removal (kind 29): takes the listener off the camera control.
package c0;

public final class v_2 implements Runnable {
    private final r.m_2 control;
    private final r.N_2 listener;

    public v_2(int kind, r.m_2 control, r.N_2 listener) {
        this.control = control;
        this.listener = listener;
    }

    @Override
    public void run() {
        control.listeners.remove(listener);
    }
}
