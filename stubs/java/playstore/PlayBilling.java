package playstore;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Google Play billing service, which can't be had here. It answers unpaid:
 * nothing is bought and every purchase ends unpaid. Only a test's own call to markBought puts a
 * product among what was bought.
 */
public class PlayBilling {

    public interface PurchaseListener {
        void onPurchaseResult(boolean paid);
    }

    private static final Set<String> bought = new HashSet<>();
    private boolean connected;

    public void startConnection() {
        connected = true;
    }

    public boolean isReady() {
        return connected;
    }

    public void endConnection() {
        connected = false;
    }

    /**
     * The store would show its purchase screen over the activity; this one answers at once.
     */
    public void launchPurchase(Activity activity, String productId, PurchaseListener listener) {
        listener.onPurchaseResult(false);
    }

    /**
     * The products that were bought.
     */
    public Set<String> queryPurchases() {
        return new HashSet<>(bought);
    }

    public static void markBought(String productId) {
        bought.add(productId);
    }
}
