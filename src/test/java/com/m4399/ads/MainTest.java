/*
 * Drives Main from the game's side under Robolectric. Each test makes the calls a Unity game's C#
 * would, then runs the paused main looper so AdUnion answers, closes and retries arrive, and
 * compares what reached Unity. UnityPlayer.UnitySendMessage logs each message under the tag
 * "Unity", so received reads them back in order. sent builds the expected strings for the target
 * set before each test.
 */
package com.m4399.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayerActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The game's side: a Unity activity, then Main as its C# creates it. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * Built before Main; UnityPlayerActivity.onCreate makes it UnityPlayer.currentActivity, and
     * its content view holds the banner containers checked below.
     */
    private Activity game;
    private Main main;

    @Before
    public void startGame() {
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        main = new Main();
        main.setCallBack("TJSDK", "OnADReciever");
        // Drops what creating the activity logged, so only the test's own calls are counted.
        ShadowLog.clear();
    }

    /** What Unity received, each as "object.method: message". */
    private static List<String> received() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static List<String> sent(String... events) {
        List<String> messages = new ArrayList<>();
        for (String event : events) {
            messages.add("TJSDK.OnADReciever: M4399Ads=" + event);
        }
        return messages;
    }

    private static void run(long millis) {
        // Moves the paused main looper's clock by millis and runs each task due by then; run(0)
        // runs only what is due now, such as AdUnion answers posted with no delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private ViewGroup bannerContainer() {
        ViewGroup content = game.findViewById(android.R.id.content);
        // The last child is the most recently added container, so after setBannerUp this returns
        // the new top one.
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    private static int gravity(ViewGroup container) {
        return ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity;
    }

    /** Main.showSplash, then the activity that it asks for, started as Android would. */
    private SplashActivity showSplash() {
        main.showSplash();
        // Robolectric records the intent instead of launching it; building SplashActivity with it
        // passes on the extras showSplash set.
        Intent started = shadowOf(game).getNextStartedActivity();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, started).setup().get();
        run(0);
        return splash;
    }

    @Test
    public void setCallBackRedirectsEveryLaterMessage() {
        main.initBanner("banner", 0, 0);
        main.showBanner();
        run(0);
        // The banner's onADReceive was already delivered, so it keeps the old target; the insert
        // and incent answers come after this switch.
        main.setCallBack("Ads", "OnAd");
        main.initInsert("");
        main.initIncent("video");
        run(0);
        main.setCallBack("TJSDK", "OnADReciever");

        assertEquals("TJSDK.OnADReciever: M4399Ads=Banner|onADReceive", received().get(0));
        // The failure detail is "no " plus the kind of id StandIn.load was given, here
        // "interstitial position id".
        assertEquals("Ads.OnAd: M4399Ads=Insert|onNoAD|no interstitial position id", received().get(1));
        assertEquals("Ads.OnAd: M4399Ads=Incent|onADReceive", received().get(2));
    }

    @Test
    public void initReportsTheSdkResultOnlyInItsLog() {
        main.init("app");
        main.init("");
        run(0);

        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity_M4399Ads")) {
            logged.add(item.msg);
        }
        // Both init results are expected in this log, and nothing as a message to Unity.
        assertTrue(logged.contains("SDK初始化成功"));
        assertTrue(logged.contains("SDK初始化失败:no app id"));
        assertTrue(received().isEmpty());
    }

    @Test
    public void bannerShowsAt320DpAtTheBottomAndReportsClicks() {
        assertFalse(main.isBannerReady());
        main.initBanner("banner", 0, 0);
        main.showBanner();
        run(0);

        ViewGroup container = bannerContainer();
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, gravity(container));
        float density = game.getResources().getDisplayMetrics().density;
        // 320 dp in pixels, rounded half up: at density 1.5 that is (int) (480 + 0.5) = 480.
        assertEquals((int) (320 * density + 0.5f), container.getLayoutParams().width);
        assertEquals(1, container.getChildCount());
        assertTrue(main.isBannerReady());

        container.getChildAt(0).performClick();
        assertEquals(sent("Banner|onADReceive", "Banner|onADClicked"), received());
    }

    @Test
    public void bannerAtTheTopWrapsWhenMatchIsSet() {
        // With flags 1, 1 instead of 0, 0 the container is expected at the top and WRAP_CONTENT
        // wide, without any showBanner call.
        main.initBanner("banner", 1, 1);
        run(0);

        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.TOP, gravity(bannerContainer()));
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, bannerContainer().getLayoutParams().width);
    }

    @Test
    public void setBannerUpMovesTheBannerToANewContainer() {
        main.initBanner("banner", 0, 0);
        main.showBanner();
        run(0);
        ViewGroup bottom = bannerContainer();

        // The next showBanner is expected to move the one banner view into a new top container,
        // leaving the bottom one empty.
        main.setBannerUp(true);
        main.showBanner();
        run(0);

        assertEquals(0, bottom.getChildCount());
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.TOP, gravity(bannerContainer()));
        assertEquals(1, bannerContainer().getChildCount());
    }

    @Test
    public void closeBannerRemovesTheAdAndCancelsAPendingRetry() {
        main.initBanner("banner", 0, 0);
        main.showBanner();
        run(0);
        main.closeBanner();
        assertEquals(0, bannerContainer().getChildCount());
        main.showBanner();
        main.closeBanner();
        run(0);
        assertEquals(0, bannerContainer().getChildCount());

        // A Banner used directly with an empty id: its load fails and would retry after 3 s, so
        // show and close after that failure must cancel the retry.
        Banner failed = new Banner();
        failed.init(game, "", 0, 0);
        failed.show();
        run(0);
        failed.show();
        failed.close();
        run(0);
        Banner early = new Banner();
        early.show();
        early.close();
        ShadowLog.clear();
        // 3000 ms reaches that retry time, so an empty log under the Banner tag means no retry
        // ran.
        run(3000);
        assertTrue(ShadowLog.getLogsForTag("Unity_m4399Ads_Banner").isEmpty());
    }

    @Test
    public void interstitialShowsClosesAndReloadsASecondLater() {
        main.initInsert("insert");
        run(0);
        assertTrue(main.isInsertReady());

        // The close is posted with no delay and the reload follows 1000 ms after it: absent at 999
        // ms, its answer lands with the next 1 ms.
        main.showInsert();
        run(999);
        assertEquals(sent("Insert|onADReceive", "Insert|onADClosed"), received());
        run(1);
        assertEquals(sent("Insert|onADReceive", "Insert|onADClosed", "Insert|onADReceive"), received());
    }

    @Test
    public void interstitialKeepsTheAdThatLoadsOrIsLoaded() {
        main.initInsert("insert");
        assertFalse(main.isInsertReady());
        // The load answer has not arrived yet, so this show finds nothing to show.
        main.showInsert();
        run(0);
        // isInsertReady and showInsert started no load beside init's; nothing was shown.
        assertEquals(sent("Insert|onADReceive"), received());

        main.loadInsert();
        main.showInsert();
        run(0);
        main.loadInsert();
        run(1000);
        // The loaded ad is the one shown; after close, loadInsert loads and the reload keeps its ad.
        assertEquals(sent("Insert|onADReceive", "Insert|onADClosed", "Insert|onADReceive"), received());
    }

    @Test
    public void rewardedVideoShowsClosesAndReloads() {
        assertFalse(main.isIncentReady());
        main.initIncent("video");
        main.showIncent();
        run(0);
        assertTrue(main.isIncentReady());

        // AdUnionVideo.show posts onVideoAdShow then onVideoAdClosed, expected as onADExposure and
        // onADClosed; the used ad is then no longer ready.
        main.showIncent();
        run(0);
        assertFalse(main.isIncentReady());
        main.loadIncent();
        run(1000);
        // No load starts beside the one in progress or the ad that it loaded.
        assertEquals(sent("Incent|onADReceive", "Incent|onADExposure", "Incent|onADClosed",
                "Incent|onADReceive"), received());
    }

    @Test
    public void failedLoadsTryAgainAfterThreeSecondsAndVideoAfterFive() {
        main.initBanner("", 0, 0);
        main.showBanner();
        main.initInsert("");
        main.initIncent("");
        run(2999);
        List<String> failures = sent("Banner|onNoAD|no banner position id",
                "Insert|onNoAD|no interstitial position id", "Incent|onNoAD|no video position id");
        assertEquals(failures, received());

        // At 3000 ms banner and interstitial retry and fail again, as messages 3 and 4; the video
        // does not yet.
        run(1);
        assertEquals(failures.subList(0, 2), received().subList(3, 5));
        run(1999);
        assertEquals(5, received().size());
        // So failures come at 0 ms, retries at 3000 ms for banner and interstitial and at 5000 ms
        // for video.
        run(1);
        assertEquals(failures.get(2), received().get(5));
        assertEquals(0, bannerContainer().getChildCount());
    }

    @Test
    public void inGameSplashReportsToUnityAndFinishesBackToTheGame() {
        main.initSplash("splash");
        SplashActivity splash = showSplash();
        assertTrue(splash.getIntent().getBooleanExtra("IsInGame", false));
        assertEquals("splash", splash.getIntent().getStringExtra("M4399AdsSplashKey"));

        // Its first child is the splash container, whose first child is the view AdUnionSplash
        // added; clicking it calls onSplashClicked.
        ViewGroup content = splash.findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(0).performClick();
        // 3000 ms is AdUnionSplash's countdown, after which onSplashDismissed arrives, expected as
        // onADClosed and the finish below.
        run(3000);

        assertEquals(sent("Splash|onADExposure", "Splash|onADClicked", "Splash|onADClosed"), received());
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void inGameSplashWithoutAnAdReportsNoAdAndFinishes() {
        // With no initSplash the test expects the load to fail at once for an empty position id.
        SplashActivity splash = showSplash();

        assertEquals(sent("Splash|onNoAD|no splash position id"), received());
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
