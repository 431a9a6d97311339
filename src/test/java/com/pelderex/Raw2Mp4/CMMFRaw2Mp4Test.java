/*
 * Runs a raw stream through CMMFRaw2Mp4 and checks what it reports and writes. The shadowed
 * extractor serves one 3-second 64x48 track with a 256-byte sample for the raw file. The listener
 * records each callback in order as text. After start, stop and destroy, the last two reports must
 * be the finished progress and the output path, and the written file must be 256 bytes long.
 */
package com.pelderex.Raw2Mp4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.media.MediaFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CMMFRaw2Mp4Test {
    /**
     * Holds every callback as a line, such as "3000 true", "error 5" or a path, in the order it
     * arrived.
     */
    private final List<String> reports = new ArrayList<>();

    @Test
    public void reportsItsProgressToTheEndAndTheMp4File() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File raw = new File(dir, "stream.raw");
        Files.write(raw.toPath(), new byte[256]);
        MediaFormat video = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 64, 48);
        video.setLong(MediaFormat.KEY_DURATION, 3_000_000L);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(raw.getPath()), video, new byte[256]);

        CMMFRaw2Mp4 muxer = new CMMFRaw2Mp4();
        muxer.create(0, new CMMFRaw2Mp4.OnProgressListener() {
            @Override
            public void onProgressChange(long timeMs, boolean finished) {
                reports.add(timeMs + " " + finished);
            }

            @Override
            public void onError(long code) {
                reports.add("error " + code);
            }

            @Override
            public void onFilePath(String path) {
                reports.add(path);
            }
        });
        // The directory and base name together give the output path dir/clip.mp4 checked below.
        muxer.setMp4Path(dir.getPath());
        muxer.setMp4BaseFileName("clip");
        // Returns true here once the registered track is found for the raw path.
        assertTrue(muxer.start(raw.getPath(), null, null));
        muxer.stop();
        muxer.destroy();

        File mp4 = new File(dir, "clip.mp4");
        // The track's 3,000,000 microseconds are reported as 3000 ms with finished true, just
        // before the path.
        assertEquals("3000 true", reports.get(reports.size() - 2));
        assertEquals(mp4.getPath(), reports.get(reports.size() - 1));
        // The file's 256 bytes match the sample bytes registered for the track.
        assertEquals(256, mp4.length());
    }
}
