// Stand-in for the AdUnion ad SDK (an ad service, not rebuilt here): the splash is a blue
// rectangle over the container, dismissed after a 3 s countdown.
package com.mob4399.adunion;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;

import com.mob4399.adunion.listener.OnAuSplashAdListener;

public class AdUnionSplash {
    static final long COUNTDOWN_MILLIS = 3000;

    public void loadSplashAd(final Activity activity, final ViewGroup container, final String posId,
                             final OnAuSplashAdListener listener) {
        StandIn.load("splash position id", posId, () -> {
            container.addView(StandIn.placeholder(activity, Color.rgb(0x15, 0x65, 0xC0),
                    ViewGroup.LayoutParams.MATCH_PARENT, v -> listener.onSplashClicked()));
            listener.onSplashExposure();
            StandIn.post(listener::onSplashDismissed, COUNTDOWN_MILLIS);
        }, listener::onSplashLoadFailed);
    }
}
