/*
 * Exercises TaskDispatcher on the plain JVM, pairing each integer kind with the target its calls
 * act on. The complete helper runs attachCompleter inside CallbackToFutureAdapter.getFuture and
 * returns the label it produced. It leaves the resulting future in a static field for the caller
 * to check, so each use of complete replaces the previous future.
 */
package billing;

import static org.junit.Assert.*;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import com.google.android.gms.tasks.Task;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.ArrayDeque;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class TaskDispatcherTest {
    private static ListenableFuture<?> future;

    private static Object complete(int kind, Object target) {
        Object[] label = new Object[1];
        // getFuture calls the resolver before returning, so label[0] is set by then; the label is
        // the debug tag attachCompleter returns.
        future = CallbackToFutureAdapter.getFuture(completer -> label[0] = new TaskDispatcher(kind, target).attachCompleter(completer));
        return label[0];
    }

    @Test
    public void timeToSampleIndexIsClamped() {
        TaskDispatcher seek = new TaskDispatcher(0, new p1.s_2(1000, 5000));
        // 2_500_000 gives 2500, a negative time clamps to 0, and 60_000_000 clamps to 4999, one
        // below the 5000 passed to the target.
        assertEquals(2500, seek.a(2_500_000));
        assertEquals(0, seek.a(-3_000_000));
        assertEquals(4999, seek.a(60_000_000));
    }

    @Test
    public void trueWaitsFor3AResultOthersCompleteAtOnce() throws Exception {
        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        r.m_2 control = new r.m_2(new H.m_2(Runnable::run));
        TaskDispatcher wait = new TaskDispatcher(0, new r.K_2(TimeUnit.SECONDS.toNanos(5), scheduler, control));
        // TRUE yields a pending future that completes with whatever the registered listener is set
        // to, here converged, and the listener is removed afterwards; the five-second timeout is
        // not reached.
        ListenableFuture<?> result = wait.apply(Boolean.TRUE);
        assertFalse(result.isDone());
        control.listeners.iterator().next().a.set("converged");
        assertEquals("converged", result.get(1, TimeUnit.SECONDS));
        assertTrue(control.listeners.isEmpty());
        scheduler.shutdownNow();

        // FALSE and null both get back the same shared I.m_2.c instance rather than a new future.
        assertSame(I.m_2.c, wait.apply(Boolean.FALSE));
        assertSame(I.m_2.c, wait.apply(null));
    }

    @Test
    public void consumerCountsReaderAndTakesLatestImage() {
        y.k0_2 consumer = new y.k0_2();
        E.t0_2 reader = new E.t0_2();
        y.h0_2 latest = new y.h0_2();
        reader.images.add(new y.h0_2());
        reader.images.add(latest);
        new TaskDispatcher(0, consumer).d(reader);
        // With two queued images the count goes to 1 and only the newer image is handed on.
        assertEquals(1, consumer.c);
        assertEquals(java.util.List.of(latest), consumer.images);
    }

    @Test
    public void continuations() {
        CountDownLatch latch = new CountDownLatch(1);
        // Kind 13 counts the latch down and returns null, 14 returns a Task holding the supplier's
        // result, and 15 runs the Runnable and returns a Task with a null result.
        assertNull(new TaskDispatcher(13, latch).then(null));
        assertEquals(0, latch.getCount());

        Task task = (Task) new TaskDispatcher(14, new s4.l_2(() -> "sent")).then(null);
        assertEquals("sent", task.result);

        boolean[] ran = {false};
        task = (Task) new TaskDispatcher(15, (Runnable) () -> ran[0] = true).then(null);
        assertTrue(ran[0]);
        assertNull(task.result);
    }

    @Test
    public void completerBranches() throws Exception {
        r.E_2 preCapture = new r.E_2();
        assertEquals("AePreCapture", complete(5, preCapture));
        assertTrue(future.isDone() && preCapture.b.b);

        r.G_2 postCapture = new r.G_2();
        assertEquals("invokePostCaptureFuture", complete(6, postCapture));
        assertTrue(future.isDone());
        assertEquals(1, postCapture.b.i.runs);

        assertEquals("submitStillCapture", complete(7, new E.Z_2()));
        assertTrue(future.isDone());

        r.N_2 resultListener = new r.N_2(new i6.e0_2(29));
        assertEquals("waitFor3AResult", complete(9, resultListener));
        // Kinds 9 and 18 complete only once the listener's value is set; the other kinds here
        // complete within the call.
        resultListener.a.set(null);
        assertTrue(future.isDone());

        assertEquals("FetchData for CameraAvailability", complete(10, new T5.e_2(Runnable::run, "AVAILABLE")));
        assertEquals("AVAILABLE", future.get());

        r.k_2 requestListener = new r.k_2();
        assertEquals("RequestCompleteListener[" + requestListener + "]", complete(18, requestListener));
        requestListener.c.set(null);
        assertTrue(future.isDone());
    }

    @Test
    public void cameraXShutdownCompletesOnceAllCamerasAreReleased() {
        ArrayDeque<Runnable> cameraThread = new ArrayDeque<>();
        E.T_2 repository = new E.T_2();
        // Each camera's release is queued on cameraThread rather than run, so shutdown clears
        // repository.b at once and keeps pending releases in repository.c; it completes only after
        // both queued releases have run.
        repository.b.put("0", new E.L_2(cameraThread::add));
        repository.b.put("1", new E.L_2(cameraThread::add));
        y.x_2 cameraX = new y.x_2(repository, Runnable::run);
        assertEquals("CameraX shutdownInternal", complete(0, cameraX));
        assertTrue(cameraX.n.shutDown && repository.b.isEmpty());
        cameraThread.poll().run();
        assertFalse(future.isDone());
        assertEquals(1, repository.c.size());
        cameraThread.poll().run();
        assertTrue(future.isDone() && repository.c.isEmpty());

        // With no cameras registered, shutdown completes at once.
        complete(0, new y.x_2(new E.T_2(), Runnable::run));
        assertTrue(future.isDone());
    }
}
