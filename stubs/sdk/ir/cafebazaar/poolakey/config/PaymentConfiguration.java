// Stand-in for the Poolakey SDK (not served by any registry here): the payment settings.
package ir.cafebazaar.poolakey.config;

public class PaymentConfiguration {

    private final SecurityCheck localSecurityCheck;
    private final boolean shouldSupportSubscription;

    public PaymentConfiguration(SecurityCheck localSecurityCheck, boolean shouldSupportSubscription) {
        this.localSecurityCheck = localSecurityCheck;
        this.shouldSupportSubscription = shouldSupportSubscription;
    }
}
