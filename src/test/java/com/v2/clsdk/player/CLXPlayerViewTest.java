/*
 * Drives CLXPlayerView and its CLXPlayerController end to end under Robolectric, with
 * CMMFMediaPlayer's native side shadowed: MediaSource opens each path, its tracks come from
 * ShadowMediaExtractor registrations, and the playback clock runs on uptime that advance moves.
 * Each playback test builds a view through prepare, which sets the delegate before preparing. It
 * then checks the state codes collected in states, positions in ms and the surface chosen for
 * hardware or software mode. The last test exercises PlayerIoUtils on its own against a content
 * stream.
 */
package com.v2.clsdk.player;

import static com.privarex.fozzeplayer.TestHost.advance;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.net.Uri;
import android.view.SurfaceView;

import com.pelderex.MediaPlayer.CMMFMediaPlayer;
import com.pelderex.MediaPlayer.PlayerIoUtils;
import com.sun.net.httpserver.HttpServer;
import com.v2.clsdk.player.clplayer.CLXPlayerController;
import com.v2.clsdk.player.clplayer.CLXPlayerDelegate;
import com.v2.clsdk.player.clplayer.CLXPlayerInterface;
import com.v2.clsdk.player.clplayer.videoview.CommonVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CLXPlayerViewTest {
    private final Application context = RuntimeEnvironment.getApplication();
    /** State codes as the delegate gets them; an error appears as 2 followed by its code. */
    private final List<Integer> states = new ArrayList<>();
    private CLXPlayerView view;

    private final CLXPlayerDelegate delegate = new CLXPlayerDelegate() {
        @Override
        public void onPlayMessage(int what, int status) {
        }

        @Override
        public void onPlayStateChanged(int status, int what) {
            states.add(status);
            if (status == 2) {
                states.add(what);
            }
        }

        @Override
        public void onPlayerVideoSize(CLXPlayerInterface player, int width, int height) {
        }

        @Override
        public void onSubtitleInfo(String content, int contentSize, int timeStart, int timeSpan, Bitmap bmp) {
        }
    };

    /** A media file of 10 s with a 320x240 video track and one audio track, as the media API sees it. */
    private String media(String path) throws IOException {
        // Tracks are keyed by the path's DataSource, so the same string must later reach the
        // extractor; KEY_DURATION is in microseconds, which MediaSource divides by 1000 into the
        // 10_000 ms duration checked later.
        DataSource source = DataSource.toDataSource(path);
        MediaFormat video = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240);
        video.setLong(MediaFormat.KEY_DURATION, 10_000_000L);
        ShadowMediaExtractor.addTrack(source, video, new byte[64]);
        ShadowMediaExtractor.addTrack(source, MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 2), new byte[64]);
        return path;
    }

    private String mediaFile() throws IOException {
        // The bytes only let MediaSource's FileInputStream check and length succeed; nothing
        // parses them, and the tracks come from media.
        File file = new File(context.getFilesDir(), "clip.mp4");
        Files.write(file.toPath(), new byte[128]);
        return media(file.getPath());
    }

    private CLXPlayerController prepare(boolean hardware, String path, long startMs) {
        // Each call replaces the view field, so later assertions on view refer to the most recent
        // prepare.
        view = new CLXPlayerView(context);
        view.init(hardware, path);
        CLXPlayerController player = view.getPlayerController();
        // The delegate is set before preparePlayer so the codes posted by preparation are
        // recorded.
        player.setPlayerStateDelegate(delegate);
        player.preparePlayer(path, startMs);
        return player;
    }

    @Test
    public void playsALocalFileFromItsRememberedPositionAndAnHttpUrl() throws IOException {
        CLXPlayerController player = prepare(true, mediaFile(), 4000);
        assertTrue(player.isHardWareMode());
        assertTrue(view.getSurfaceView() instanceof CommonVideoView);
        player.start();
        // advance(0) runs the posted video size and prepared events, so states now holds the codes
        // from preparation and start.
        advance(0);
        assertEquals(Arrays.asList(6, 9), states);
        assertEquals(10_000, player.getDuration());
        // The remembered 4000 ms start lies within the 10 s duration, so the clock begins there
        // instead of being clamped.
        assertEquals(4000, player.getCurrentTime());
        assertEquals(1, player.getAudioTrackNum());
        assertEquals(-1, player.getCurrentSubtitleTrackIndex());
        advance(2000);
        player.setPlaybackSpeed(2);
        advance(1000);
        // Worked clock: 4000 + 2000 at rate 1 gives 6000, then 1000 ms at speed 2 adds 2000,
        // giving 8000.
        assertEquals(8000, player.getCurrentTime());
        player.pause();
        advance(1000);
        assertEquals(8000, player.getCurrentTime());
        // The seek also puts the rate back to 1, so the next 8999 ms move 1000 to 9999, one ms
        // before the end.
        player.seek(1000);
        player.start();
        advance(8999);
        assertEquals(9999, player.getCurrentTime());
        // The test registers no frame for the file, so the capture is blank but keeps the video
        // track's 320x240 size.
        Bitmap frame = player.captureFrame();
        assertEquals(320, frame.getWidth());
        assertEquals(240, frame.getHeight());
        // Completion was scheduled ceil((10000 - 1000) / 1) = 9000 ms after the restart, so this
        // last ms fires it and appends the final code.
        advance(1);
        assertEquals(Arrays.asList(6, 9, 10, 9, 11), states);
        player.releasePlayer();
        assertEquals(-1, player.getPlayStatus());

        // Port 0 lets the system pick a free port; the handler answers 200 with four bytes so the
        // opening request succeeds, while the tracks still come from media's registration on the
        // full URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/clip.mp4", exchange -> {
            exchange.sendResponseHeaders(200, 4);
            exchange.getResponseBody().write(new byte[4]);
            exchange.close();
        });
        server.start();
        try {
            states.clear();
            player = prepare(false, media("http://localhost:" + server.getAddress().getPort() + "/clip.mp4"), 0);
            assertFalse(player.isHardWareMode());
            assertFalse(view.getSurfaceView() instanceof CommonVideoView);
            assertTrue(view.getSurfaceView() instanceof SurfaceView);
            // Unlike the first case, preparation is handled before start here, which changes the
            // recorded codes.
            advance(0);
            player.start();
            advance(500);
            assertEquals(Arrays.asList(5, 9), states);
            assertEquals(500, player.getCurrentTime());
            player.releasePlayer();
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void pausesOnlyWhilePlayingAndRefusesASeekBeforeItIsPrepared() throws IOException {
        CLXPlayerController player = prepare(false, mediaFile(), 0);
        // The seek comes before the prepared event is handled; the position of 1000 after 1000 ms
        // of play shows it was dropped rather than applied from 3000.
        player.seek(3000);
        advance(0);
        // A pause before start adds no code, and neither does the second pause below once playback
        // is already paused.
        player.pause();
        assertEquals(Arrays.asList(5), states);
        player.start();
        advance(1000);
        assertEquals(1000, player.getCurrentTime());
        player.pause();
        player.pause();
        assertEquals(Arrays.asList(5, 9, 10), states);
    }

    @Test
    public void reportsAnErrorCodeForAFileItCannotOpen() throws IOException {
        // The missing file fails MediaSource's open check, so the posted error carries the
        // open-failure code, recorded after 2.
        prepare(false, new File(context.getFilesDir(), "missing.mp4").getPath(), 0).start();
        advance(0);
        assertEquals(Arrays.asList(2, 257), states);

        states.clear();
        // This file exists but has no registered tracks, so it fails at the extractor step instead
        // and gets the unsupported-file code.
        File noMedia = new File(context.getFilesDir(), "notes.txt");
        Files.write(noMedia.toPath(), new byte[16]);
        prepare(false, noMedia.getPath(), 0).start();
        advance(0);
        assertEquals(Arrays.asList(2, 16390), states);
    }

    @Test
    public void keepsPlayingWhenTheEngineReportsDataItCannotRead() throws IOException {
        CLXPlayerController player = prepare(false, mediaFile(), 0);
        advance(0);
        // the engine's rendering start and data collection infos; the stop report reads as null here
        for (int info : new int[] {CMMFMediaPlayer.MEDIA_INFO_RENDERING_START, CMMFMediaPlayer.MEDIA_INFO_DATA_COLLECTION}) {
            // Each info is posted the way the native side posts events, with a weak reference to
            // the controller's media player and a null payload; playback must still start and run
            // its 1000 ms afterwards.
            ReflectionHelpers.callStaticMethod(CMMFMediaPlayer.class, "postEventFromNative",
                    from(Object.class, new WeakReference<>(player.getMediaPlayer())), from(int.class, CMMFMediaPlayer.MEDIA_INFO),
                    from(int.class, info), from(int.class, 0), from(Object.class, null));
        }
        player.start();
        advance(1000);
        assertEquals(1000, player.getCurrentTime());
    }

    @Test
    public void answersDefaultsAndSetsNothingWithNoPlayer() throws IOException {
        view = new CLXPlayerView(context);
        // With no player yet, the display mode call and getVolume's default of -1 must not fail;
        // the test passes by throwing nothing.
        view.setVideoDisplayMode(2);
        CLXPlayerController player = view.getPlayerController();
        assertEquals(-1f, player.getVolume(), 0);
        view.setVideoDisplayMode(2);
        view.init(true, mediaFile());
        view.setVideoDegree(90);
    }

    @Test
    public void addsOnlyTheNewestOfTwoSurfacesThatArriveTogether() throws IOException {
        view = new CLXPlayerView(context);
        // Setting the view as an activity's content puts it in a live hierarchy whose children can
        // be counted.
        Robolectric.setupActivity(Activity.class).setContentView(view);
        // Three inits in a row, each followed by getPlayerController, make several surfaces before
        // the looper runs; after advance(100) the view must hold just the last one.
        for (int i = 0; i < 3; i++) {
            view.init(false, mediaFile());
            view.getPlayerController();
        }
        advance(100);
        assertEquals(1, view.getChildCount());
        assertEquals(view.getSurfaceView(), view.getChildAt(0));
    }

    @Test
    public void seeksAContentStreamThatSkipsFewerBytesThanAsked() {
        Uri uri = Uri.parse("content://media/clip");
        // The wrapped stream skips at most 4 bytes per call, so a seek to 9 only lands if ioSeek
        // repeats the skip: 4 + 4 + 1.
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(uri,
                () -> new FilterInputStream(new ByteArrayInputStream(new byte[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9})) {
                    @Override
                    public long skip(long n) throws IOException {
                        return super.skip(Math.min(n, 4));
                    }
                });
        PlayerIoUtils io = new PlayerIoUtils();
        io.ioOpen(context, uri.toString());
        // The seek answers 0; the read then gets the last byte, value 9, and only one of the two
        // asked for, since the stream holds ten.
        assertEquals(0, io.ioSeek(9));
        byte[] read = new byte[2];
        assertEquals(1, io.ioRead(read));
        assertEquals(9, read[0]);
    }
}
