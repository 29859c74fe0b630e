// Stand-in for the AdUnion ad SDK (an ad service, not rebuilt here): it loads when created, and a
// shown video is watched to its end and closed.
package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.OnAuVideoAdListener;

public class AdUnionVideo {
    private final OnAuVideoAdListener listener;

    public AdUnionVideo(Activity activity, final String posId, final OnAuVideoAdListener listener) {
        this.listener = listener;
        StandIn.load("video position id", posId, listener::onVideoAdLoaded, listener::onVideoAdFailed);
    }

    public void show() {
        StandIn.post(listener::onVideoAdShow);
        StandIn.post(listener::onVideoAdClosed);
    }
}
