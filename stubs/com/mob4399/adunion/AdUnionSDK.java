// Stand-in for the AdUnion ad SDK (an ad service, not rebuilt here): init succeeds for any
// non-empty app id.
package com.mob4399.adunion;

import android.content.Context;

import com.mob4399.adunion.listener.OnAuInitListener;

public class AdUnionSDK {
    public static void init(Context context, final String appId, final OnAuInitListener listener) {
        StandIn.load("app id", appId, listener::onSucceed, listener::onFailed);
    }
}
