// Stand-in for the AdUnion ad SDK (an ad service, not rebuilt here): the banner is a green
// rectangle, 50 dp high.
package com.mob4399.adunion;

import android.app.Activity;
import android.graphics.Color;

import com.mob4399.adunion.listener.OnAuBannerAdListener;

public class AdUnionBanner {
    public void loadBanner(final Activity activity, final String posId, final OnAuBannerAdListener listener) {
        StandIn.load("banner position id", posId, () -> listener.onBannerLoaded(
                StandIn.placeholder(activity, Color.rgb(0x2E, 0x7D, 0x32), 50, v -> listener.onBannerClicked())),
                listener::onBannerFailed);
    }
}
