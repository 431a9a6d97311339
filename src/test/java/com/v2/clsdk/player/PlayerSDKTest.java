/*
 * Checks that PlayerSDK.init copies its asset files into the app's files directory in the
 * background, writing the native library directory into the two plugin ini files.
 */
package com.v2.clsdk.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.v2.clsdk.player.utils.ThreadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayerSDKTest {

    @Test
    public void initCopiesTheAssetFilesWithTheNativeLibraryDirectory() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // the host leaves nativeLibraryDir unset; a device sets it
        context.getApplicationInfo().nativeLibraryDir = new File(context.getFilesDir(), "lib").getPath();

        PlayerSDK.getInstance().init(context, false);
        CountDownLatch copied = new CountDownLatch(1);
        // Queuing a countdown behind init's work and awaiting it for up to 10 s waits for the
        // copy, provided ThreadManager runs tasks in the order queued.
        ThreadManager.getInstance().execute(copied::countDown);
        assertTrue(copied.await(10, TimeUnit.SECONDS));

        for (String ini : new String[] {"MV3Plugin.ini", "ArcPlugin.ini"}) {
            String text = new String(Files.readAllBytes(new File(context.getFilesDir(), ini).toPath()));
            // Each ini must name nativeLibraryDir + "/lib" and keep no LibDir marker, so the
            // marker was replaced.
            assertTrue(text, text.contains(context.getApplicationInfo().nativeLibraryDir + "/lib"));
            assertFalse(text, text.contains("LibDir"));
        }
        try (InputStream font = context.getAssets().open("STKAITI.TTF")) {
            // The font copy must match the asset's length; arial.ttf is only checked to be
            // non-empty.
            assertEquals(font.readAllBytes().length, new File(context.getFilesDir(), "STKAITI.TTF").length());
        }
        assertTrue(new File(context.getFilesDir(), "arial.ttf").length() > 0);
    }
}
