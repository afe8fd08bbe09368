// Stand-in for a camera library's release listener (kind 15): the camera leaves the repository, deinit completes once none is left.
package B2;

public final class g implements Runnable {
    private final E.T_2 repository;
    private final E.L_2 camera;

    public g(int kind, E.T_2 repository, E.L_2 camera) {
        this.repository = repository;
        this.camera = camera;
    }

    @Override
    public void run() {
        synchronized (repository.a) {
            repository.c.remove(camera);
            if (repository.c.isEmpty()) {
                repository.e.set(null);
                repository.e = null;
                repository.d = null;
            }
        }
    }
}
