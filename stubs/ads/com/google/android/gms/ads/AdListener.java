// Stand-in for the ads SDK's listener (play-services-ads is not served here): the app overrides
// these callbacks; as the stand-in never loads an ad, none of them is called.
package com.google.android.gms.ads;

/**
 * Only two callbacks exist here; the real AdListener also has failure, opened and clicked
 * callbacks, among others.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
