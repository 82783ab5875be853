/*
 * Static helpers for a connectivity check and for converting dp to pixels.
 */
package com.miteren.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AppUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // False when there is no active network at all, and also when the active one is not
        // connected.
        return info != null && info.isConnected();
    }

    /**
     * Converts dp to pixels by the screen's density: at density 2, 300 dp are 600 px.
     */
    public static float convertDpToPixel(float dp, Context context) {
        // 160 dpi is the baseline where 1 dp is 1 px. The int densityDpi is divided by a float so
        // the fraction is kept: 240 dpi gives 1.5.
        return dp * (context.getResources().getDisplayMetrics().densityDpi / 160f);
    }
}
