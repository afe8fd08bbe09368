/*
 * A stateless singleton reached through INSTANCE.
 */
package billing;

public final class BillingDefaultsCompanion {
    public static final BillingDefaultsCompanion INSTANCE = new BillingDefaultsCompanion();

    private BillingDefaultsCompanion() {
    }
}
