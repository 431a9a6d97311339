package com.privarex.fozzeplayer.player.videoAndAudio.backgroundAudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.privarex.fozzeplayer.R;
import com.privarex.fozzeplayer.TestHost;
import com.privarex.fozzeplayer.event.AudioPlayEvent;
import com.privarex.fozzeplayer.pages.frontPage.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import app.util.FormatHelper;
import model.ItemList;

@RunWith(RobolectricTestRunner.class)
public class BackgroundAudioActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A 60 s audio file. */
    private String track(String name) throws IOException {
        File file = new File(app.getFilesDir(), name);
        Files.write(file.toPath(), new byte[128]);
        TestHost.registerMedia(file.getPath(), 60_000, 0, 0, 1);
        return file.getPath();
    }

    private static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void playsAudioInTheBackgroundWithTheNotificationAndTheMiniBar() throws IOException {
        String first = track("first.mp3");
        String second = track("second.mp3");
        ItemList list = new ItemList(Arrays.asList(new ItemList.ItemRecord("first.mp3", first, 60_000),
                new ItemList.ItemRecord("second.mp3", second, 60_000)));
        AudioService service = Robolectric.setupService(AudioService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioService.class), service.onBind(null));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        advance(0);
        assertSame(service, MainActivity.getAudioService());

        Intent intent = new Intent(app, BackgroundAudioActivity.class).putExtra("name", "first.mp3")
                .putExtra("path", first).putExtra("avlist", new Gson().toJson(list));
        ActivityController<BackgroundAudioActivity> screen = Robolectric.buildActivity(BackgroundAudioActivity.class, intent).setup();
        advance(2000);
        assertEquals(Integer.valueOf(9), service.getPlayState());
        assertEquals(first, service.getCurrentUrl());
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        assertEquals(View.VISIBLE, main.findViewById(R.id.playerBar_ll).getVisibility());

        screen.get().findViewById(R.id.video_play_next).performClick();
        advance(0);
        assertEquals(second, service.getCurrentUrl());
        assertEquals("second.mp3", ((TextView) screen.get().findViewById(R.id.audio_title)).getText().toString());

        // the screen closes and the track plays on; the bar brings the screen back to it
        screen.pause().stop().destroy();
        advance(5000);
        assertEquals(Integer.valueOf(9), service.getPlayState());
        long position = service.getCurrentPosition();
        main.findViewById(R.id.playerBar_ll).performClick();
        Intent back = shadowOf(main).getNextStartedActivity();
        BackgroundAudioActivity again = Robolectric.buildActivity(BackgroundAudioActivity.class, back).setup().get();
        advance(0);
        assertEquals("second.mp3", ((TextView) again.findViewById(R.id.audio_title)).getText().toString());
        assertTrue(service.getCurrentPosition() >= position);

        // close, as the notification's close button does
        FormatHelper.post(new AudioPlayEvent<>(AudioPlayEvent.EventType.EVENT_CLOSE_AUDIO_PLAYER, null));
        advance(0);
        assertNull(service.getPlayState());
        assertTrue(shadowOf(service).isForegroundStopped());
        assertEquals(View.GONE, main.findViewById(R.id.playerBar_ll).getVisibility());
    }
}
