/*
 * Checks two billing helpers: each enum's lookup array maps every constant's ordinal to ordinal
 * plus one, and BillingException keeps its three constructor arguments apart.
 */
package billing;

import static org.junit.Assert.*;

import org.junit.Test;

public class BillingTest {
    static void assertCodes(Enum<?>[] values, int[] map) {
        // The constant's name is the assertion message; for example, the third constant (ordinal
        // 2) must find 3 at index 2.
        for (Enum<?> v : values) assertEquals(v.name(), v.ordinal() + 1, map[v.ordinal()]);
    }

    @Test
    public void switchMapsGiveOneBasedCodes() {
        assertCodes(ProductType.values(), BillingEnumMaps.$SwitchMap$billing$ProductType);
        assertCodes(BillingClientFeature.values(), BillingEnumMaps.$SwitchMap$billing$BillingClientFeature);
        assertCodes(ReplacementMode.values(), BillingEnumMaps.$SwitchMap$billing$ReplacementMode);
        assertCodes(BillingChoiceMode.values(), BillingModeMap.$SwitchMap$billing$BillingChoiceMode);
    }

    @Test
    public void billingExceptionKeepsItsParts() {
        // The second argument, not the first, becomes getMessage(); the first is kept as
        // debugInfo.
        BillingException e = new BillingException("debug", "message", "details");
        assertEquals("message", e.getMessage());
        assertEquals("debug", e.debugInfo);
        assertEquals("details", e.details);
    }
}
