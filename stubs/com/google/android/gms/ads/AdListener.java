// Stand-in for AdListener of Google Mobile Ads (com.google.android.gms.ads): the callbacks an ad
// reports to; each does nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
