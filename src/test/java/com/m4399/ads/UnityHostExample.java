/*
 * Plays one run of the host: SplashActivity launched as the launcher, then the game activity it
 * opens. Main is then driven through banner, interstitial, rewarded video and in-game splash as a
 * C# script would. Each step runs the main looper so answers and closes arrive, and the messages
 * Unity got are printed at the end.
 */
package com.m4399.ads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Not a test: the host's part, as Android and a Unity game's C# would play it, under Robolectric.
 * It prints every message that Unity receives. Run: mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    private static void runFor(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Starts the activity that the intent asks for, as Android would. */
    private static void start(Intent intent) throws ClassNotFoundException {
        System.out.println("Android starts " + intent.getComponent().getClassName());
        // Robolectric only records started intents, so the named class is loaded and built with
        // the intent, keeping its extras.
        Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                intent).setup();
        runFor(0);
    }

    @Test
    public void play() throws ClassNotFoundException {
        System.out.println("Android starts the launcher, SplashActivity");
        Activity launcher = Robolectric.buildActivity(SplashActivity.class).setup().get();
        runFor(3);
        start(shadowOf(launcher).getNextStartedActivity());
        // Set by UnityPlayerActivity.onCreate inside start, so it is the game opened by the
        // splash.
        Activity game = UnityPlayer.currentActivity;

        Main main = new Main();
        main.setCallBack("AdsReceiver", "OnAd");
        main.init("your-app-id");
        main.initBanner("your-banner-id", 0, 0);
        main.showBanner();
        runFor(0);
        // Its result is dropped here; only the call is shown.
        main.isBannerReady();
        main.setBannerUp(true);
        main.showBanner();
        runFor(0);
        main.closeBanner();

        main.initInsert("your-interstitial-id");
        runFor(0);
        if (main.isInsertReady()) {
            main.showInsert();
        }
        // One second covers the close, posted with no delay, and the reload 1000 ms after it.
        runFor(1);

        main.initIncent("your-video-id");
        runFor(0);
        if (main.isIncentReady()) {
            main.showIncent();
        }
        runFor(1);

        main.initSplash("your-splash-pos-id");
        main.showSplash();
        // showSplash starts SplashActivity from the game activity; the intent is taken from there
        // and launched.
        start(shadowOf(game).getNextStartedActivity());
        runFor(3);

        System.out.println("Unity received:");
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            System.out.println("  " + item.msg);
        }
    }
}
