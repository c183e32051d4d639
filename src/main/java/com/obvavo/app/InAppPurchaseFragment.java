/*
 * Fragment that offers a single in-app product and shows a banner ad until that product is owned.
 * A stored "product_buy_or_not" flag decides at view creation whether the ad loads or the button
 * is turned into a thank-you label. A BillingProcessor built in onCreateView reports back through
 * handler callbacks. Initialization sets readyToPurchase, which onClick checks before starting a
 * purchase. A completed purchase or restored history sets the flag. Activity results go to the
 * processor first, and the processor is released in onDestroy.
 */
package com.obvavo.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.obvavo.app.preferences.Preferences;
import com.obvavo.app.utils.CommonUtils;
import com.gc.materialdesign.views.ButtonRectangle;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class InAppPurchaseFragment extends Fragment implements View.OnClickListener{

    public static final String TAG = InAppPurchaseFragment.class.getSimpleName();
    View mView;
    ButtonRectangle btn_buy_product;
    /**
     * Set only by onBillingInitialized; until then onClick logs and returns, so a purchase never
     * starts before billing is ready.
     */
    private boolean readyToPurchase = false;
    private BillingProcessor bp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mView =  inflater.inflate(R.layout.fragment_inapp_product, null, false);
        btn_buy_product = (ButtonRectangle)mView.findViewById(R.id.btn_buy_product);
        btn_buy_product.setOnClickListener(this);
        AdView mAdView = (AdView) mView.findViewById(R.id.adView);
        // The flag is read only here; if a purchase sets it later, the ad stays until the view is
        // rebuilt, while the button is updated at once by onProductPurchased.
        if(!Preferences.getPreference_boolean(getActivity(), "product_buy_or_not")){
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }else {
            mAdView.setVisibility(View.GONE);
            btn_buy_product.setText(getString(R.string.thanks_donate));
            // Removing the listener makes the button inert, so a buyer cannot start the purchase
            // flow again.
            btn_buy_product.setOnClickListener(null);
        }
        
        // These callbacks touch btn_buy_product and getActivity(), so they rely on the view
        // inflated above.
        bp = new BillingProcessor(getActivity(), "YOUR_LICENSE_KEY", new BillingProcessor.IBillingHandler() {

            @Override
            public void onProductPurchased(String productId, TransactionDetails details) {
                showToast(getString(R.string.thanks_donate));
                Log.i(TAG, "onProductPurchased: " + productId);
                Preferences.setPreference(getActivity(), "product_buy_or_not", true);
                btn_buy_product.setText(getString(R.string.thanks_donate));
                btn_buy_product.setOnClickListener(null);
            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {
                Log.i(TAG, "onBillingError: " + Integer.toString(errorCode));
            }

            @Override
            public void onBillingInitialized() {
                Log.i(TAG, "onBillingInitialized:");
                readyToPurchase = true;
            }

            @Override
            public void onPurchaseHistoryRestored() {
                Log.i(TAG, "onPurchaseHistoryRestored:");
                // Any owned managed product, not only the one bought in onClick, sets the flag;
                // with none owned the flag is left as it was.
                for(String sku : bp.listOwnedProducts()){
                    Log.i(TAG, "Owned Managed Product: " + sku);
                    Preferences.setPreference(getActivity(), "product_buy_or_not", true);
                }
                // Subscriptions are only logged and never set the flag.
                for(String sku : bp.listOwnedSubscriptions()){
                    Log.i(TAG, "Owned Subscription: " + sku);
                }
            }

        });
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // bp is created only in onCreateView, so it is null if no view was ever built.
        if (bp != null)
            bp.release();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // handleActivityResult returns true when the result belongs to a billing flow; only other
        // results reach the Fragment's default handling.
        if(!bp.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }
    
    private void showToast(String message){
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onClick(View v) {
        // The network check comes first, so an offline tap shows the toast even before billing is
        // ready.
        if(CommonUtils.isNetworkAvailable(getActivity())){
            if (!readyToPurchase) {
                Log.i(TAG, "Billing not initialized.");
                return;
            }
            if (v == btn_buy_product) {
                bp.purchase(getActivity(), "com.obvavo.app.buyfull.product");
            }
        }else{
            showToast(getResources().getString(R.string.check_internet));
        }
    }
}
