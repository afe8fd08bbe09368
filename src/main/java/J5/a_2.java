package J5;

/** Replies success with a value to a pending channel call; posted to the main thread. */
public final class a_2 implements Runnable {
    public final int kind;
    public final c6.p_2 result;
    public final Object value;

    public a_2(int kind, c6.p_2 result, Object value) {
        this.kind = kind;
        this.result = result;
        this.value = value;
    }

    @Override
    public final void run() {
        result.b(value);
    }
}
