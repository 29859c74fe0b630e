/*
 * Shows a full-screen splash ad in one of two modes chosen from the launching intent. Without the
 * IsInGame extra, it reads the app id, splash key and next activity class from its own manifest
 * meta-data, initializes the SDK, loads the ad on success, and starts that class when SDK init
 * fails or the ad is dismissed or fails. With IsInGame, as started by Main.showSplash, it loads
 * the ad with the key from the intent and only reports events through Main.UnitySendMessage. In
 * both modes it finishes itself when the ad ends. Back and Home key codes are consumed in
 * onKeyDown.
 */
package com.m4399.ads;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mob4399.adunion.AdUnionSDK;
import com.mob4399.adunion.AdUnionSplash;
import com.mob4399.adunion.listener.OnAuInitListener;
import com.mob4399.adunion.listener.OnAuSplashAdListener;
import com.unity3d.player.UnityPlayerActivity;

public class SplashActivity extends Activity implements OnAuSplashAdListener {
    private static final String TAG = "Unity_m4399Ads_Splash";
    private String appId;
    private String splashKey;
    //跳转启动页
    private String launcherActivity;
    /**
     * Set only in the non-game path; the in-game path never starts another activity, so it stays
     * null there.
     */
    private Class<?> jumpClass;

    /**
     * The splash ad is rendered into this view, which is also the whole content view.
     */
    private RelativeLayout container = null;

    //是否开屏是在游戏内被启动的。
    private boolean isInGame = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");

        container = new RelativeLayout(this);
        container.setBackgroundColor(Color.parseColor("#FFFFFF"));

        setContentView(container);

        Bundle b = getIntent().getExtras();
        boolean inGame = false;

        if (null != b) {
            // inGame can only become true here, so b is known to be non-null in the branch below.
            inGame = b.getBoolean("IsInGame", false);
        }

        if (inGame) {
            isInGame = true;
            splashKey = b.getString("M4399AdsSplashKey");
            fetchSplashAd();
        } else {

            //初始化广告SDK
            appId = getMetaValue("M4399AdsAppId", "null");
            splashKey = getMetaValue("M4399AdsSplashKey", "null");
            launcherActivity = getMetaValue("LauncherActivity", "null");
            try {
                // If LauncherActivity is missing, forName receives "null" and throws
                // ClassNotFoundException, so the code falls back to UnityPlayerActivity and shows
                // a toast.
                jumpClass = Class.forName(launcherActivity);
            } catch (ClassNotFoundException e) {
                jumpClass = UnityPlayerActivity.class;
                Toast.makeText(this, "未设置跳转Activity", Toast.LENGTH_SHORT).show();
            }

            AdUnionSDK.init(this, appId, new OnAuInitListener(){

                @Override
                public void onSucceed() {
                    Log.i(TAG, "SDK初始化成功");
                    // The ad is fetched only after SDK init succeeds in this mode.
                    fetchSplashAd();
                }

                @Override
                public void onFailed(String errMsg) {
                    Log.e(TAG, "SDK初始化失败:" + errMsg);
                    // On init failure there is no ad, so it moves straight on to the next activity
                    // and removes the splash.
                    Intent intent = new Intent(SplashActivity.this, jumpClass);
                    startActivity(intent);
                    finish();
                }
            });
        }
    }

    /**
     * Reads meta-data from this activity's own manifest entry. A value that is present is turned
     * into text with toString, so numeric values come back as their text; a missing key, absent
     * meta-data or a lookup failure returns defValue.
     */
    private String getMetaValue(String key, String defValue){
        String metaValue = null;
        try {
            ActivityInfo info = this.getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            Object metaObject = info.metaData == null ? null : info.metaData.get(key);
            if (metaObject != null) {
                metaValue = metaObject.toString();
            } else {
                metaValue = defValue;
            }
        } catch (PackageManager.NameNotFoundException e) {
            metaValue = defValue;
        }
        return metaValue;
    }

    private void fetchSplashAd() {
        AdUnionSplash adUnionSplash = new AdUnionSplash();
        // This activity is passed as the listener, so the onSplash callbacks below receive the
        // result.
        adUnionSplash.loadSplashAd(this , container, splashKey, this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes these key codes, so a back press does not leave the splash
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSplashExposure() {
        Log.d(TAG, "onADExposure");
        // Unity is told of exposure only in game; the launch path has no Unity callback to reach.
        if (isInGame) {
            Main.UnitySendMessage("Splash|onADExposure");
        }
    }

    @Override
    public void onSplashDismissed() {// 跳转到启动页
        Log.d(TAG, "onAdDismissed");
        if (isInGame) {
            Main.UnitySendMessage("Splash|onADClosed");
        } else {
            startActivity(new Intent(SplashActivity.this, jumpClass));
        }
        // Finishing in both modes takes the splash off the stack; in game this returns to the
        // activity beneath it.
        finish();
    }

    @Override
    public void onSplashLoadFailed(String errMsg) {// 跳转到启动页
        Log.d(TAG, "onAdFailed errMsg=" + errMsg);
        if (isInGame) {
            Main.UnitySendMessage("Splash|onNoAD|" + errMsg);
        } else {
            Intent intent = new Intent(SplashActivity.this, jumpClass);
            startActivity(intent);
        }
        // Finishing after a failure ensures a failed ad never leaves a blank white screen behind.
        finish();

    }

    @Override
    public void onSplashClicked() {
        Log.d(TAG, "onAdClick");
        if (isInGame) {
            Main.UnitySendMessage("Splash|onADClicked");
        }
    }
}
