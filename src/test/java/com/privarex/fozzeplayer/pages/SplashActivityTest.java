/*
 * Tests SplashActivity's privacy dialog and what each answer leads to. Agreeing stores consent,
 * starts the SDK, whose init writes MV3Plugin.ini in the files dir, and starts MainActivity
 * exactly two seconds later. Once consent is stored, a later launch shows no dialog. Refusing or
 * cancelling the dialog finishes the splash, stores nothing, writes no file and starts nothing,
 * even after the delay has passed. Each test first resets the statics that Robolectric carries
 * over between tests.
 */
package com.privarex.fozzeplayer.pages;

import static com.privarex.fozzeplayer.TestHost.advance;
import static com.privarex.fozzeplayer.TestHost.nextStarted;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;

import com.privarex.fozzeplayer.R;
import com.privarex.fozzeplayer.TestHost;
import com.privarex.fozzeplayer.pages.frontPage.MainActivity;
import com.v2.clsdk.player.utils.ThreadManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.util.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestHost.prepare(app);
    }

    @Test
    public void agreeingStoresConsentStartsTheSdkAndOpensTheMainScreenAfterTwoSeconds() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy.isShowing());

        policy.findViewById(R.id.sure).performClick();
        assertFalse(policy.isShowing());
        assertTrue(AppPreferences.getInstance().isPolicy(app));
        // PlayerSDK.init copies its files on the SDK's worker thread
        CountDownLatch copied = new CountDownLatch(1);
        // The latch task is queued on the same ThreadManager as the copy; the file check below
        // confirms that the copy has run.
        ThreadManager.getInstance().execute(copied::countDown);
        assertTrue(copied.await(10, TimeUnit.SECONDS));
        assertTrue(new File(app.getFilesDir(), "MV3Plugin.ini").isFile());

        // At 1900 ms nothing has started yet, and after 100 ms more MainActivity has, so the delay
        // is exactly 2000 ms.
        advance(1900);
        assertNull(shadowOf(app).getNextStartedActivity());
        advance(100);
        nextStarted(MainActivity.class);
        assertTrue(splash.isFinishing());

        // a later launch asks no more
        ShadowDialog.reset();
        // With the dialog record reset, a null latest dialog shows that this launch opened none.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
        advance(2000);
        nextStarted(MainActivity.class);
    }

    @Test
    public void disagreeingOrCancellingClosesTheSplashAndStartsNothing() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.negtive).performClick();
        assertTrue(splash.isFinishing());

        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().onBackPressed();
        // Runs the posted main-looper work, so the cancel takes effect before the check.
        advance(0);
        assertTrue(again.isFinishing());

        // This is past the two-second delay, so a start that was only late would show up here.
        advance(3000);
        assertFalse(AppPreferences.getInstance().isPolicy(app));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(new File(app.getFilesDir(), "MV3Plugin.ini").exists());
    }
}
