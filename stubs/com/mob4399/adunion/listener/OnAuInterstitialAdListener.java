// Stand-in for the AdUnion ad SDK (an ad service, not rebuilt here): the interstitial callbacks.
package com.mob4399.adunion.listener;

public interface OnAuInterstitialAdListener {
    void onInterstitialLoaded();

    void onInterstitialLoadFailed(String errMsg);

    void onInterstitialClicked();

    void onInterstitialClosed();
}
