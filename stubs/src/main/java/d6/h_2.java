// Stand-in for Flutter's EventChannel.StreamHandler.
package d6;

public interface h_2 {
    void z(g events);

    void onCancel();
}
