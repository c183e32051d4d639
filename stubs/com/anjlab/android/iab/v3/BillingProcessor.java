/*
 * Stand-in for the billing library (no billing service here). It reports itself initialised and
 * answers unpaid: a purchase ends in onBillingError and nothing is owned.
 */
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class BillingProcessor {

    /** The billing answer for a purchase that was not paid. */
    private static final int RESULT_USER_CANCELED = 1;

    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    private final IBillingHandler handler;

    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        this.handler = handler;
        handler.onBillingInitialized();
    }

    public boolean purchase(Activity activity, String productId) {
        handler.onBillingError(RESULT_USER_CANCELED, null);
        return false;
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public List<String> listOwnedProducts() {
        return new ArrayList<String>();
    }

    public List<String> listOwnedSubscriptions() {
        return new ArrayList<String>();
    }

    public void release() {
    }
}
