/*
 * Wraps one interstitial ad slot. init stores the slot id and starts the first load. The isLoading
 * and isEnable flags gate load() so that only one request runs at a time and a loaded ad is kept
 * until it is shown. The listener moves the flags through their states: a load sets isEnable, a
 * failure clears both flags and retries after 3 seconds, and a close clears isEnable and reloads
 * after 1 second, so a fresh ad is prepared after each showing. Each event is passed to Unity with
 * an "Insert|" prefix.
 */
package com.m4399.ads;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.mob4399.adunion.AdUnionInterstitial;
import com.mob4399.adunion.listener.OnAuInterstitialAdListener;

public class Insert {

    private String TAG = "Unity_m4399Ads_Insert";
    /**
     * True from a successful load until the ad closes or a later load fails; isReady and show()
     * read it.
     */
    protected boolean isEnable = false;
    /**
     * True from the start of a request until its loaded or failed callback arrives.
     */
    private boolean isLoading = false;

    Activity mActivity=null;
    AdUnionInterstitial insert;
    String interKey;

    /**
     * Set by init; load() does nothing until then.
     */
    private boolean mIsInit = false;

    public Insert(){
    }

    public void init(Activity a,String InsertPosID){
        Log.i(TAG,"初始化插屏,InsertPosID: "+InsertPosID);
        interKey=InsertPosID;
        mActivity=a;
        mIsInit=true;

        load();
    }

    /**
     * Each call replaces the previous AdUnionInterstitial, unless one is loading or loaded and not
     * yet shown: that one is kept. isEnable is set only by the listener, never here.
     */
    public void load(){
        Log.i(TAG,"加载插屏");
        if(mIsInit){
            if(isLoading||isEnable){
                return;
            }
            isLoading=true;
            insert =new AdUnionInterstitial(mActivity, interKey, new OnAuInterstitialAdListener() {
                @Override
                public void onInterstitialLoaded() {
                    Log.i(TAG,"接收到插屏");
                    Main.UnitySendMessage("Insert|onADReceive");
                    // Clearing isLoading and setting isEnable together keeps further load() calls
                    // from replacing the ready ad.
                    isLoading=false;
                    isEnable=true;
                }

                @Override
                public void onInterstitialLoadFailed(String errMsg) {
                    Log.i(TAG,"加载插屏错误，错误码: "+errMsg);
                    Main.UnitySendMessage("Insert|onNoAD|"+errMsg);
                    isLoading=false;

                    // The Handler binds to the looper of the thread running this callback. The
                    // retry repeats every 3 seconds for as long as loads keep failing, and
                    // isLoading is already false, so the retried load() passes its guard.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            load();
                        }
                    }, 3000);//3秒后重新拉取
                    isEnable = false;
                }

                @Override
                public void onInterstitialClicked() {
                    Log.i(TAG,"点击插屏");
                    Main.UnitySendMessage("Insert|onADClick");
                }

                @Override
                public void onInterstitialClosed() {
                    Log.i(TAG,"关闭插屏");
                    // Cleared before the reload is scheduled; otherwise the guard in load() would
                    // skip it and no new ad would be prepared.
                    isEnable=false;
                    Main.UnitySendMessage("Insert|onADClosed");

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            load();
                        }
                    }, 1000);
                }
            });
        }else{
            Log.i(TAG,"插件没有初始化完成");
        }
    }

    public boolean isReady(){
        Log.i(TAG,"插屏是否加载好："+isEnable);
        return isEnable;
    }

    /**
     * If nothing is loaded, this starts a load, unless one is in progress, instead of showing. The
     * caller must call show() again after onADReceive.
     */
    public void show(){
        Log.i(TAG,"展示插屏");
        // insert is non-null whenever isEnable is true, because isEnable is set only by the
        // listener of an instance created in load().
        if (isEnable) {
            insert.show();
        }else {
            Log.i(TAG,"插件没有初始化完成");
            load();
        }
    }
}
