/*
 * Robolectric tests for the video tab of the main screen, driven through the real activity with a
 * FakeMediaStore of three clips in two folders. Each folder becomes an album tab. Helpers switch
 * to the video tab, pick an album and wait until the list shows the expected file names in order.
 * The tests cover playing a row with its album as the playlist, list and grid switching,
 * pull-to-refresh, the remembered-position bar, the empty view and the search icon. Most checks
 * poll with await instead of asserting at once.
 */
package com.privarex.fozzeplayer.pages.videoPage;

import static com.privarex.fozzeplayer.TestHost.await;
import static com.privarex.fozzeplayer.TestHost.drawableRes;
import static com.privarex.fozzeplayer.TestHost.nextStarted;
import static com.privarex.fozzeplayer.TestHost.pull;
import static com.privarex.fozzeplayer.TestHost.rows;
import static com.privarex.fozzeplayer.TestHost.selectTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.privarex.fozzeplayer.FakeMediaStore;
import com.privarex.fozzeplayer.R;
import com.privarex.fozzeplayer.TestHost;
import com.privarex.fozzeplayer.pages.frontPage.MainActivity;
import com.privarex.fozzeplayer.pages.searchPage.SearchActivity;
import com.privarex.fozzeplayer.player.videoAndAudio.VideoPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.util.AppPreferences;
import model.ItemList;

@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept in a field so tests can add clips after the screen is shown.
     */
    private FakeMediaStore store;
    private String movies;
    private String camera;

    @Before
    public void setUp() throws Exception {
        TestHost.prepare(app);
        store = FakeMediaStore.install();
        // The albums live under the app's files dir so a test can also create real files there;
        // the last folder names, "Movies" and "Camera", are the tab labels selected below.
        movies = new File(app.getFilesDir(), "Movies").getPath();
        camera = new File(app.getFilesDir(), "DCIM/Camera").getPath();
        // b is added before a, and the Movies album is expected to list b.mp4 and then a.mp4.
        store.addVideo(movies + "/b.mp4", 120_000, 320, 240);
        store.addVideo(movies + "/a.mp4", 60_000, 320, 240);
        store.addVideo(camera + "/c.mp4", 30_000, 320, 240);
        // storage access was explained on an earlier start, so the albums load at once
        AppPreferences.getInstance().setExternalStoragePermission(app, true);
    }

    /**
     * Tab index 1 of the main tabs is the video page.
     */
    private static MainActivity onVideoTab(MainActivity main) throws InterruptedException {
        ((TabLayout) main.findViewById(R.id.mainAct_tab)).getTabAt(1).select();
        // the first album's list is in before another is picked
        await(() -> ((TabLayout) main.findViewById(R.id.videoFra_tab)).getTabCount() == 2 && !names(main).isEmpty());
        return main;
    }

    private static void selectAlbum(MainActivity main, String name, String... files) throws InterruptedException {
        TabLayout tabs = main.findViewById(R.id.videoFra_tab);
        selectTab(tabs, name);
        // Waits for exactly these names in this order, so a list still showing another album never
        // matches.
        await(() -> names(main).equals(Arrays.asList(files)));
    }

    /** The file names the list shows, top to bottom (the layout's videoFile_duration view holds the name). */
    private static List<String> names(MainActivity main) {
        return rows(main, R.id.videoFra_content_rv, R.id.videoFile_duration);
    }

    /**
     * Returns the i-th laid-out child; for these short lists that is adapter position i, and the
     * index after the last file is the footer row.
     */
    private static View row(MainActivity main, int i) {
        return ((RecyclerView) main.findViewById(R.id.videoFra_content_rv)).getChildAt(i);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsATabPerAlbumAndATapPlaysTheVideoWithItsWholeAlbum() throws Exception {
        MainActivity main = onVideoTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        selectAlbum(main, "Movies", "b.mp4", "a.mp4");
        // 120_000 ms is shown as "02:00".
        assertEquals("02:00", text(row(main, 0), R.id.videoFile_name));
        assertEquals("11.44 MB", text(row(main, 0), R.id.videoFile_size));
        // the store serves no picture for the file, so the list's placeholder shows
        await(() -> drawableRes(row(main, 0).findViewById(R.id.videoFile_iv)) == R.drawable.toast_can_not_show_bg);
        // Row 2, after the two files, is the footer saying there is nothing more to load.
        assertEquals(app.getString(R.string.no_more), text(row(main, 2), R.id.loadMore_tv));

        row(main, 1).performClick();
        Intent play = nextStarted(VideoPlayerActivity.class);
        assertEquals("a.mp4", play.getStringExtra("name"));
        assertEquals(movies + "/a.mp4", play.getStringExtra("path"));
        List<String> paths = new ArrayList<>();
        // The avlist extra is an ItemList in JSON; decoding it gives the playlist handed to the
        // player.
        for (ItemList.ItemRecord record : new Gson().fromJson(play.getStringExtra("avlist"), ItemList.class).getItems()) {
            paths.add(record.getPath());
        }
        // The playlist is the whole album in list order, not just the tapped item.
        assertEquals(Arrays.asList(movies + "/b.mp4", movies + "/a.mp4"), paths);

        // Switching tabs must replace the rows with the other album's single file.
        selectAlbum(main, "Camera", "c.mp4");
    }

    @Test
    public void theLeftIconSwitchesBetweenListAndGrid() throws Exception {
        MainActivity main = onVideoTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        selectAlbum(main, "Movies", "b.mp4", "a.mp4");
        RecyclerView list = main.findViewById(R.id.videoFra_content_rv);
        View mode = main.findViewById(R.id.videoFra_listMode_iv);

        mode.performClick();
        // One click on the mode icon switches the list to a GridLayoutManager.
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        // the grid's rows, with the grid's own placeholder
        await(() -> names(main).equals(Arrays.asList("b.mp4", "a.mp4"))
                && drawableRes(row(main, 0).findViewById(R.id.videoFile_iv)) == R.drawable.toast_network_error_bg);
        // In grid mode the icon shows the list picture, for switching back.
        assertEquals(R.drawable.list_model_icon, drawableRes(mode));

        mode.performClick();
        // A second click leaves the grid manager and brings back the list placeholder.
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);
        await(() -> names(main).equals(Arrays.asList("b.mp4", "a.mp4"))
                && drawableRes(row(main, 0).findViewById(R.id.videoFile_iv)) == R.drawable.toast_can_not_show_bg);
    }

    @Test
    public void aLayoutSwitchedBeforeAnyVideoIsFoundShowsTheVideosFoundLater() throws Exception {
        // Deleting every video row leaves the store empty before the screen starts.
        app.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.mainAct_tab)).getTabAt(1).select();
        // With no videos the empty view shows, and the layout is switched while it is shown.
        await(() -> main.findViewById(R.id.videoFra_emptyView).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.videoFra_listMode_iv).performClick();

        // The clip appears only after the screen has loaded: tab 0 is shown and its swipe refresh
        // pulled, and on returning to tab 1 the clip must appear in the switched layout.
        store.addVideo(movies + "/a.mp4", 60_000, 320, 240);
        ((TabLayout) main.findViewById(R.id.mainAct_tab)).getTabAt(0).select();
        // Runs queued main-thread tasks so the tab change is applied before the pull.
        ShadowLooper.idleMainLooper();
        pull(main.findViewById(R.id.docFra_swipe));
        ((TabLayout) main.findViewById(R.id.mainAct_tab)).getTabAt(1).select();
        await(() -> names(main).equals(Arrays.asList("a.mp4")));
    }

    @Test
    public void leavingThePlayerRedrawsTheRememberedPosition() throws Exception {
        // Only this test writes a real file at the clip's path, 128 zero bytes, for the player to
        // open.
        File clip = new File(camera, "c.mp4");
        clip.getParentFile().mkdirs();
        Files.write(clip.toPath(), new byte[128]);
        MainActivity main = onVideoTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        selectAlbum(main, "Camera", "c.mp4");
        // Before any playback nothing is remembered, so the progress bar is hidden.
        assertEquals(View.GONE, row(main, 0).findViewById(R.id.videoFile_progress).getVisibility());

        row(main, 0).performClick();
        ActivityController<VideoPlayerActivity> player =
                Robolectric.buildActivity(VideoPlayerActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // Lets the player run six seconds on Robolectric's clock; the pause then saves the
        // position.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        player.pause();
        long time = AppPreferences.getInstance().getRememberedTime(app, clip.getPath());
        assertTrue(time > 0);
        await(() -> {
            ProgressBar bar = row(main, 0).findViewById(R.id.videoFile_progress);
            // The bar shows the remembered time as a percentage of the 30_000 ms clip: for
            // example, a remembered 6_000 ms gives 6_000 * 100 / 30_000 = 20.
            return bar.getVisibility() == View.VISIBLE && bar.getProgress() == time * 100 / 30_000;
        });
    }

    @Test
    public void theRememberedPositionShowsOnlyWhenItLiesWithinTheVideo() throws Exception {
        // A 10 s clip whose remembered 20 s lies past its end.
        store.addVideo(movies + "/0.mp4", 10_000, 320, 240);
        // Remembering the full 60 s of a.mp4 must show a full bar of 100.
        AppPreferences.getInstance().setRememberedTime(app, movies + "/a.mp4", 60_000);
        AppPreferences.getInstance().setRememberedTime(app, movies + "/0.mp4", 20_000);
        MainActivity main = onVideoTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        selectAlbum(main, "Movies", "b.mp4", "a.mp4", "0.mp4");

        // nothing remembered; all of it; past the end of a file that changed
        assertEquals(View.GONE, row(main, 0).findViewById(R.id.videoFile_progress).getVisibility());
        ProgressBar whole = row(main, 1).findViewById(R.id.videoFile_progress);
        assertEquals(View.VISIBLE, whole.getVisibility());
        assertEquals(100, whole.getProgress());
        // 0.mp4's remembered 20_000 exceeds its 10_000 ms length, so no bar shows.
        assertEquals(View.GONE, row(main, 2).findViewById(R.id.videoFile_progress).getVisibility());
    }

    @Test
    public void pullToRefreshReloadsTheAlbumAndTheRightIconSearchesVideos() throws Exception {
        MainActivity main = onVideoTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        selectAlbum(main, "Camera", "c.mp4");
        // The new clip can reach the list only through the pull below.
        store.addVideo(camera + "/d.mp4", 10_000, 320, 240);
        SwipeRefreshLayout swipe = main.findViewById(R.id.videoFra_swipe);
        pull(swipe);
        // d.mp4 is listed before c.mp4, and the wait also requires the refresh spinner to stop.
        await(() -> names(main).equals(Arrays.asList("d.mp4", "c.mp4")) && !swipe.isRefreshing());

        main.findViewById(R.id.videoFra_search_iv).performClick();
        Intent search = nextStarted(SearchActivity.class);
        // The search icon opens the search screen limited to videos.
        assertEquals(SearchActivity.SEARCH_FLAG_VIDEO, search.getIntExtra(SearchActivity.INTENT_SEARCH_FLAG, -1));
    }

    @Test
    public void anAlbumEmptiedOnTheDeviceShowsTheEmptyViewWhoseRetryReloadsTheScreen() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = onVideoTab(controller.get());
        selectAlbum(main, "Camera", "c.mp4");
        // Removes the album's only clip from the store by its _data path.
        app.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data = ?", new String[]{camera + "/c.mp4"});
        pull(main.findViewById(R.id.videoFra_swipe));
        // After the reload the list holds no file names, only the empty row with its retry button.
        await(() -> names(main).isEmpty() && row(main, 0).findViewById(R.id.retry_button) != null);

        View empty = row(main, 0);
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.videoFra_content_rv)).getChildCount());
        assertEquals(app.getString(R.string.ui_adapter_empty), text(empty, R.id.message));
        assertEquals(R.drawable.empty, drawableRes(empty.findViewById(R.id.image)));
        empty.findViewById(R.id.retry_button).performClick();
        ShadowLooper.idleMainLooper();
        // Retry must rebuild the screen: the controller now holds a different activity instance.
        assertNotSame(main, controller.get());
    }
}
