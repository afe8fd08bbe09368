/*
 * Maps each BillingChoiceMode constant's ordinal to case number 1, 2 or 3 for switch dispatch. A
 * constant that is missing at run time is skipped through NoSuchFieldError, so its slot stays 0.
 */
package billing;

public abstract class BillingModeMap {
    /**
     * The array is sized from values(), so even a constant not listed below has a slot, and that
     * slot holds 0.
     */
    public static final int[] $SwitchMap$billing$BillingChoiceMode = new int[BillingChoiceMode.values().length];

    static {
        try {
            $SwitchMap$billing$BillingChoiceMode[BillingChoiceMode.ALTERNATIVE_BILLING_ONLY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$billing$BillingChoiceMode[BillingChoiceMode.USER_CHOICE_BILLING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$billing$BillingChoiceMode[BillingChoiceMode.PLAY_BILLING_ONLY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
