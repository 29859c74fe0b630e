/*
 * Launches SplashActivity as Android starts a launcher, with no intent extras, so it reads its
 * settings from its manifest meta-data. Each test runs the main looper, then checks which activity
 * the splash started and whether it finished. setMetaData rewrites one of those values first to
 * reach the failure cases.
 */
package com.m4399.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;

import com.unity3d.player.UnityPlayerActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** SplashActivity as Android starts it: the launcher, with no extras. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static SplashActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // idle runs only tasks already due: the init and splash load answers, not the 3 s
        // countdown.
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    /** The class of the activity that the splash started. */
    private static String opened(SplashActivity splash) {
        // Pops the next started intent; with none it is null and this throws.
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    /** Replaces one of the manifest's meta-data for SplashActivity. */
    private static void setMetaData(String key, String value) throws Exception {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        ActivityInfo info = packageManager.getActivityInfo(
                new ComponentName("com.m4399.ads", SplashActivity.class.getName()), PackageManager.GET_META_DATA);
        info.metaData.putString(key, value);
        // Writing the changed info back makes later launches in the same test read the new value.
        shadowOf(packageManager).addOrUpdateActivity(info);
    }

    @Test
    public void launcherSplashOpensTheManifestsLauncherActivityAfterTheAd() {
        SplashActivity splash = launch();
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        // While the ad shows, the back key is consumed rather than closing the splash.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        // Three seconds reach the end of the splash countdown, after which the manifest's launcher
        // activity is opened and the splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(UnityPlayerActivity.class.getName(), opened(splash));
        assertTrue(splash.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("Unity").isEmpty());
        assertFalse(ShadowToast.showedToast("未设置跳转Activity"));
    }

    @Test
    public void missingLauncherClassFallsBackToTheUnityActivity() throws Exception {
        setMetaData("LauncherActivity", "com.example.NoSuchActivity");
        SplashActivity splash = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertTrue(ShadowToast.showedToast("未设置跳转Activity"));
        assertEquals(UnityPlayerActivity.class.getName(), opened(splash));
    }

    @Test
    public void failedInitOrSplashOpensTheGameAtOnce() throws Exception {
        // An empty splash key makes the load fail, and the game opens within idle, with no
        // countdown.
        setMetaData("M4399AdsSplashKey", "");
        SplashActivity noAd = launch();
        assertEquals(UnityPlayerActivity.class.getName(), opened(noAd));
        assertTrue(noAd.isFinishing());

        // The empty splash key from above stays set, so this launch differs by the failed init.
        setMetaData("M4399AdsAppId", "");
        SplashActivity noInit = launch();
        assertEquals(UnityPlayerActivity.class.getName(), opened(noInit));
        assertTrue(noInit.isFinishing());
    }
}
