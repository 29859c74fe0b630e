// Stand-in for the AdUnion ad SDK (an ad service, not rebuilt here): the splash callbacks.
package com.mob4399.adunion.listener;

public interface OnAuSplashAdListener {
    void onSplashExposure();

    void onSplashDismissed();

    void onSplashLoadFailed(String errMsg);

    void onSplashClicked();
}
