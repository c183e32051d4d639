package com.obvavo.app.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

public class CommonUtils {

    /** The app's one font, in assets; it covers Latin and Gujarati. */
    private static final String UNIVERSAL_FONT = "fonts/Lohit-Gujarati.ttf";
    private static Typeface universalTypeface;

    /** True when there is an active network that is connected. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /** Sets the app's font on the view; it is loaded from assets once. */
    public static void setUniversalFont(TextView textView, Context context) {
        if (universalTypeface == null) {
            universalTypeface = Typeface.createFromAsset(context.getAssets(), UNIVERSAL_FONT);
        }
        textView.setTypeface(universalTypeface);
    }
}
