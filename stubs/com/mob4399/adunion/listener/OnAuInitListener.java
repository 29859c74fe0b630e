// Stand-in for the AdUnion ad SDK (an ad service, not rebuilt here): the init callbacks.
package com.mob4399.adunion.listener;

public interface OnAuInitListener {
    void onSucceed();

    void onFailed(String errMsg);
}
