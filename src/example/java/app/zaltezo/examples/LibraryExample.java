/*
 * Exercises the library's self-contained pieces from a plain main method and prints their results:
 * edit parsing, the one-time tag, flat-map entries, transport selection, descriptor error
 * handling, billing codes, and then the TaskDispatcher variants. Each block builds its inputs
 * inline and is independent of the others, except that the scheduler must outlive the waits that
 * use it.
 */
package app.zaltezo.examples;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import app.support.CropEditParser;
import app.support.DescriptorSetOne;
import app.support.FlatMapEntryList;
import app.support.FlatMapStorage;
import app.support.MlTransportSupplier;
import app.support.OneTimeAuthenticator;
import billing.BillingChoiceMode;
import billing.BillingEnumMaps;
import billing.BillingException;
import billing.BillingModeMap;
import billing.ProductType;
import billing.BillingMessenger;
import billing.TaskDispatcher;
import com.google.android.gms.tasks.Task;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.ArrayDeque;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** Runs the library parts that need no host and prints what they give back. */
public class LibraryExample {
    public static void main(String[] args) {
        HexFormat hex = HexFormat.of();
        System.out.println("parseEdits: " + CropEditParser.parseEdits(Map.of(
                "exposure", 0.5, "flipH", true,
                "cropRect", Map.of("x", 0.1, "width", 0.8),
                "hsl", List.of(Map.of("hue", 10, "sat", 0.2)),
                "mask", Map.of("type", "radial", "radius", 0.3))));

        // computeTag needs exactly a 32-byte key; SupportTest shows that 31 bytes is rejected with
        // IllegalArgumentException.
        byte[] key = hex.parseHex("85d6be7857556d337f4452fe42d506a80103808afb0db2fd4abff6af4149f51b");
        byte[] tag = OneTimeAuthenticator.computeTag(key, "Cryptographic Forum Research Group".getBytes());
        System.out.println("Poly1305 tag: " + hex.formatHex(tag));

        // Two entries are read from a four-slot array, giving width=640 and height=480.
        FlatMapEntryList entries = new FlatMapEntryList(new FlatMapStorage(new Object[] {"width", 640, "height", 480}, 2));
        System.out.println("entries: " + entries + " (size " + entries.size() + ")");

        // Per SupportTest, indexes 0 to 3 pick json, proto, json and proto. Indexes 0 and 1 get
        // new transformers of kind 3 and 2, and 2 and 3 get the shared Encoders kinds 0 and 1. For
        // i = 1 the line ends "as proto with transformer kind 2".
        for (int i = 0; i < 4; i++) {
            Object transport = new MlTransportSupplier((name, encoding, transformer) ->
                    name + " as " + encoding.name + " with transformer kind " + transformer.kind, i).get();
            System.out.println("transport " + i + ": " + transport);
        }

        try {
            // handle throws a RuntimeException whose message names the state, so this prints that
            // exception rather than returning.
            DescriptorSetOne.INSTANCE.handle("closed", null);
        } catch (RuntimeException e) {
            System.out.println("handle: " + e);
        }

        // Both arrays are indexed by ordinal: SUBS is 1 and PLAY_BILLING_ONLY is 2, so reordering
        // either enum changes which code is printed.
        System.out.println("SUBS code: " + BillingEnumMaps.$SwitchMap$billing$ProductType[ProductType.SUBS.ordinal()]
                + ", PLAY_BILLING_ONLY code: " + BillingModeMap.$SwitchMap$billing$BillingChoiceMode[BillingChoiceMode.PLAY_BILLING_ONLY.ordinal()]);
        BillingException e = new BillingException("response code 3", "Billing unavailable", "details");
        System.out.println("BillingException: " + e.getMessage() + " / " + e.debugInfo + " / " + e.details);
        taskDispatcher();
    }

    /** TaskDispatcher's jobs on stand-ins of the camera/futures/tasks libraries, and BillingMessenger's codec. */
    private static void taskDispatcher() {
        // An identity test, not equals: it checks that the codec is the very shared instance.
        System.out.println("BillingMessenger.CODEC is the channel codec StandardMessageCodec.INSTANCE: " + (BillingMessenger.CODEC.getValue() == io.flutter.plugin.common.StandardMessageCodec.INSTANCE));
        // The arguments are microseconds: 2_500_000 is 2.5 s and 9_000_000 is 9 s. At 1 kHz, 5000
        // samples span 5 s, so the second value is past the end.
        System.out.println("sample index at 2.5 s (1 kHz, 5000 samples): " + new TaskDispatcher(0, new p1.s_2(1000, 5000)).a(2_500_000)
                + ", at 9 s: " + new TaskDispatcher(0, new p1.s_2(1000, 5000)).a(9_000_000));

        // Carries the 50 ms timeout. It is shut down only after the timed-out wait has been read,
        // since that wait needs it to complete.
        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        r.m_2 control = new r.m_2(new H.m_2(Runnable::run));
        TaskDispatcher wait = new TaskDispatcher(0, new r.K_2(TimeUnit.MILLISECONDS.toNanos(50), scheduler, control));
        System.out.println("3A wait with FALSE is the completed null future: " + (wait.apply(false) == I.m_2.c));
        // The first wait is completed by hand through the first listener registered on control.
        // The second is left for the 50 ms timeout, so valueOf blocks for about that long.
        ListenableFuture<?> waited = wait.apply(true);
        control.listeners.iterator().next().a.set("3A converged");
        System.out.println("3A wait with TRUE: " + valueOf(waited) + ", timed out: " + valueOf(wait.apply(true)));
        scheduler.shutdown();

        y.k0_2 consumer = new y.k0_2();
        E.t0_2 reader = new E.t0_2();
        reader.images.add(new y.h0_2());
        new TaskDispatcher(0, consumer).d(reader);
        r.T0_2 zsl = new r.T0_2(3);
        reader.images.add(new y.h0_2());
        new TaskDispatcher(11, zsl).d(reader);
        System.out.println("image consumer count " + consumer.c + ", images " + consumer.images.size() + "; ZSL buffer " + zsl.c.images.size());

        CountDownLatch latch = new CountDownLatch(1);
        new TaskDispatcher(13, latch).then(null);
        Task called = (Task) new TaskDispatcher(14, new s4.l_2(() -> "report sent")).then(null);
        Task ran = (Task) new TaskDispatcher(15, (Runnable) () -> System.out.println("  continuation runnable ran")).then(null);
        System.out.println("continuations: latch " + latch.getCount() + ", callable task " + called.result + ", runnable task " + ran.result);

        // targets and kinds are paired by index, so the two arrays must keep the same length and
        // order.
        Object[] targets = {new r.E_2(), new r.G_2(), new E.Z_2(), new r.N_2(new i6.e0_2(29)),
                new T5.e_2(Runnable::run, "camera available"), new r.k_2()};
        int[] kinds = {5, 6, 7, 9, 10, 18};
        for (int i = 0; i < kinds.length; i++) {
            TaskDispatcher dispatcher = new TaskDispatcher(kinds[i], targets[i]);
            Object[] label = new Object[1];
            // getFuture calls the resolver immediately, so label[0] already holds the returned tag
            // when the next line prints it. The one-slot array lets the lambda store it.
            ListenableFuture<?> f = CallbackToFutureAdapter.getFuture(completer -> label[0] = dispatcher.attachCompleter(completer));
            // valueOf is called only when the future is done, because get would otherwise block.
            System.out.println("completer kind " + kinds[i] + ": " + label[0] + " -> done " + f.isDone() + (f.isDone() ? ", value " + valueOf(f) : ""));
        }

        // Stands in for a camera thread: queued release tasks run only when the loop below polls
        // them.
        ArrayDeque<Runnable> cameraThread = new ArrayDeque<>();
        E.T_2 repository = new E.T_2();
        repository.b.put("back", new E.L_2(cameraThread::add));
        repository.b.put("front", new E.L_2(cameraThread::add));
        ListenableFuture<?> shutdown = CallbackToFutureAdapter.getFuture(new TaskDispatcher(0, new y.x_2(repository, Runnable::run)));
        System.out.print("CameraX shutdown with 2 cameras: done " + shutdown.isDone());
        // Runs the queued tasks one at a time and prints the shutdown future's state after each,
        // showing when it completes.
        while (!cameraThread.isEmpty()) {
            cameraThread.poll().run();
            System.out.print(", camera released: done " + shutdown.isDone());
        }
        System.out.println();
    }

    /** The value of a future that is done. */
    private static Object valueOf(Future<?> future) {
        try {
            return future.get();
        } catch (InterruptedException | ExecutionException e) {
            throw new IllegalStateException(e);
        }
    }
}
