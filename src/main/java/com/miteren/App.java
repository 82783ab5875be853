/*
 * Keeps one interstitial ad for the whole process. It loads when the application starts and loads
 * again each time an ad closes. Screens reach it through getInstance and showAd. When the ad
 * closes, the listener sends a broadcast chosen by the static screenindex, and the waiting screen
 * then opens the next one. A screen therefore has to set screenindex before it calls showAd.
 */
package com.miteren;

import android.app.Application;
import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class App extends Application {

    /**
     * Broadcast when an interstitial closes, for the lists (screenindex 3) and for a video's page
     * (screenindex 4), which then open the next screen.
     */
    public static final String ONSHOWADBRODCAST3 = "com.miteren.ONSHOWADBRODCAST3";
    public static final String ONSHOWADBRODCAST4 = "com.miteren.ONSHOWADBRODCAST4";
    /**
     * Read only when the ad closes: the value 4 picks ONSHOWADBRODCAST4, and any other value, 0
     * included, picks ONSHOWADBRODCAST3.
     */
    public static int screenindex;
    private static App instance;
    public InterstitialAd interstitial;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set in onCreate, so getInstance returns null until the application object has been
        // created.
        instance = this;
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.admobinterstitial));
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                sendBroadcast(new Intent(screenindex == 4 ? ONSHOWADBRODCAST4 : ONSHOWADBRODCAST3));
                // Loads again right after the close, so that the next showAd finds an ad ready
                // once the asynchronous load is done.
                interstitial.loadAd(new AdRequest.Builder().build());
            }
        });
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    public void showAd() {
        interstitial.show();
    }
}
