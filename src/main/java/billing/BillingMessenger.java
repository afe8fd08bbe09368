package billing;

public final class BillingMessenger {
    public static final kotlin.Lazy<Object> CODEC;
    public final d6.f_2 messenger;

    static {
        // Built once at class load. Every messenger shares the same CODEC.
        M5.b_2 codecFactory = new M5.b_2(7);
        CODEC = kotlin.LazyKt.lazy(codecFactory);
    }

    public BillingMessenger(d6.f_2 binaryMessenger) {
        this.messenger = binaryMessenger;
    }
}
