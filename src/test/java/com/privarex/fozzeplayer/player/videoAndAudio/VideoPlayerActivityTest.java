package com.privarex.fozzeplayer.player.videoAndAudio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.privarex.fozzeplayer.R;
import com.privarex.fozzeplayer.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import model.ItemList;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** A 10 s clip with a 320x240 picture and sound. */
    private String clip(String name) throws IOException {
        File file = new File(context.getFilesDir(), name);
        Files.write(file.toPath(), new byte[128]);
        TestHost.registerMedia(file.getPath(), 10_000, 320, 240, 1);
        return file.getPath();
    }

    private static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void playsAVideoFromTheVideoTabAndGoesOnToTheNextItem() throws IOException {
        String first = clip("first.mp4");
        String second = clip("second.mp4");
        ItemList list = new ItemList(Arrays.asList(new ItemList.ItemRecord("first.mp4", first, 10_000),
                new ItemList.ItemRecord("second.mp4", second, 10_000)));
        Intent intent = new Intent(context, VideoPlayerActivity.class)
                .putExtra("name", "first.mp4").putExtra("path", first).putExtra("avlist", new Gson().toJson(list));

        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        advance(0);
        long start = activity.getCurrentTime();
        advance(3000);
        assertEquals(9, activity.getPlayStatus());
        assertEquals(start + 3000, activity.getCurrentTime());
        assertEquals("first.mp4", ((TextView) activity.findViewById(R.id.video_title)).getText().toString());
        assertEquals("00:10", ((TextView) activity.findViewById(R.id.video_duration)).getText().toString());

        // completion in order mode moves on to the next item
        advance(7000);
        assertEquals(second, activity.videoPath);
        assertEquals("second.mp4", ((TextView) activity.findViewById(R.id.video_title)).getText().toString());
        assertEquals(9, activity.getPlayStatus());
    }
}
