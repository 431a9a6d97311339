/*
 * Robolectric test for the address-play page of the main screen, tab 3. It opens the page and
 * confirms a tip dialog shown once. It then types addresses and taps the open label, checking
 * which addresses start the video player and which are ignored or refused with a toast. Finally it
 * checks how the typed history is listed, saved in preferences, reused and cleared. advance moves
 * Robolectric's clock so posted work runs before each check.
 */
package com.privarex.fozzeplayer.pages.webPlayPage;

import static com.privarex.fozzeplayer.TestHost.advance;
import static com.privarex.fozzeplayer.TestHost.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.privarex.fozzeplayer.R;
import com.privarex.fozzeplayer.TestHost;
import com.privarex.fozzeplayer.pages.frontPage.MainActivity;
import com.privarex.fozzeplayer.player.videoAndAudio.VideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class WebPlayFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    /**
     * Types the address, taps the open label and runs queued tasks so any started activity or
     * toast is recorded before the caller checks.
     */
    private void open(String address) {
        ((EditText) activity.findViewById(R.id.webPlayFra_search_et)).setText(address);
        activity.findViewById(R.id.webPlayFra_openTo_tv).performClick();
        advance(0);
    }

    private List<String> rows() {
        RecyclerView list = activity.findViewById(R.id.webPlayFra_rv);
        // Measures and lays out the list at 720x1000 by hand so its children exist to be read.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.link_name)).getText().toString());
        }
        // Null stands for a hidden list, which lets tests tell "no history shown" apart from a
        // visible list.
        return list.getVisibility() == View.VISIBLE ? rows : null;
    }

    private void showPage(int page) {
        ((TabLayout) activity.findViewById(R.id.mainAct_tab)).getTabAt(page).select();
        advance(1000); // the pager scrolls there
    }

    @Test
    public void playsTypedAddressesKeepsThemNewestFirstAndClearsThem() throws Exception {
        TestHost.prepare(app);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first visit shows the tip dialog, which is confirmed before the page is used.
        showPage(3);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.tip_on_url), ((TextView) tip.findViewById(R.id.message)).getText().toString());
        tip.findViewById(R.id.positive).performClick();
        // There is no history yet, so the list is hidden.
        assertNull(rows());

        // A blank address starts nothing and shows no toast.
        open("   ");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
        // The mms scheme is refused with an error toast and starts nothing.
        open("mms://example.org/live");
        assertEquals(app.getString(R.string.error_url), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Five schemes are accepted, and each address reaches the player unchanged as its path;
        // the sixth entry repeats the second.
        for (String address : new String[]{"http://a.example/1.mp4", "rtsp://b.example/live", "https://c.example/2.m3u8",
                "ftp://d.example/3.mkv", "rtmp://e.example/app", "rtsp://b.example/live"}) {
            open(address);
            Intent player = nextStarted(VideoPlayerActivity.class);
            assertEquals(address, player.getStringExtra("path"));
        }
        // Six opens give five entries: the repeated rtsp address moves to the top instead of being
        // listed twice.
        List<String> newestFirst = Arrays.asList("rtsp://b.example/live", "rtmp://e.example/app", "ftp://d.example/3.mkv",
                "https://c.example/2.m3u8", "http://a.example/1.mp4");
        // Leaving the page and coming back redraws the list from the saved history.
        showPage(0);
        showPage(3);
        assertEquals(newestFirst, rows());
        // The history is stored as a list of strings under this key, in the same newest-first
        // order.
        assertEquals(newestFirst, AppPreferences.loadList("sp_key_history_link",
                AppPreferences.parameterizedType(List.class, String.class)));
        // Coming back to the page must not show the tip again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the tip came once

        RecyclerView list = activity.findViewById(R.id.webPlayFra_rv);
        // Tapping a history row copies its address into the input field.
        list.getChildAt(2).performClick();
        assertEquals("ftp://d.example/3.mkv", ((EditText) activity.findViewById(R.id.webPlayFra_search_et)).getText().toString());

        activity.findViewById(R.id.webPlayFra_delete_ib).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the delete dialog clears both the list on screen and the saved history.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        advance(0);
        assertNull(rows());
        // The key still loads after clearing, as an empty list.
        assertEquals(0, AppPreferences.<List<String>>loadList("sp_key_history_link",
                AppPreferences.parameterizedType(List.class, String.class)).size());
    }
}
