// Stand-in for the Poolakey SDK (not served by any registry here): how purchases returned by the store are checked.
package ir.cafebazaar.poolakey.config;

public abstract class SecurityCheck {

    private SecurityCheck() {
    }

    public static final class Enable extends SecurityCheck {
        private final String rsaPublicKey;

        public Enable(String rsaPublicKey) {
            this.rsaPublicKey = rsaPublicKey;
        }
    }
}
