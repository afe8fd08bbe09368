/*
 * Unit tests for edit parsing, the one-time tag, flat-map entries, transport selection and
 * descriptor error handlers. m and hex build inputs, and params fills in the unused edit fields
 * with zeros. Each test compares whole value objects, so these tests rely on equals in the edit
 * types.
 */
package app.support;

import static org.junit.Assert.*;

import app.zaltezo.plugins.*;
import codecs.Encoders;
import encoders.ErrorHandler;
import java.util.*;
import org.junit.Test;
import util.Lists;

public class SupportTest {
    /**
     * A mutable HashMap, so null keys and values are allowed, unlike Map.of. An odd number of
     * arguments fails at kv[i + 1].
     */
    static Map<Object, Object> m(Object... kv) {
        Map<Object, Object> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put(kv[i], kv[i + 1]);
        return map;
    }

    /**
     * Reads two hex digits per byte; a trailing odd digit is dropped by the division.
     */
    static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    /**
     * Sets the eight other tonal fields and rotation to 0 and flipV to false.
     */
    static FilterParams params(float exposure, float contrast, CropRect crop, boolean flipH, List hsl, Vignette v, Mask mask) {
        return new FilterParams(exposure, contrast, 0, 0, 0, 0, 0, 0, 0, 0, crop, 0, flipH, false, hsl, v, mask);
    }

    @Test
    public void parseEditsDefaults() {
        // An empty map yields every default, including a vignette with midpoint and feather 0.5.
        FilterParams p = CropEditParser.parseEdits(m());
        assertEquals(params(0, 0, null, false, Lists.EMPTY, new Vignette(0, 0.5f, 0.5f, 0), null), p);
        // The parser returns the shared empty list itself, not a new one.
        assertSame(Lists.EMPTY, p.hsl);
    }

    @Test
    public void parseEditsFullMap() {
        // Every key is set. Integers such as rotation 90 and doubles both end up as floats.
        FilterParams p = CropEditParser.parseEdits(m("exposure", 0.1, "contrast", 0.2, "highlights", 0.3, "shadows", 0.4,
                "whites", 0.5, "blacks", 0.6, "temperature", 0.7, "tint", 0.8, "saturation", 0.9, "vibrance", 1.0,
                "rotation", 90, "flipH", true, "flipV", true,
                "cropRect", m("x", 0.1, "y", 0.2, "width", 0.3, "height", 0.4),
                "hsl", List.of(m("hue", 1, "sat", 2, "lum", 3)),
                "vignette", m("amount", 0.1, "midpoint", 0.2, "feather", 0.3, "roundness", 0.4),
                "mask", m("type", "radial", "startX", 1, "startY", 2, "endX", 3, "endY", 4, "radius", 5,
                        "exposure", 6, "contrast", 7, "saturation", 8, "temperature", 9)));
        assertEquals(new FilterParams(0.1f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1f,
                new CropRect(0.1f, 0.2f, 0.3f, 0.4f), 90f, true, true, List.of(new HslBand(1, 2, 3)),
                new Vignette(0.1f, 0.2f, 0.3f, 0.4f), new Mask(MaskType.RADIAL, 1, 2, 3, 4, 5, 6, 7, 8, 9)), p);
    }

    @Test
    public void parseEditsTypeRules() {
        Mask linear = new Mask(MaskType.LINEAR, 0.5f, 0.5f, 0.5f, 1f, 0.5f, 0, 0, 0, 0);
        // Only numbers and booleans are read: "0.5" and "true" fall back to 0 and false. A crop
        // with only x keeps y 0, width 1 and height 1. In the hsl list only the map yields a band.
        // An unknown mask type such as "Radial" gives the LINEAR defaults.
        assertEquals(params(0, 2f, new CropRect(0.25f, 0, 1, 1), false, List.of(new HslBand(0, 0, 0)),
                new Vignette(0, 0.5f, 0.5f, 0), linear),
                CropEditParser.parseEdits(m("exposure", "0.5", "contrast", 2, "flipH", "true",
                        "cropRect", m("x", 0.25), "hsl", List.of("x", m(), 5), "mask", m("type", "Radial"))));
        // A mask type that is not a string also gives LINEAR.
        assertEquals(linear, CropEditParser.parseEdits(m("mask", m("type", 1))).mask);
    }

    @Test
    public void computeTagMatchesRfc8439() {
        assertArrayEquals(hex("a8061dc1305136c6c22b8baf0c0127a9"), OneTimeAuthenticator.computeTag(
                hex("85d6be7857556d337f4452fe42d506a8" + "0103808afb0db2fd4abff6af4149f51b"),
                "Cryptographic Forum Research Group".getBytes()));
        // Appendix A.3 #1, #6 (s carries out of 2^128) and #8 (h reduces to zero)
        String z = "00".repeat(16), ff = "ff".repeat(16);
        assertArrayEquals(hex(z), OneTimeAuthenticator.computeTag(hex(z + z), new byte[64]));
        assertArrayEquals(hex("03" + "00".repeat(15)), OneTimeAuthenticator.computeTag(hex("02" + "00".repeat(15) + ff), hex("02" + "00".repeat(15))));
        assertArrayEquals(hex(z), OneTimeAuthenticator.computeTag(hex("01" + "00".repeat(31)), hex(ff + "fb" + "fe".repeat(15) + "01".repeat(16))));
    }

    @Test(expected = IllegalArgumentException.class)
    public void computeTagRejectsShortKey() {
        // One byte short of the 32 the key needs.
        OneTimeAuthenticator.computeTag(new byte[31], new byte[0]);
    }

    @Test
    public void flatMapEntryList() {
        // Six slots but size 2, so the trailing null pair is never read.
        FlatMapEntryList list = new FlatMapEntryList(new FlatMapStorage(new Object[] {"a", 1, "b", 2, null, null}, 2));
        assertEquals(List.of(Map.entry("a", 1), Map.entry("b", 2)), list);
        // Index 2 equals size, so it is out of bounds.
        assertThrows(IndexOutOfBoundsException.class, () -> list.get(2));
        assertThrows(NullPointerException.class, () -> new FlatMapEntryList(new FlatMapStorage(new Object[] {"a", null}, 1)).get(0));
    }

    @Test
    public void transportPerIndex() {
        // Expected encodings by index: index 4 also gets proto.
        String[] enc = {"json", "proto", "json", "proto", "proto"};
        for (int i = 0; i < 5; i++) {
            Object[] t = (Object[]) new MlTransportSupplier((n, e, tr) -> new Object[] {n, e.name, tr}, i).get();
            assertEquals("FIREBASE_ML_SDK", t[0]);
            assertEquals(enc[i], t[1]);
            EventTransformer tr = (EventTransformer) t[2];
            // Indexes 0 and 1 get new transformers of kind 3 and 2. Index 2 gets Encoders.JSON,
            // and indexes 3 and 4 get Encoders.PROTO.
            if (i < 2) assertEquals(3 - i, tr.kind);
            else assertSame(i == 2 ? Encoders.JSON : Encoders.PROTO, tr);
        }
    }

    @Test
    public void descriptorSetsThrowNamingState() {
        // Each of the four handlers must throw, and its message must contain the state passed in.
        for (ErrorHandler h : new ErrorHandler[] {DescriptorSetOne.INSTANCE, DescriptorSetTwo.INSTANCE, DescriptorSetThree.INSTANCE, DescriptorSetFour.INSTANCE}) {
            RuntimeException e = assertThrows(RuntimeException.class, () -> h.handle("state42", new Exception()));
            assertTrue(e.getMessage().contains("state42"));
        }
    }
}
