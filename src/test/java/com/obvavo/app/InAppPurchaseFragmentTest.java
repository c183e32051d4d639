/*
 * Robolectric tests of the buy screen. Each test opens it from the menu of a logged-in app and
 * clicks the buy button. It then checks the stored purchase flag, the button's text, the ad view
 * and the offline toast. One test replaces the billing processor with a shadow that reports a
 * purchase at once.
 */
package com.obvavo.app;

import static com.obvavo.app.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.gc.materialdesign.views.ButtonRectangle;
import com.obvavo.app.preferences.PrefEntity;
import com.obvavo.app.preferences.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InAppPurchaseFragmentTest {

    /** A billing service that answers paid; only these tests use it. */
    @Implements(BillingProcessor.class)
    public static class PaidBillingProcessor {
        /**
         * The handler passed to the constructor, kept so that purchase can report to it.
         */
        private BillingProcessor.IBillingHandler handler;

        @Implementation
        protected void __constructor__(Context context, String licenseKey, BillingProcessor.IBillingHandler handler) {
            this.handler = handler;
            handler.onBillingInitialized();
        }

        @Implementation
        protected boolean purchase(Activity activity, String productId) {
            // The purchase succeeds synchronously with empty transaction details, so its effect
            // can be seen as soon as performClick returns.
            handler.onProductPurchased(productId, new TransactionDetails());
            return true;
        }
    }

    private MainActivity activity;

    private ButtonRectangle openBuyScreen() throws Exception {
        activity = TestSupport.startLoggedIn();
        TestSupport.open(activity, R.id.action_buy);
        return activity.findViewById(R.id.btn_buy_product);
    }

    @Test
    public void unpaidBuyBuysNothingAndTheAdStays() throws Exception {
        ButtonRectangle buy = openBuyScreen();
        buy.performClick();

        // With the real billing processor nothing is bought here: the flag stays false, the button
        // keeps its buy text, and the ad stays visible with text.
        assertFalse(Preferences.getPreference_boolean(app(), PrefEntity.IS_PRODUCT_BUY));
        assertEquals(activity.getString(R.string.buy_product), buy.getText());
        TextView ad = activity.findViewById(R.id.adView);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertTrue(ad.getText().length() > 0);
    }

    /**
     * The shadow takes effect only because the billing library's package is listed for
     * instrumentation.
     */
    @Test
    @Config(shadows = PaidBillingProcessor.class, instrumentedPackages = "com.anjlab.android.iab.v3")
    public void paidBuyStoresThePurchaseAndThanks() throws Exception {
        ButtonRectangle buy = openBuyScreen();
        buy.performClick();

        // The purchase is stored, and the button thanks the user.
        assertTrue(Preferences.getPreference_boolean(app(), PrefEntity.IS_PRODUCT_BUY));
        assertEquals(activity.getString(R.string.thanks_donate), buy.getText());
    }

    @Test
    public void offlineBuyShowsCheckInternet() throws Exception {
        ButtonRectangle buy = openBuyScreen();
        // The network goes away after the screen has opened, so only the click finds it offline.
        TestSupport.goOffline();
        buy.performClick();

        assertEquals(activity.getString(R.string.check_internet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onceBoughtTheScreensShowNoAd() throws Exception {
        // The flag is stored before the app starts, so each screen reads it as it is built.
        Preferences.setPreference(app(), PrefEntity.IS_PRODUCT_BUY, true);
        ButtonRectangle buy = openBuyScreen();
        assertEquals(activity.getString(R.string.thanks_donate), buy.getText());
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());

        // The ad must also stay hidden on another screen.
        TestSupport.open(activity, R.id.action_traffic_signs);
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
    }
}
