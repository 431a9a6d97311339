/*
 * Robolectric tests of the front page inside MainActivity: the storage-permission explanation and
 * request, the album list it builds from a FakeMediaStore, pull to refresh, and the taps that turn
 * to an album's tab, pick a file, search or open settings. setUp seeds every test with the same
 * store: five videos in two phone folders, audio in a phone folder and an SD card folder, and one
 * system sound. Albums load once the storage flag is in preferences, set by hand in
 * startWithAlbums or by answering the request. They arrive asynchronously, so list checks go
 * through await.
 */
package com.privarex.fozzeplayer.pages.frontPage;

import static com.privarex.fozzeplayer.TestHost.await;
import static com.privarex.fozzeplayer.TestHost.nextStarted;
import static com.privarex.fozzeplayer.TestHost.pull;
import static com.privarex.fozzeplayer.TestHost.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.privarex.fozzeplayer.FakeMediaStore;
import com.privarex.fozzeplayer.R;
import com.privarex.fozzeplayer.TestHost;
import com.privarex.fozzeplayer.pages.frontPage.setting.SettingActivity;
import com.privarex.fozzeplayer.pages.searchPage.SearchActivity;
import com.privarex.fozzeplayer.player.videoAndAudio.VideoPlayerActivity;
import com.privarex.fozzeplayer.player.videoAndAudio.backgroundAudio.BackgroundAudioActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.util.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class PlayerDocumentFragmentTest {
    /**
     * Paths under this prefix are shown as "Phone storage/..." in the album rows.
     */
    private static final String PHONE = "/storage/emulated/0/";
    /**
     * A path outside the phone prefix appears in full in its row.
     */
    private static final String SD_CARD = "/storage/1A2B-3C4D/";
    /**
     * Each row is its count text, " | ", then its folder text, as rows joins them; the video
     * albums come before the audio ones, four in all.
     */
    private static final List<String> ALBUM_ROWS = Arrays.asList(
            "3 videos | Phone storage/Movies", "2 videos | Phone storage/DCIM/Camera",
            "2 audio files | Phone storage/Music", "3 audio files | " + SD_CARD + "Podcasts");
    /**
     * Both permissions are asked for in one request.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final Application app = RuntimeEnvironment.getApplication();
    private FakeMediaStore store;

    @Before
    public void setUp() throws Exception {
        TestHost.prepare(app);
        store = FakeMediaStore.install();
        for (String name : new String[]{"a.mp4", "b.mp4", "c.mp4"}) store.addVideo(PHONE + "Movies/" + name, 5_000, 320, 240);
        for (String name : new String[]{"x.mp4", "y.mp4"}) store.addVideo(PHONE + "DCIM/Camera/" + name, 5_000, 320, 240);
        for (String name : new String[]{"s1.mp3", "s2.mp3"}) store.addAudio(PHONE + "Music/" + name, 5_000);
        for (String name : new String[]{"p1.mp3", "p2.mp3", "p3.mp3"}) store.addAudio(SD_CARD + "Podcasts/" + name, 5_000);
        // a system sound is no album
        store.addAudio("/system/media/audio/ui/click.ogg", 100);
    }

    private static List<String> albums(MainActivity main) {
        // Reads the count, then the name, of each attached row.
        return rows(main, R.id.docFra_rv, R.id.album_count_tv, R.id.album_name_tv);
    }

    private MainActivity startWithAlbums() throws InterruptedException {
        // With the flag already set, no explanation is shown and the albums load at once.
        AppPreferences.getInstance().setExternalStoragePermission(app, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> albums(main).equals(ALBUM_ROWS));
        return main;
    }

    /** Taps confirm in the storage explanation and answers the request as the user would. */
    private static void answerStorageRequest(MainActivity main, int... results) {
        // The explanation dialog must already be up.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Confirming the dialog is what fires the permission request.
        dialog.findViewById(R.id.positive).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(request.requestedPermissions));
        // Results follow PackageManager: 0 is PERMISSION_GRANTED and -1 PERMISSION_DENIED, one per
        // requested permission.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    @Test
    public void firstRunExplainsStorageAccessThenListsTheAlbumsOnceBothPermissionsAreGranted() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the start-up work run, so the explanation dialog is showing.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(app.getString(R.string.external_storage_permission_description),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        // No albums are loaded while the request is unanswered.
        assertNull(main.getViewModel().getAvAlbums().getValue());

        // Both permissions granted.
        answerStorageRequest(main, 0, 0);
        await(() -> albums(main).equals(ALBUM_ROWS));

        // the explanation comes once: the next start lists the albums without it
        Dialog explanation = ShadowDialog.getLatestDialog();
        // If this start showed another dialog, getLatestDialog would no longer return the first
        // one.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> albums(next).equals(ALBUM_ROWS));
        assertSame(explanation, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aPartlyGrantedRequestLoadsNoAlbums() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Read granted, write denied.
        answerStorageRequest(main, 0, -1);
        // a load would list the albums within this time (see the first run)
        for (int i = 0; i < 200; i++) {
            Thread.sleep(5);
            // 200 turns of a 5 ms sleep and 10 ms of looper time: about one second of real time
            // and two of looper time.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        // The album LiveData stays unset, because loading needs both permissions.
        assertNull(main.getViewModel().getAvAlbums().getValue());
    }

    @Test
    public void laterStartsListTheAlbumsAtOnceAndAPullReloadsThem() throws Exception {
        MainActivity main = startWithAlbums();

        // A third file in Music, so after the pull the third row counts three.
        store.addAudio(PHONE + "Music/s3.mp3", 5_000);
        SwipeRefreshLayout swipe = main.findViewById(R.id.docFra_swipe);
        pull(swipe);
        // The spinner must also have stopped.
        await(() -> albums(main).get(2).equals("3 audio files | Phone storage/Music") && !swipe.isRefreshing());
    }

    @Test
    public void tappingAnAlbumTurnsToItsTabShowingItsFiles() throws Exception {
        MainActivity main = startWithAlbums();
        ViewPager2 pager = main.findViewById(R.id.mainAct_viewpager);
        RecyclerView albumList = main.findViewById(R.id.docFra_rv);

        // Row 1 is the Camera album; getChildAt works here because all four rows are attached.
        albumList.getChildAt(1).performClick();
        TabLayout videoTabs = main.findViewById(R.id.videoFra_tab);
        // the video rows show the file name in videoFile_duration and the duration in videoFile_name
        await(() -> rows(main, R.id.videoFra_content_rv, R.id.videoFile_duration, R.id.videoFile_name)
                .equals(Arrays.asList("y.mp4 | 00:05", "x.mp4 | 00:05")));
        // The pager has turned to the video page.
        assertEquals(1, pager.getCurrentItem());
        // The selected video tab is named by the last folder alone, not by the "DCIM/Camera" path.
        assertEquals("Camera", videoTabs.getTabAt(videoTabs.getSelectedTabPosition()).getText().toString());

        // Row 3 is the Podcasts album on the SD card.
        albumList.getChildAt(3).performClick();
        TabLayout audioTabs = main.findViewById(R.id.audioFra_tab);
        // Rows run by path in descending order, each 5_000 ms shown as "00:05".
        await(() -> rows(main, R.id.audioFra_content_rv, R.id.album_name_tv, R.id.album_count_tv)
                .equals(Arrays.asList("p3.mp3 | 00:05", "p2.mp3 | 00:05", "p1.mp3 | 00:05")));
        // The pager has turned to the audio page.
        assertEquals(2, pager.getCurrentItem());
        assertEquals("Podcasts", audioTabs.getTabAt(audioTabs.getSelectedTabPosition()).getText().toString());
    }

    @Test
    public void myFilesOpensAnAudioFileInTheAudioScreenAndOtherFilesInTheVideoPlayer() throws Exception {
        AppPreferences.getInstance().setExternalStoragePermission(app, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[][] picks = {{"/sdcard/Music/song.mp3", BackgroundAudioActivity.class.getName()},
                {"/sdcard/Movies/clip.mp4", VideoPlayerActivity.class.getName()}};
        for (String[] pick : picks) {
            // My files starts a picker for any type and waits for its result.
            main.findViewById(R.id.docFra_myFile_ll).performClick();
            ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
            assertEquals("*/*", picker.intent.getType());
            // The picker answers with a file: URI, and the activity picks the player from that
            // file.
            shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("file://" + pick[0])));
            Intent player = shadowOf(main).getNextStartedActivity();
            // The .mp3 goes to BackgroundAudioActivity and the .mp4 to VideoPlayerActivity.
            assertEquals(pick[1], player.getComponent().getClassName());
            assertEquals(pick[0], player.getStringExtra("path"));
            // The name extra is the path's last segment, song.mp3 or clip.mp4.
            assertEquals(pick[0].substring(pick[0].lastIndexOf('/') + 1), player.getStringExtra("name"));
        }
    }

    @Test
    public void theSearchIconSearchesAllMediaAndTheSettingsIconOpensTheSettings() {
        AppPreferences.getInstance().setExternalStoragePermission(app, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.docFra_search_ib).performClick();
        Intent search = nextStarted(SearchActivity.class);
        // The front page's search covers all media types.
        assertEquals(SearchActivity.SEARCH_FLAG_ALL, search.getIntExtra(SearchActivity.INTENT_SEARCH_FLAG, -1));
        main.findViewById(R.id.docFra_setting_ib).performClick();
        nextStarted(SettingActivity.class);
    }

    @Test
    public void inDarkModeATabletShowsTheGradientBackgroundAndAPhoneItsPlainOne() {
        AppPreferences.getInstance().setExternalStoragePermission(app, true);
        AppPreferences.getInstance().setDarkMode(app, true);
        // Built in dark mode on a default-size screen.
        View page = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.docFra_rv);
        // The page background sits on the album list's grandparent.
        page = (View) page.getParent().getParent();
        assertTrue(shadowOf(page.getBackground()).getCreatedFromResId() != R.drawable.bg_linear_gradient_mask);

        // Adds the smallest-width 600dp qualifier, so activities built from now on get tablet
        // resources.
        RuntimeEnvironment.setQualifiers("+sw600dp");
        View tabletPage = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.docFra_rv);
        tabletPage = (View) tabletPage.getParent().getParent();
        // Only the tablet page gets the gradient mask.
        assertEquals(R.drawable.bg_linear_gradient_mask, shadowOf(tabletPage.getBackground()).getCreatedFromResId());
    }
}
