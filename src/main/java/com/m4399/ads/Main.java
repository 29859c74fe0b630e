/*
 * Bridges the game to the ad wrappers. It holds at most one Banner, one Insert and one Video, each
 * created lazily by its init method, and forwards calls to them. Most calls are passed through
 * runOnUiThread and return at once, so an object may not exist yet when a query such as
 * isBannerReady runs right after its init. Every ad event returns through the static
 * UnitySendMessage, and the splash ad runs in SplashActivity, which is started with the key stored
 * by initSplash.
 */
package com.m4399.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.mob4399.adunion.AdUnionSDK;
import com.mob4399.adunion.listener.OnAuInitListener;
import com.unity3d.player.UnityPlayer;

public class Main {

    private final String TAG = "Unity_M4399Ads";
    /**
     * These fields are static, so setCallBack retargets the messages sent by Banner, Insert, Video
     * and SplashActivity, which all call the static UnitySendMessage.
     */
    private static String callBackClassName="TJSDK";
    private static String callBackFunctionName="OnADReciever";
    private static String platform = "M4399Ads";
    /**
     * Read when Main is constructed, so UnityPlayer.currentActivity must already be set at that
     * point.
     */
    private Activity mActivity = UnityPlayer.currentActivity;
    private Banner banner = null;
    private Insert insert = null;
    private Video incent = null;
    private String mSplashKey = null;


    /**
     * Prefixes the platform name and "="; for example, a loaded banner sends platform +
     * "=Banner|onADReceive" to the configured object and method.
     */
    public static void UnitySendMessage(String msg) {
        //=>对一下数据进行转发
        UnityPlayer.UnitySendMessage(callBackClassName, callBackFunctionName, platform + "=" + msg);
    }

    /**
     * Not posted to the UI thread; it takes effect for every message sent afterwards.
     */
    public void setCallBack(String className, String functionName){
        Log.i(TAG, "setCallBack: "+className+","+functionName);
        callBackClassName = className;
        callBackFunctionName = functionName;
    }

    /**
     * The init result is only logged and not stored, so no other method here checks whether the
     * SDK initialized before loading ads.
     */
    public void init(final String appId) {

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "init");
                AdUnionSDK.init(mActivity, appId, new OnAuInitListener() {
                    @Override
                    public void onSucceed() {
                        Log.i(TAG, "SDK初始化成功");
                    }

                    @Override
                    public void onFailed(String errMsg) {
                        Log.i(TAG, "SDK初始化失败:" + errMsg);
                    }
                });
            }
        });
    }

    // Banner
    public void initBanner(final String bannerId,final int pos,final int match) {
        Log.i(TAG, "initBanner");

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The null check keeps the first id, position and width choice; later initBanner
                // calls change nothing.
                if (null == banner) {
                    banner = new Banner();
                    banner.init(mActivity,bannerId,pos,match);
                }
            }
        });
    }

    /**
     * False until the initBanner runnable has run on the UI thread.
     */
    public boolean isBannerReady() {
        Log.i(TAG, "isBannerReady:" + (banner != null && banner.isReady()));
        return banner != null && banner.isReady();
    }

    public void setBannerUp(final boolean isUp){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Without a prior initBanner, the request is logged and dropped.
                if(banner!=null){
                    banner.setUp(isUp);
                }else{
                    Log.i(TAG, "Banner 没有初始化");
                }
            }
        });
    }

    public void showBanner() {
        Log.i(TAG, "showBanner");

        // Called from the same thread, this runnable runs after an earlier initBanner runnable, so
        // showBanner right after initBanner finds the banner.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(banner!=null){
                    banner.show();
                }
            }
        });
    }

    public void closeBanner() {
        Log.i(TAG, "closeBanner");

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(banner!=null){
                    banner.close();
                }
            }
        });
    }


    //Insert
    public void initInsert(final String interstitialId) {
        Log.i(TAG, "initInsert");

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // As with the banner, a repeated initInsert keeps the first id.
                if (null == insert) {
                    insert = new Insert();
                    insert.init(mActivity, interstitialId);
                }
            }
        });
    }

    public void loadInsert() {
        Log.i(TAG, "loadInsert");

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(insert!=null){
                    // Insert.load() itself skips the request while an ad is loading or already
                    // loaded.
                    insert.load();
                }
            }
        });
    }

    /**
     * Unlike the other calls, the reload here runs on the caller's thread, not through
     * runOnUiThread. A not-ready query starts a load unless one is in progress.
     */
    public boolean isInsertReady() {

        Log.i(TAG, "isInsertReady:" + (insert != null && insert.isReady()));
        if(insert!=null&&!insert.isReady()){
            insert.load();
        }
        return insert != null && insert.isReady();
    }

    public void showInsert() {
        Log.i(TAG, "showInsert");

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (insert != null) {
                    // If no ad is ready, Insert.show() starts a load instead of showing, so Unity
                    // should wait for onADReceive.
                    insert.show();
                }
            }
        });
    }


    //Incent
    public void initIncent(final String videoId) {
        Log.i(TAG, "initIncent");

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A repeated initIncent keeps the first video id.
                if (null == incent) {
                    incent = new Video();
                    incent.init(mActivity, videoId);
                }
            }
        });
    }

    public void loadIncent() {
        Log.i(TAG, "loadIncent");

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(incent!=null){
                    // Video.load() returns early while an ad is loading or already loaded.
                    incent.load();
                }
            }
        });
    }

    /**
     * False until the initIncent runnable has run.
     */
    public boolean isIncentReady() {
        Log.i(TAG, "isIncentReady:" + (incent != null && incent.isReady()));
        return incent != null && incent.isReady();
    }

    public void showIncent() {
        Log.i(TAG, "showIncent");

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (incent != null) {
                    // With no loaded ad, this starts a load instead of showing.
                    incent.show();
                }
            }
        });
    }

    //Splash
    public void initSplash(String SplashID) {
        // Stored without a thread hop; showSplash sends whatever value is here, which is null if
        // initSplash was never called.
        mSplashKey = SplashID;
    }

    public void showSplash() {

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // With IsInGame set to true, SplashActivity skips its own meta-data and SDK setup,
                // loads the ad with the key from this bundle, and reports events to Unity instead
                // of starting another activity.
                Intent intent = new Intent(mActivity, SplashActivity.class);

                //跳转回游戏时需要
                Bundle b=new Bundle();
                b.putBoolean("IsInGame",true);
                b.putString("M4399AdsSplashKey",mSplashKey);
                intent.putExtras(b);

                mActivity.startActivity(intent);
            }
        });

    }

}
