// Stand-in for a camera library's deinit resolver (kind 1): keeps the completer in the repository.
package D;

public final class k_2 implements h0.i_2 {
    private final E.T_2 repository;

    public k_2(int kind, E.T_2 repository) {
        this.repository = repository;
    }

    @Override
    public Object m(h0.h_2 completer) {
        synchronized (repository.a) {
            repository.e = completer;
        }
        return "CameraRepository-deinit";
    }
}
