// Stand-in for Flutter's StandardMessageCodec; the stand-in messenger passes values as they are.
package d6;

public final class t_2 {
    public static final t_2 a = new t_2();

    private t_2() {
    }
}
