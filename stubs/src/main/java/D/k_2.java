// Stand-in for a camera library's deinit resolver (kind 1): keeps the completer in the repository.
package D;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class k_2 implements CallbackToFutureAdapter.Resolver {
    private final E.T_2 repository;

    public k_2(int kind, E.T_2 repository) {
        this.repository = repository;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        synchronized (repository.a) {
            repository.e = completer;
        }
        return "CameraRepository-deinit";
    }
}
