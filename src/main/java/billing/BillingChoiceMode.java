/*
 * Billing choice modes; LibraryExample indexes a switch map by their ordinals.
 */
package billing;

public enum BillingChoiceMode {
    ALTERNATIVE_BILLING_ONLY,
    USER_CHOICE_BILLING,
    PLAY_BILLING_ONLY
}
