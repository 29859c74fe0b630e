// Stand-in for the AdUnion ad SDK (an ad service, not rebuilt here): it loads when created, and a
// shown interstitial is closed by the player.
package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.OnAuInterstitialAdListener;

public class AdUnionInterstitial {
    private final OnAuInterstitialAdListener listener;

    public AdUnionInterstitial(Activity activity, final String posId, final OnAuInterstitialAdListener listener) {
        this.listener = listener;
        StandIn.load("interstitial position id", posId, listener::onInterstitialLoaded,
                listener::onInterstitialLoadFailed);
    }

    public void show() {
        StandIn.post(listener::onInterstitialClosed);
    }
}
