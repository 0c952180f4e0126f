/*
 * Buys the membership through the PlayBilling client and records a paid result under the ALLOW
 * preference, which PurchaseChecker also writes. connect can run on every resume because it starts
 * a connection only when the client isn't ready. buy launches from App's current screen, so one
 * must have been resumed.
 */
package com.jalnoren.plugin.googleplaynbo.billing;

import com.jalnoren.app.App;
import com.jalnoren.plugin.googleplaynbo.config.PrefKeys;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.SpUtil;

import playstore.PlayBilling;

public class BillingManager {

    static final String MEMBERSHIP = "membership"; // 会员商品

    private final PlayBilling billing = new PlayBilling();

    /**
     * Called on every resume: a client that is connected already is left as it is.
     */
    public void connect() {
        if (!billing.isReady()) {
            billing.startConnection();
        }
    }

    /**
     * Starts the membership purchase from the current screen. A paid answer stores ALLOW.
     */
    public void buy() {
        billing.launchPurchase(App.get().getCurrentAct(), MEMBERSHIP, new PlayBilling.PurchaseListener() {
            @Override
            public void onPurchaseResult(boolean paid) {
                if (paid) {
                    SpUtil.putBoolean(PrefKeys.ALLOW.key(), true);
                } else {
                    // An unpaid answer leaves ALLOW as it was; the plugin test looks for this line
                    // under the BillingManager tag.
                    LogUtil.e("BillingManager", "purchase of " + MEMBERSHIP + " ended unpaid");
                }
            }
        });
    }
}
