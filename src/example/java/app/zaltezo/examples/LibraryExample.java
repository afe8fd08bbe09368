package app.zaltezo.examples;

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
import java.util.HexFormat;
import java.util.List;
import java.util.Map;

/** Runs the library parts that need no host and prints what they give back. */
public class LibraryExample {
    public static void main(String[] args) {
        HexFormat hex = HexFormat.of();
        System.out.println("parseEdits: " + CropEditParser.parseEdits(Map.of(
                "exposure", 0.5, "flipH", true,
                "cropRect", Map.of("x", 0.1, "width", 0.8),
                "hsl", List.of(Map.of("hue", 10, "sat", 0.2)),
                "mask", Map.of("type", "radial", "radius", 0.3))));

        byte[] key = hex.parseHex("85d6be7857556d337f4452fe42d506a80103808afb0db2fd4abff6af4149f51b");
        byte[] tag = OneTimeAuthenticator.computeTag(key, "Cryptographic Forum Research Group".getBytes());
        System.out.println("Poly1305 tag: " + hex.formatHex(tag));

        FlatMapEntryList entries = new FlatMapEntryList(new FlatMapStorage(new Object[] {"width", 640, "height", 480}, 2));
        System.out.println("entries: " + entries + " (size " + entries.size() + ")");

        for (int i = 0; i < 4; i++) {
            Object transport = new MlTransportSupplier((name, encoding, transformer) ->
                    name + " as " + encoding.name + " with transformer kind " + transformer.kind, i).get();
            System.out.println("transport " + i + ": " + transport);
        }

        try {
            DescriptorSetOne.INSTANCE.handle("closed", null);
        } catch (RuntimeException e) {
            System.out.println("handle: " + e);
        }

        System.out.println("SUBS code: " + BillingEnumMaps.$SwitchMap$billing$ProductType[ProductType.SUBS.ordinal()]
                + ", PLAY_BILLING_ONLY code: " + BillingModeMap.$SwitchMap$billing$BillingChoiceMode[BillingChoiceMode.PLAY_BILLING_ONLY.ordinal()]);
        BillingException e = new BillingException("response code 3", "Billing unavailable", "details");
        System.out.println("BillingException: " + e.getMessage() + " / " + e.debugInfo + " / " + e.details);
    }
}
