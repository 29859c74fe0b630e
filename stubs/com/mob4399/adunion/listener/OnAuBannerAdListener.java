// Stand-in for the AdUnion ad SDK (an ad service, not rebuilt here): the banner callbacks.
package com.mob4399.adunion.listener;

import android.view.View;

public interface OnAuBannerAdListener {
    void onBannerLoaded(View bannerView);

    void onBannerFailed(String errMsg);

    void onBannerClicked();

    void onBannerClosed();
}
