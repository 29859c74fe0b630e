/*
 * Wraps one video ad slot, which Main exposes as "Incent". It follows the same flag pattern as
 * Insert: isLoading and isEnable gate load(), so only one request runs at a time and a loaded ad
 * is kept until it is shown. A single listener field serves every AdUnionVideo instance. That
 * listener sets the flags, retries after 5 seconds on failure and reloads 1 second after a close.
 * Events are passed to Unity with an "Incent|" prefix.
 */
package com.m4399.ads;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.mob4399.adunion.AdUnionVideo;
import com.mob4399.adunion.listener.OnAuVideoAdListener;

public class Video {
    private final String TAG = "Unity_OppoAds_Video";
    /**
     * Replaced on each load that passes the guard; show() uses it only when isEnable is true.
     */
    AdUnionVideo videoAd;

    boolean isEnable = false;
    boolean isLoading = false;
    String mVideoId = "";
    Activity mActivity = null;

    public Video() {
    }

    /**
     * The key is stored before load(), which passes it to the new AdUnionVideo.
     */
    public void init(Activity a, String key) {
        mActivity = a;
        Log.i(TAG, "init");
        mVideoId = key;
        load();
    }

    public boolean isReady() {
        return isEnable;
    }

    public void load(){
        // Every load shares one listener, so an ad that is loading or loaded and not yet shown is
        // kept. isEnable keeps its old value until a callback arrives.
        if (isLoading || isEnable) {
            return;
        }
        isLoading = true;
        // load() only constructs the AdUnionVideo with the shared listener; nothing else here
        // requests the ad.
        videoAd = new AdUnionVideo(mActivity, mVideoId, videoAdListener);
    }

    public void show() {
        // If nothing is loaded, this starts a load instead, unless one is in progress; the caller
        // must call show() again after onADReceive.
        if (isEnable) {
            // videoAd is non-null here, because isEnable becomes true only after load() has
            // created it.
            videoAd.show();
        } else {
            Log.i(TAG, "广告不可用");
            load();
        }
    }

    /**
     * As a field initializer, this runs before the constructor body, so every load() passes a
     * non-null listener.
     */
    OnAuVideoAdListener videoAdListener = new OnAuVideoAdListener() {
        @Override
        public void onVideoAdLoaded() {
            Log.i(TAG, "onAdReady");
            isLoading = false;
            // Clearing isLoading and setting isEnable together makes later load() calls keep this
            // ad until it closes.
            isEnable = true;
            Main.UnitySendMessage("Incent|onADReceive");
        }

        @Override
        public void onVideoAdShow() {
            Log.i(TAG, "onAdShow");
            Main.UnitySendMessage("Incent|onADExposure");
        }

        @Override
        public void onVideoAdFailed(String errMsg) {
            Log.i(TAG, "onAdFailed,errMsg=" + errMsg);

            // The retry repeats every 5 seconds for as long as loads keep failing, and the Handler
            // binds to the looper of the thread running this callback.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    load();
                }
            }, 5000);

            // These flags are cleared right after the retry is posted but 5 seconds before it
            // runs, so the retried load() passes its guard.
            isLoading = false;
            isEnable = false;
            Main.UnitySendMessage("Incent|onNoAD|" + errMsg);
        }

        @Override
        public void onVideoAdClicked() {
            Log.i(TAG, "onAdClick");
            Main.UnitySendMessage("Incent|onADClick");
        }

        @Override
        public void onVideoAdClosed() {
            Log.i(TAG, "onAdDismissed");
            // Cleared before the 1-second reload so load() is not stopped by its guard; isLoading
            // was already cleared when the ad loaded.
            isEnable = false;
            Main.UnitySendMessage("Incent|onADClosed");

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    load();
                }
            }, 1000);

        }
    };

}
