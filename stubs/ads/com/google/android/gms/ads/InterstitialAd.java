// Stand-in for the ads SDK's interstitial (play-services-ads is not served here): it takes the
// calls the app makes and never loads an ad, so isLoaded() stays false and nothing is shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    /**
     * loadAd does nothing here, while the real one fetches an ad and reports to the listener; so
     * isLoaded is always false and show never displays anything.
     */
    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
