/*
 * Rebuilds ALLOW from the store's list of purchases, so a membership that is no longer listed
 * turns it back to false. onComplete may be null; otherwise it runs on the calling thread after
 * the value is stored.
 */
package com.jalnoren.plugin.googleplaynbo.billing;

import com.jalnoren.plugin.googleplaynbo.config.PrefKeys;
import com.jalnoren.utils.SpUtil;

import playstore.PlayBilling;

public class PurchaseChecker {

    private final PlayBilling billing = new PlayBilling();

    /**
     * Asks the store what was bought and stores ALLOW as whether the membership is among it.
     */
    public void verify(Runnable onComplete) {
        if (!billing.isReady()) {
            billing.startConnection();
        }
        SpUtil.putBoolean(PrefKeys.ALLOW.key(), billing.queryPurchases().contains(BillingManager.MEMBERSHIP));
        if (onComplete != null) {
            onComplete.run();
        }
    }

    public void release() {
        billing.endConnection();
    }
}
