/*
 * Re-exports BillingDefaultsCompanion.INSTANCE as a constant reachable through this interface.
 */
package billing;

public interface BillingDefaults {
    public static final BillingDefaultsCompanion DEFAULT_INSTANCE = BillingDefaultsCompanion.INSTANCE;
}
