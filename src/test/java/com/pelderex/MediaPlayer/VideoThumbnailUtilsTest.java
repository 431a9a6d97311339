/*
 * Checks that a frame grabbed from a video comes back at the video track's size. The shadowed
 * media API is fed a 64x48 track and a smaller 32x24 red frame at time 0. The captured bitmap must
 * then measure 64x48 and be red at a point the 32x24 frame alone could not reach.
 */
package com.pelderex.MediaPlayer;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoThumbnailUtilsTest {

    @Test
    public void capturesAFrameOfTheVideosSize() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.mp4");
        // The 128 zero bytes only make the file exist; its tracks and frames come from the shadows
        // keyed by this path.
        Files.write(file.toPath(), new byte[128]);
        MediaFormat video = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 64, 48);
        // The duration is in microseconds, so this is 3 seconds.
        video.setLong(MediaFormat.KEY_DURATION, 3_000_000L);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.getPath()), video, new byte[16]);
        Bitmap red = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        // The frame is registered at time 0, the same time the capture asks for.
        ShadowMediaMetadataRetriever.addFrame(file.getPath(), 0, red);

        Bitmap thumbnail = VideoThumbnailUtils.captureVideoFrame(file.getPath(), 0);

        assertEquals(64, thumbnail.getWidth());
        assertEquals(48, thumbnail.getHeight());
        // Point (40,30) lies outside 32x24, so being red there means the frame covers the whole
        // 64x48 picture.
        assertEquals(Color.RED, thumbnail.getPixel(40, 30));
    }
}
