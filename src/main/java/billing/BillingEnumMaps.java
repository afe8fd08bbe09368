/*
 * Builds three lookup tables, for ProductType, BillingClientFeature and ReplacementMode, that turn
 * an enum constant's ordinal into a fixed case number starting at 1. A switch then branches on
 * table[value.ordinal()] and does not depend on the ordinals themselves. Each table is sized from
 * its enum's current values() and filled once in the static initializer. Slots that are never
 * assigned stay 0, and 0 matches no case.
 */
package billing;

public abstract class BillingEnumMaps {
    public static final int[] $SwitchMap$billing$ProductType;
    public static final int[] $SwitchMap$billing$BillingClientFeature;
    public static final int[] $SwitchMap$billing$ReplacementMode;

    static {
        int[] productTypes = new int[ProductType.values().length];
        // Each assignment has its own guard. If a listed constant is missing from the enum at run
        // time, NoSuchFieldError skips only that entry and the rest of the table still fills.
        try {
            // For example, if INAPP has ordinal 0, productTypes[0] becomes 1, and a switch case
            // written for INAPP matches 1.
            productTypes[ProductType.INAPP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            productTypes[ProductType.SUBS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        // The static field is assigned only after every entry has been attempted.
        $SwitchMap$billing$ProductType = productTypes;
        int[] features = new int[BillingClientFeature.values().length];
        try {
            features[BillingClientFeature.ALTERNATIVE_BILLING_ONLY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            features[BillingClientFeature.BILLING_CONFIG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            features[BillingClientFeature.EXTERNAL_OFFER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            features[BillingClientFeature.IN_APP_MESSAGING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            features[BillingClientFeature.PRICE_CHANGE_CONFIRMATION.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            features[BillingClientFeature.PRODUCT_DETAILS.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            features[BillingClientFeature.SUBSCRIPTIONS.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            features[BillingClientFeature.SUBSCRIPTIONS_UPDATE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$billing$BillingClientFeature = features;
        int[] replacementModes = new int[ReplacementMode.values().length];
        try {
            replacementModes[ReplacementMode.CHARGE_FULL_PRICE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            replacementModes[ReplacementMode.CHARGE_PRORATED_PRICE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            replacementModes[ReplacementMode.DEFERRED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            replacementModes[ReplacementMode.WITHOUT_PRORATION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            replacementModes[ReplacementMode.WITH_TIME_PRORATION.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            replacementModes[ReplacementMode.UNKNOWN_REPLACEMENT_MODE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$billing$ReplacementMode = replacementModes;
    }
}
