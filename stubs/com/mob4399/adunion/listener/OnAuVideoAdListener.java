// Stand-in for the AdUnion ad SDK (an ad service, not rebuilt here): the rewarded video callbacks.
package com.mob4399.adunion.listener;

public interface OnAuVideoAdListener {
    void onVideoAdLoaded();

    void onVideoAdShow();

    void onVideoAdFailed(String errMsg);

    void onVideoAdClicked();

    void onVideoAdClosed();
}
