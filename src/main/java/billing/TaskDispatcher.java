/*
 * A single adapter class that implements several unrelated callback interfaces. Each instance
 * holds a kind number and a target object, and d, then and attachCompleter also switch on kind to
 * choose a branch. Every method casts target to the type its branch expects, so the kind and
 * target given to the constructor must agree, or the call throws ClassCastException.
 */
package billing;

import C3.v5_2;

import D3.x3_2;

import E.s0_2;
import E.t0_2;

import android.util.Log;
import android.view.View;

import androidx.camera.core.impl.utils.futures.AsyncFunction;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.common.util.concurrent.ListenableFuture;

import i6.e0_2;

import java.util.Collection;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import r.T0_2;

import y.h0_2;
import y.k0_2;

public final class TaskDispatcher implements M4.a_2, CallbackToFutureAdapter.Resolver, AsyncFunction, s0_2, Continuation, p1.g, u6.c_2 {
    // Selects which of the wrapped callbacks this instance carries out.
    public final int kind;
    // The object the selected callback works on.
    public final Object target;

    public TaskDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Multiplies timeUs by the target's e before dividing by 1,000,000, which keeps sub-second
     * precision. The result is then passed to N0.H_2.k together with 0 and j - 1. For example, e =
     * 44100 and timeUs = 500000 give 22050.
     */
    @Override // p1.g
    public long a(long timeUs) {
        p1.s_2 streamInfo = (p1.s_2) this.target;
        return N0.H_2.k((streamInfo.e * timeUs) / 1000000, 0L, streamInfo.j - 1L);
    }

    /**
     * Only a Boolean TRUE input starts the wait; FALSE or null returns I.m_2.c at once.
     */
    @Override // AsyncFunction
    public ListenableFuture apply(Object obj) {
        final r.K_2 pipeline = (r.K_2) this.target;
        Boolean bool = (Boolean) obj;
        if (Boolean.TRUE.equals(bool)) {
            final long timeoutNanos = pipeline.g;
            final ScheduledExecutorService scheduler = pipeline.c;
            final r.m_2 control = pipeline.d;
            final e0_2 checker = new e0_2(29);
            // The conversion truncates to whole milliseconds, so 2,500,000 ns becomes 2 ms.
            final long millis = TimeUnit.NANOSECONDS.toMillis(timeoutNanos);
            final r.N_2 resultListener = new r.N_2(checker);
            // The listener is registered first. The c0.v_2 built from control and this listener
            // runs on control.c once the listener's future b finishes.
            control.s(resultListener);
            c0.v_2 removeListener = new c0.v_2(29, control, resultListener);
            H.m_2 controlExecutor = control.c;
            ListenableFuture resultFuture = resultListener.b;
            resultFuture.addListener(removeListener, controlExecutor);
            return CallbackToFutureAdapter.getFuture(new I.f_2(resultFuture, scheduler, millis, 1));
        }
        return I.m_2.c;
    }

    /**
     * Returns true as soon as the view is an instance of any class in the target array. An empty
     * array or a null view gives false.
     */
    @Override // u6.c_2
    public boolean b(View view) {
        for (Class<?> cls : (Class[]) this.target) {
            if (cls.isInstance(view)) {
                return true;
            }
        }
        return false;
    }

    @Override // E.s0_2
    public void d(t0_2 imageReader) {
        switch (this.kind) {
            case 11:
                T0_2 zslControl = (T0_2) this.target;
                try {
                    h0_2 image = imageReader.acquireLatestImage();
                    // A null image means there is nothing to pass on. An IllegalStateException is
                    // logged and swallowed, so the callback still returns normally.
                    if (image != null) {
                        zslControl.c.j(image);
                        return;
                    }
                    return;
                } catch (IllegalStateException e) {
                    x3_2.c("ZslControlImpl", "Failed to acquire latest image IllegalStateException = " + e.getMessage());
                    return;
                }
            default:
                k0_2 consumer = (k0_2) this.target;
                // The counter c is raised while holding lock a, and this happens before e is
                // called.
                synchronized (consumer.a) {
                    consumer.c++;
                }
                consumer.e(imageReader);
                return;
        }
    }

    @Override // M4.a_2
    public void h(M4.b_2 provider) {
        p4.a_2 nativeComponent = (p4.a_2) this.target;
        // Level 3 is Log.DEBUG, so the line is written only when debug logging is enabled for the
        // tag. Storing the provider's value happens either way.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        nativeComponent.b.set((p4.a_2) provider.get());
    }

    /**
     * The task argument is never read, so each branch runs whether the task succeeded or failed.
     * The default branch returns an already completed Task that holds null.
     */
    @Override // Continuation
    public Object then(Task task) {
        switch (this.kind) {
            case 13:
                ((CountDownLatch) this.target).countDown();
                return null;
            case 14:
                return ((s4.l_2) this.target).call();
            default:
                ((Runnable) this.target).run();
                return Tasks.forResult(null);
        }
    }

    /**
     * Each returned string is the tag that CallbackToFutureAdapter attaches to the new future. The
     * branches differ in who later completes the completer.
     */
    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        switch (this.kind) {
            case 5: {
                r.E_2 preCapture = (r.E_2) this.target;
                preCapture.a.h.e(completer);
                preCapture.b.b = true;
                return "AePreCapture";
            }
            case 6: {
                ((r.G_2) this.target).b.i.c();
                // This future completes with null as soon as c() returns.
                completer.set(null);
                return "invokePostCaptureFuture";
            }
            case 7:
                ((E.Z_2) this.target).b(new r.J_2(0, completer));
                return "submitStillCapture";
            case 9:
                ((r.N_2) this.target).a = completer;
                return "waitFor3AResult";
            case 10: {
                T5.e_2 availability = (T5.e_2) this.target;
                ((Executor) availability.g_2).execute(new r.U_2(0, availability, completer));
                return "FetchData for CameraAvailability";
            }
            case 18: {
                r.k_2 listener = (r.k_2) this.target;
                listener.c = completer;
                return "RequestCompleteListener[" + listener + "]";
            }
            default: {
                y.x_2 cameraX = (y.x_2) this.target;
                cameraX.n.e();
                E.T_2 repository = cameraX.a;
                Object lock = repository.a;
                ListenableFuture deinitFuture;
                synchronized (lock) {
                    // With b empty, the pending future d is reused, or I.m_2.c is used when d is
                    // null.
                    if (repository.b.isEmpty()) {
                        deinitFuture = repository.d;
                        if (deinitFuture == null) {
                            deinitFuture = I.m_2.c;
                        }
                    } else {
                        // Otherwise d is created only once and reused by later calls. The values
                        // are copied into c before b is cleared, because clear would empty them
                        // first.
                        ListenableFuture pending = repository.d;
                        if (pending == null) {
                            pending = CallbackToFutureAdapter.getFuture(new D.k_2(1, repository));
                            repository.d = pending;
                        }
                        repository.c.addAll(repository.b.values());
                        for (E.L_2 camera : (Collection<E.L_2>) repository.b.values()) {
                            camera.release().addListener(new B2.g(15, repository, camera), v5_2.a());
                        }
                        repository.b.clear();
                        deinitFuture = pending;
                    }
                }
                // The completer is handed on only after deinitFuture finishes, through an r.U_2
                // run on cameraX.d.
                deinitFuture.addListener(new r.U_2(6, cameraX, completer), cameraX.d);
                return "CameraX shutdownInternal";
            }
        }
    }

    /**
     * Fixes kind to 7, so attachCompleter takes the branch that passes the completer to the
     * submitter; only the submitter is stored.
     */
    public TaskDispatcher(r.K_2 pipeline, E.Z_2 submitter) {
        this.kind = 7;
        this.target = submitter;
    }
}
