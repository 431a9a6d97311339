/*
 * Robolectric tests that drive the audio page of MainActivity against a FakeMediaStore and check
 * its folder tabs, file rows, covers, playback intent, refresh, search and empty state. Each test
 * seeds the store, then onAudioTab builds the activity and turns to the third main tab. The rows
 * fill in asynchronously, so every check on a list goes through await until the expected rows
 * appear. selectAlbum waits for the first album's rows before switching tabs, so the first load
 * never races a tab switch.
 */
package com.privarex.fozzeplayer.pages.audioPage;

import static com.privarex.fozzeplayer.TestHost.await;
import static com.privarex.fozzeplayer.TestHost.drawableRes;
import static com.privarex.fozzeplayer.TestHost.nextStarted;
import static com.privarex.fozzeplayer.TestHost.pull;
import static com.privarex.fozzeplayer.TestHost.rows;
import static com.privarex.fozzeplayer.TestHost.selectTab;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.privarex.fozzeplayer.FakeMediaStore;
import com.privarex.fozzeplayer.R;
import com.privarex.fozzeplayer.TestHost;
import com.privarex.fozzeplayer.components.adapter.CommonFileAdapter;
import com.privarex.fozzeplayer.pages.frontPage.MainActivity;
import com.privarex.fozzeplayer.pages.searchPage.SearchActivity;
import com.privarex.fozzeplayer.player.videoAndAudio.backgroundAudio.BackgroundAudioActivity;
import com.v2.clsdk.player.stub.ShadowMediaMetadataRetrieverWithPicture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.AppPreferences;
import model.ItemList;

@RunWith(RobolectricTestRunner.class)
public class AudioFragmentTest {
    /**
     * The Robolectric application, shared by the preference calls, the file paths and the shadow
     * queries on bound services and started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private FakeMediaStore store;
    /**
     * Files under this folder form the album whose tab reads "Music"; only the path is used,
     * nothing is written there.
     */
    private final String music = new File(app.getFilesDir(), "Music").getPath();

    @Before
    public void setUp() throws Exception {
        TestHost.prepare(app);
        // Installed before any activity is built, so the fragment's queries see the files each
        // test adds.
        store = FakeMediaStore.install();
        // storage access was explained on an earlier start, so the albums load at once
        AppPreferences.getInstance().setExternalStoragePermission(app, true);
    }

    /** Two albums; x.mp3 embeds a cover picture, the others none. */
    private void addAlbums() {
        // Durations are in milliseconds: y.mp3's 20_000 is shown as "00:20" below.
        store.addAudio(music + "/x.mp3", 30_000);
        store.addAudio(music + "/y.mp3", 20_000);
        store.addAudio(new File(app.getFilesDir(), "Podcasts/z.mp3").getPath(), 10_000);
        // A 4x4 PNG encoded in memory is the embedded picture the shadow retriever returns for
        // x.mp3 alone.
        ByteArrayOutputStream cover = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, cover);
        ShadowMediaMetadataRetrieverWithPicture.addEmbeddedPicture(music + "/x.mp3", cover.toByteArray());
    }

    private MainActivity onAudioTab() throws InterruptedException {
        // setup() takes the activity through create, start and resume; index 2 of the main tab bar
        // is the audio page.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.mainAct_tab)).getTabAt(2).select();
        // Runs the work the tab selection posted, so the audio fragment's views exist before
        // callers look for them.
        ShadowLooper.idleMainLooper();
        return main;
    }

    private static void selectAlbum(MainActivity main, String name, String... files) throws InterruptedException {
        // Two tabs match addAlbums, one per folder.
        TabLayout tabs = main.findViewById(R.id.audioFra_tab);
        // the first album's list is in before another is picked
        await(() -> tabs.getTabCount() == 2 && !names(main).isEmpty());
        selectTab(tabs, name);
        // Only the exact list, in order, ends the wait; the previous tab's rows or a partial list
        // keep it going.
        await(() -> names(main).equals(Arrays.asList(files)));
    }

    /** The file names the list shows, top to bottom. */
    private static List<String> names(MainActivity main) {
        // The audio rows show the file name in album_name_tv.
        return rows(main, R.id.audioFra_content_rv, R.id.album_name_tv);
    }

    private static View row(MainActivity main, int i) {
        // getChildAt counts attached child views, not adapter positions; these lists are short
        // enough that every row is on screen.
        return ((RecyclerView) main.findViewById(R.id.audioFra_content_rv)).getChildAt(i);
    }

    @Test
    public void bindsTheServiceAndShowsATabPerAlbumWithCoversAndATapPlaysTheWholeAlbum() throws Exception {
        addAlbums();
        // Counted before the activity exists, so the difference below belongs to this activity
        // alone.
        int bound = shadowOf(app).getBoundServiceConnections().size();
        MainActivity main = onAudioTab();
        // bound once at the start and once more as the tab is selected
        assertEquals(bound + 2, shadowOf(app).getBoundServiceConnections().size());
        // y.mp3 comes before x.mp3 because files are listed by path in descending order.
        selectAlbum(main, "Music", "y.mp3", "x.mp3");
        // 20_000 ms is 20 seconds, printed as minutes and seconds.
        assertEquals("00:20", ((TextView) row(main, 0).findViewById(R.id.album_count_tv)).getText().toString());
        // y.mp3 has no picture: the default icon; x.mp3's cover is a picture from no resource
        await(() -> drawableRes(row(main, 0).findViewById(R.id.album_iv)) == R.drawable.ic_default_audio_thumb
                && drawableRes(row(main, 1).findViewById(R.id.album_iv)) == -1);

        // Tapping x.mp3 passes its name and path and, under "avlist", the album as Gson JSON.
        row(main, 1).performClick();
        Intent play = nextStarted(BackgroundAudioActivity.class);
        assertEquals("x.mp3", play.getStringExtra("name"));
        assertEquals(music + "/x.mp3", play.getStringExtra("path"));
        List<String> paths = new ArrayList<>();
        for (ItemList.ItemRecord record : new Gson().fromJson(play.getStringExtra("avlist"), ItemList.class).getItems()) {
            paths.add(record.getPath());
        }
        // The played list holds both Music files in list order, not only the tapped one, and not
        // z.mp3 from the other folder.
        assertEquals(Arrays.asList(music + "/y.mp3", music + "/x.mp3"), paths);

        // The other folder's tab lists its own file alone.
        selectAlbum(main, "Podcasts", "z.mp3");
    }

    @Test
    public void anAlbumIsOneTabOfItsFolderOwnFilesThoughASubfolderSortsBetweenThem() throws Exception {
        // by path, descending: Music2/v, Music/y, Music/m/w, Music/a
        for (String file : new String[]{"/y.mp3", "/m/w.mp3", "/a.mp3", "2/v.mp3"}) {
            // Music/m is a subfolder, and Music2 a sibling whose path sorts above "Music/" because
            // '2' comes after '/'.
            store.addAudio(music + file, 10_000);
        }
        MainActivity main = onAudioTab();
        TabLayout tabs = main.findViewById(R.id.audioFra_tab);
        // Three tabs for three folders; the first, selected at start, lists v.mp3 alone.
        await(() -> tabs.getTabCount() == 3 && names(main).equals(Arrays.asList("v.mp3")));
        // Here the tabs come in the order their folders' first files appear in the sort: Music2,
        // Music, m.
        assertEquals("Music", tabs.getTabAt(1).getText());
        assertEquals("m", tabs.getTabAt(2).getText());
        tabs.getTabAt(1).select();
        // The Music tab lists y.mp3 and a.mp3 but not m/w.mp3, which shows only under the m tab.
        await(() -> names(main).equals(Arrays.asList("y.mp3", "a.mp3")));
    }

    @Test
    public void aRowBoundToAnotherFileBeforeItsCoverIsReadKeepsTheOtherFilesIcon() throws Exception {
        addAlbums();
        MainActivity main = onAudioTab();
        selectAlbum(main, "Music", "y.mp3", "x.mp3");
        RecyclerView list = main.findViewById(R.id.audioFra_content_rv);
        // A separate adapter over the shown list's data lets the test bind holders by hand, in an
        // order the RecyclerView would not choose.
        CommonFileAdapter adapter = new CommonFileAdapter(main, R.layout.item_album, ((CommonFileAdapter) list.getAdapter()).getData(), false);
        CommonFileAdapter.ThisVH[] holders = new CommonFileAdapter.ThisVH[3];
        for (int i = 0; i < 3; i++) {
            holders[i] = (CommonFileAdapter.ThisVH) adapter.createViewHolder(list, adapter.getItemViewType(0));
            // Each row view is added to the activity's window with a fixed size before it is
            // bound.
            main.addContentView(holders[i].itemView, new ViewGroup.LayoutParams(200, 100));
        }
        // y.mp3 (no cover) is read first; then one row goes to x.mp3 and at once back to y.mp3
        adapter.bindViewHolder(holders[0], 0);
        // Waiting here means y.mp3's result is in before the race below starts.
        await(() -> drawableRes(holders[0].getBinding().icon) == R.drawable.ic_default_audio_thumb);
        adapter.bindViewHolder(holders[1], 1);
        // Rebound to y.mp3 at once, so the cover read started for x.mp3 on this holder may still
        // be running.
        adapter.bindViewHolder(holders[1], 0);
        adapter.bindViewHolder(holders[2], 1);
        // Once holders[2] shows x.mp3's cover (not from a resource, hence -1), the read started
        // for holders[1] has had the same time to finish.
        await(() -> drawableRes(holders[2].getBinding().icon) == -1);
        // About half a second more of sleeps and looper turns lets any late result land.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(5);
            ShadowLooper.idleMainLooper();
        }
        // The late cover for x.mp3 must not replace the icon of a row now bound to y.mp3.
        assertEquals(R.drawable.ic_default_audio_thumb, drawableRes(holders[1].getBinding().icon));
    }

    @Test
    public void pullToRefreshReloadsTheAlbumAndTheSearchIconSearchesAudio() throws Exception {
        addAlbums();
        MainActivity main = onAudioTab();
        selectAlbum(main, "Music", "y.mp3", "x.mp3");
        // Added after the first load, so only a reload can show it; w.mp3 sorts last by path.
        store.addAudio(music + "/w.mp3", 10_000);
        SwipeRefreshLayout swipe = main.findViewById(R.id.audioFra_swipe);
        pull(swipe);
        // The wait also needs the spinner cleared, so the reload must end its indicator as well as
        // refill the list.
        await(() -> names(main).equals(Arrays.asList("y.mp3", "x.mp3", "w.mp3")) && !swipe.isRefreshing());

        main.findViewById(R.id.audioFra__search_iv).performClick();
        Intent search = nextStarted(SearchActivity.class);
        // The audio page's search icon asks SearchActivity for audio only.
        assertEquals(SearchActivity.SEARCH_FLAG_AUDIO, search.getIntExtra(SearchActivity.INTENT_SEARCH_FLAG, -1));
    }

    @Test
    public void withNoAudioOnTheDeviceTheTabShowsTheNoMediaView() throws Exception {
        // The store holds media, but no audio at all.
        store.addVideo(new File(app.getFilesDir(), "Movies/a.mp4").getPath(), 10_000, 320, 240);
        MainActivity main = onAudioTab();
        // Waits on the tab bar because the empty state only comes once the load has finished.
        await(() -> main.findViewById(R.id.audioFra_tab).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.audioFra_emptyView).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.audioFra_content_rv).getVisibility());
    }
}
