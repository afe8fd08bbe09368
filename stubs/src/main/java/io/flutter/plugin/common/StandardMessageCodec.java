// Stand-in for Flutter's StandardMessageCodec; the stand-in messenger passes values as they are.
package io.flutter.plugin.common;

public final class StandardMessageCodec {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();

    private StandardMessageCodec() {
    }
}
