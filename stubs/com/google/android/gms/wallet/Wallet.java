// Stand-in for Google Pay (com.google.android.gms:play-services-wallet, not served): the entry point that makes a payments client.
package com.google.android.gms.wallet;

import android.app.Activity;

public final class Wallet {
    private Wallet() {
    }

    public static PaymentsClient getPaymentsClient(Activity activity, WalletOptions options) {
        // The client ignores activity and options; unlike Google Pay, its ready check always
        // answers false.
        return new PaymentsClient(activity, options);
    }

    public static final class WalletOptions {
        /** 1 production, 3 test. */
        public final int environment;

        WalletOptions(Builder builder) {
            this.environment = builder.environment;
        }

        public static final class Builder {
            int environment = 3;

            public Builder setEnvironment(int environment) {
                this.environment = environment;
                return this;
            }

            public WalletOptions build() {
                return new WalletOptions(this);
            }
        }
    }
}
