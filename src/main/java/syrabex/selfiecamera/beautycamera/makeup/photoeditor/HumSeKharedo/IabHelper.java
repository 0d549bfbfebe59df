/*
 * Pairs three listener interfaces with two methods that call their listener before returning, so
 * the answer arrives on the caller's thread. Every answer carries the failure result built by
 * unavailable(), so IabResult.isSuccess() is false for each one.
 */
package syrabex.selfiecamera.beautycamera.makeup.photoeditor.HumSeKharedo;

/**
 * In-app billing helper. It holds no billing connection of its own (purchases go through
 * BillingProcessor), so both async calls answer their listener at once with billing unavailable.
 */
public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    IabResult unavailable() {
        return new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable");
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        // The inventory passed is null, so a listener has to check the result before it reads any
        // purchase.
        listener.onQueryInventoryFinished(unavailable(), null);
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        listener.onConsumeFinished(purchase, unavailable());
    }

    /**
     * Holds nothing to release, so calling it any number of times, or without an earlier query,
     * has no effect.
     */
    public void dispose() {
    }
}
