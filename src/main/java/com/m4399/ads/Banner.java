/*
 * Wraps one banner ad slot for the game. init stores the slot id and adds an empty container to
 * the activity's content view, centred at the top or bottom edge. show() loads a new banner and
 * places its view in that container, and close() empties the container. The banner field doubles
 * as an "open" marker: close() and setUp() set it to null, and the load callbacks read it to drop
 * late results. countRunnable is shared by show() and close(), so a scheduled retry can be
 * cancelled, and ad events are passed to Unity through Main.UnitySendMessage.
 */
package com.m4399.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.mob4399.adunion.AdUnionBanner;
import com.mob4399.adunion.listener.OnAuBannerAdListener;

public class Banner {

    private String TAG = "Unity_m4399Ads_Banner";
    Activity mActivity=null;
    AdUnionBanner banner;
    String bannerKey;

    /**
     * Both flags come from int arguments in init, where any nonzero value counts as true.
     */
    boolean mPosUp=false;
    boolean mMatchWidth =false;
    /**
     * Replaced by every setBannerLayout call; show(), close() and setUp() all use the current one,
     * so init must run before any of them.
     */
    ViewGroup bannerContainer;
    /**
     * Set once the container is in place, so isReady reports setup, not whether an ad has loaded.
     */
    private boolean mIsInit = false;
    /**
     * A value of -1 means the screen density has not been read yet; dpToPx reads it on first use
     * and reuses it afterwards.
     */
    private float density = -1f;

    /**
     * A Handler built with no Looper argument binds to the thread that constructs the Banner; Main
     * builds it inside runOnUiThread, so retries run on the UI thread.
     */
    Handler delayHandler=new Handler();
    /**
     * Holds only the most recently scheduled retry, which is the one close() can remove.
     */
    Runnable countRunnable = null;

    public Banner(){
    }

    public void init(Activity activity, String BannerPosID, int posUp, int match){
        Log.i(TAG,"初始化Banner,BannerPosID: "+BannerPosID);
        bannerKey=BannerPosID;
        mActivity=activity;
        mPosUp=posUp!=0;
        mMatchWidth=match!=0;

        setBannerLayout(mActivity,mPosUp,mMatchWidth);
        mIsInit=true;
    }

    public boolean isReady() {
        Log.i(TAG,"Banner是否加载好："+mIsInit);
        return mIsInit;
    }

    /**
     * Each call creates a new AdUnionBanner. Before init it retries once a second, and after a
     * failure every 3 seconds, keeping the retry in countRunnable so close() can cancel it.
     */
    public void show(){
        Log.i(TAG,"展示Banner");
        if (mIsInit) {
            // Setting this field marks the banner as open before the load starts; the callbacks
            // below compare it with null.
            banner = new AdUnionBanner();
            banner.loadBanner(mActivity, bannerKey, new OnAuBannerAdListener() {
                @Override
                public void onBannerLoaded(final View bannerView) {
                    Log.i(TAG,"接收到Banner");
                    // A banner closed while it loaded stays closed.
                    if(banner==null){
                        return;
                    }
                    Main.UnitySendMessage("Banner|onADReceive");
                    // addView throws if the view already has a parent, so the view is detached
                    // from any earlier container first.
                    if(bannerView.getParent()!=null){
                        ((ViewGroup)bannerView.getParent()).removeView(bannerView);
                    }
                    // Clears the previous banner so only the newest view is shown.
                    bannerContainer.removeAllViews();
                    bannerContainer.addView(bannerView);
                }

                @Override
                public void onBannerFailed(String errMsg) {
                    Log.e(TAG,"加载Banner错误，错误码: "+errMsg);
                    Main.UnitySendMessage("Banner|onNoAD|"+errMsg);

                    // Failures retry show() every 3 seconds with no limit, unless the banner was
                    // closed. The retry is kept in countRunnable, so close() cancels it.
                    if(banner==null){
                        return;
                    }
                    countRunnable=new Runnable() {
                        @Override
                        public void run() {
                            show();
                        }
                    };
                    delayHandler.postDelayed(countRunnable,3000);//3秒后重新拉取
                }

                @Override
                public void onBannerClicked() {
                    Log.i(TAG,"点击Banner");
                    Main.UnitySendMessage("Banner|onADClicked");
                }

                @Override
                public void onBannerClosed() {
                    Log.i(TAG,"关闭Banner");
                    Main.UnitySendMessage("Banner|onADClosed");
                }
            });
        } else {
            Log.e(TAG,"Banner没有初始化完成");
            // Before init this keeps polling once a second until mIsInit is true.
            countRunnable=new Runnable() {
                @Override
                public void run() {
                    show();
                }
            };
            delayHandler.postDelayed(countRunnable,1000);
        }
    }

    public void close(){
        Log.i(TAG,"关闭Banner");
        // Cancels a pending retry so the banner does not reappear after close().
        if(countRunnable!=null){
            delayHandler.removeCallbacks(countRunnable);
            countRunnable=null;
        }

        // Only an initialized banner has a container to clear.
        if (mIsInit) {
            bannerContainer.removeAllViews();
            if (banner != null) {
                banner = null;
            }
        } else {
            Log.e(TAG,"Banner没有初始化完成");
        }
    }

    /**
     * Requires init to have run, since it uses bannerContainer without a check. It builds a new
     * container at the other edge and clears the banner field, so a load still in flight is
     * dropped; show() must be called again to fill the new position.
     */
    public void setUp(boolean isUp){
        mPosUp=isUp;
        bannerContainer.removeAllViews();
        if (banner != null) {
            banner = null;
        }
        setBannerLayout(mActivity,mPosUp,mMatchWidth);
    }

    /**
     * The RelativeLayout container is given FrameLayout params whose gravity centres it
     * horizontally, and TOP or BOTTOM picks the edge.
     */
    public void setBannerLayout(Activity a,boolean posUp,boolean matchWidth){
        bannerContainer = new RelativeLayout(a);

        FrameLayout.LayoutParams adsParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        if(posUp){
            adsParams.gravity= Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        }else {
            adsParams.gravity= Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        }

        if(!matchWidth){
            // When matchWidth is false, the width is fixed at 320 dp; for example, at density 2.0
            // that is 640 px. Otherwise the width stays WRAP_CONTENT.
            adsParams.width = dpToPx(a,320);
        }

        a.addContentView(bannerContainer, adsParams);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; for example, 50 dp at density
     * 2.625 gives 131.25 + 0.5 = 131.75, which becomes 131.
     */
    public int dpToPx(Context context, int dp) {
        density = (density > 0) ? density : context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

}
