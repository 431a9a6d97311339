/*
 * Full-screen player screen for audio that plays in a service reached through MainActivity's
 * static accessors. Commands go out as AudioPlayEvent objects through FormatHelper.post, and the
 * service reports back through playerCallback, which travels inside each PlayRequest. Progress is
 * polled on the main looper every 300 ms, and the same path, duration and position fields feed the
 * seek bar and both time labels. Cover bitmaps are decoded on a background thread into
 * bitmapCache, which the playlist dialog shares. onCreate must run parseIntent before initView so
 * the title and path are set, and it builds the option lists last so the timer selection taken
 * from the service is marked.
 */
package com.privarex.fozzeplayer.player.videoAndAudio.backgroundAudio;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.privarex.fozzeplayer.R;
import com.privarex.fozzeplayer.databinding.ActivityAudioPlayerBinding;
import com.privarex.fozzeplayer.event.AudioPlayEvent;
import com.privarex.fozzeplayer.pages.frontPage.MainActivity;
import com.google.gson.Gson;
import com.v2.clsdk.player.common.CLLog;
import com.v2.clsdk.player.clplayer.CLXPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.AppPreferences;
import app.util.DeviceUtils;
import app.util.FormatHelper;
import app.util.StatusBarUtils;

import playback.PlayRequest;

import model.ItemList;
import model.OptionItem;

import dialog.ListDialog;
import dialog.OptionDialog;

import jp.wasabeef.glide.transformations.BlurTransformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

public class BackgroundAudioActivity extends AppCompatActivity {
    /**
     * Synchronized because loadCoverBitmaps writes it from a worker thread while the playlist
     * dialog may read it on the main thread; keys are item paths, and values may be null when a
     * file has no cover.
     */
    public final Map<String, Bitmap> bitmapCache = Collections.synchronizedMap(new HashMap<>());

    public ActivityAudioPlayerBinding binding;
    public String path;
    public String songTitle;
    public ItemList playlist;
    public ListDialog playlistDialog;
    public OptionDialog timerDialog;
    /**
     * Last state reported through onPlayStateChanged; initView compares it with STATE_PLAYING
     * before starting the disc.
     */
    public int playState;
    /**
     * duration and position hold the service's last reported values and are reset to 0 whenever a
     * new track is requested, so a seek made before the next poll maps to 0.
     */
    public long duration = 0;
    public long position = 0;
    public ObjectAnimator discAnimator;
    public Double playbackSpeed = 1.0;
    /**
     * Index into timerItems, where id 0 is the "off" entry; it comes from the service when
     * reattaching to a running track.
     */
    public int timerOption = 0;

    public List<OptionItem> speedItems = new ArrayList<>();
    public List<OptionItem> timerItems = new ArrayList<>();
    public int orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Set to 1 by the notification's intent extra, which makes parseIntent read the track and list
     * from the service instead of from extras.
     */
    public int fromNotification = 0;

    private final static int MSG_PROGRESS_UPDATE = 1;

    /**
     * Each message refreshes the progress and posts the next one 300 ms later, so polling runs
     * until stopProgressUpdates or onDestroy removes the pending message.
     */
    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            if (msg.what == MSG_PROGRESS_UPDATE) {
                startProgressUpdates();
            }
        }
    };

    private void loadCoverBitmaps() {
        // Opened with no list (picker, another app, a service without one): no covers to load.
        if (playlist == null) {
            return;
        }
        List<ItemList.ItemRecord> list = playlist.getItems();
        for (ItemList.ItemRecord item : list) {
            Bitmap bitmap = FormatHelper.getAudioCover(item.getPath());
            bitmapCache.put(item.getPath(), bitmap);
        }
    }

    public final BackgroundAudioListener playerCallback = new BackgroundAudioListener() {
        @Override
        public void onUrlChanged(@NonNull String url, @NonNull String title) {
            if (isFinishing()) {
                return;
            }
            path = url;
            songTitle = title;

            initView();
            if (isFinishing() || playlistDialog == null) {
                return;
            }
            playlistDialog.setCurrentPath(url);
        }

        @Override
        public void onPlayModeChanged(int playMode) {
            if (isFinishing()) {
                return;
            }
            // Any other mode changes neither the toast nor the play mode icon.
            switch (playMode) {
                case 10001:
                    showToast(getString(R.string.audio_not_found));
                    binding.imageView6.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.lightdark_in_order, null));
                    break;
                case 10002:
                    showToast(getString(R.string.audio_not_support));
                    binding.imageView6.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.lightdark_circle, null));
                    break;
                case 10003:
                    showToast(getString(R.string.audio_no_network));
                    binding.imageView6.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.lightdark_random, null));
                    break;
            }
        }

        @Override
        public void onTimerChanged(@NonNull String text, int option) {
            if (timerDialog == null) {
                return;
            }
            if (option == 0) {
                showToast(getString(R.string.timer_finished));
                timerDialog.setSelectedIndex(option);
            }
            timerDialog.setCountdownText(text);
        }

        @Override
        public void onStateChanged(int newState, int error) {
            onPlayStateChanged(newState, error);
        }

        @Override
        public void onStop() {
            if (isFinishing()) {
                return;
            }
            showToast(getString(R.string.audio_play_stop_tip));
        }
    };

    private void onBackClick(View v) {
        finish();
    }

    private void onPlayPauseClick(View v) {
        // The service's state is an object that can be null before any track is prepared; in that
        // case the click is ignored.
        if (MainActivity.getAudioService().getPlayState() == null) {
            return;
        }
        // The disc is paused or resumed right away instead of waiting for the state callback, so
        // the animation follows the tap at once.
        if (MainActivity.getAudioService().getPlayState() == CLXPlayer.STATE_PLAYING) {
            FormatHelper.post(new AudioPlayEvent<>(AudioPlayEvent.EventType.EVENT_AUDIO_PAUSE, null));
            discAnimator.pause();
        } else {
            FormatHelper.post(new AudioPlayEvent<>(AudioPlayEvent.EventType.EVENT_AUDIO_PLAY, null));
            discAnimator.resume();
        }
    }

    /**
     * 切换上一条音频
     */
    private void onPreviousClick(View v) {
        position = 0;
        duration = 0;
        FormatHelper.post(new AudioPlayEvent<>(AudioPlayEvent.EventType.EVENT_AUDIO_PLAY_PREVIOUS, null));
    }

    /**
     * 切换下一条音频
     */
    private void onNextClick(View v) {
        position = 0;
        duration = 0;
        FormatHelper.post(new AudioPlayEvent<>(AudioPlayEvent.EventType.EVENT_AUDIO_PLAY_NEXT, null));
    }

    /**
     * 切换播放模式
     */
    public static void onPlayModeClick(View v) {
        // Static and stateless: the icon only changes once the service answers through
        // playerCallback.onPlayModeChanged.
        FormatHelper.post(new AudioPlayEvent<>(AudioPlayEvent.EventType.EVENT_AUDIO_SWITCH_PLAY_MODE, null));
    }

    private void onPlaylistClick(View v) {
        showPlaylistDialog();
    }

    private void onTimerClick(View v) {
        showTimerDialog();
    }

    private void onSpeedClick(View v) {
        showToast(getString(R.string.coming_soon));
    }

    public final SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only drags by the user seek; updateProgress sets the progress from code with
            // fromUser false, so polling never loops back into a seek.
            if (fromUser) {
                // The bar runs 0 to 100, so it maps to a share of duration: progress 50 with
                // duration 200000 gives 100000. The product is computed as long before the cast to
                // int.
                int seekPosition = (int) (progress * duration / 100);
                FormatHelper.post(new AudioPlayEvent<>(AudioPlayEvent.EventType.EVENT_AUDIO_SEEK, seekPosition));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    /**
     * Re-sends the current track with this instance's callback so the service reports to this
     * screen when it reopens on a track that is already playing.
     */
    public final void replayAudio() {
        PlayRequest request = new PlayRequest(path, playerCallback, playlist);
        FormatHelper.post(new AudioPlayEvent<>(AudioPlayEvent.EventType.EVENT_AUDIO_PLAY_AGAIN, request));
    }

    public final void loadBlurredBackground() {
        if (isFinishing()) {
            return;
        }

        // Decoded synchronously on the calling thread rather than read from bitmapCache, which may
        // not be filled yet.
        Bitmap bitmap = FormatHelper.getAudioCover(path);

        if (bitmap != null) {
            binding.imageView4.setVisibility(View.VISIBLE);
            binding.imageView5.setVisibility(View.VISIBLE);

            // The same cover is drawn twice: blurred (radius 25, sampling 10) as the backdrop and
            // circle-cropped on the rotating disc.
            Glide.with(this)
                    .load(bitmap)
                    .transform(new BlurTransformation(25, 10))
                    .into(binding.imageView4);

            Glide.with(this)
                    .load(bitmap)
                    .transform(new CircleCrop())
                    .into(binding.imageView5);
        } else {
            // Without a cover both layers are removed from layout so no image from the previous
            // track stays on screen.
            binding.imageView4.setVisibility(View.GONE);
            binding.imageView5.setVisibility(View.GONE);
        }
    }

    public final void showPlaylistDialog() {
        // A null list comes from parseIntent when the extra was missing; a null, missing or empty
        // list shows a toast instead of a dialog.
        if (playlist == null || playlist.getItems() == null || playlist.getItems().size() == 0) {
            showToast(getString(R.string.audio_play_stop_tip));
            return;
        }
        // The dialog is built on first open and reused, so its items stay those of the first open;
        // later opens only refresh the highlighted path through onUrlChanged.
        if (playlistDialog == null) {
            playlistDialog = new ListDialog(this, this, orientation, true);
            playlistDialog.setItems(R.string.tab_playlist, playlist.getItems());
            playlistDialog.setCoverCache(bitmapCache);
            playlistDialog.setCurrentPath(path);
            playlistDialog.setListener(new ListDialog.ListListener() {
                @Override
                public void onItemSelected(int position, String url) {
                    // The current track is not re-sent when it is picked again, so picking it does
                    // not restart playback.
                    if (!path.equals(url)) {
                        FormatHelper.post(new AudioPlayEvent<>(AudioPlayEvent.EventType.EVENT_AUDIO_SWITCH, url));
                    }
                }
            });
        }
        playlistDialog.show();
    }

    public final void showTimerDialog() {
        // A new dialog is created on each open and replaces the field, so onTimerChanged always updates
        // the most recent one.
        timerDialog = createOptionDialog(R.string.title_timer, timerItems, new OptionDialog.OptionListener() {
            @Override
            public void onItemSelected(int position, String label) {
                timerOption = position;
                FormatHelper.post(new AudioPlayEvent<>(AudioPlayEvent.EventType.EVENT_SETTING_TIMER, timerOption));
            }

            @Override
            public void onCancel() {
                timerDialog.dismiss();
            }
        });
        timerDialog.show();
    }

    public final void showToast(final String message) {
        // Posted to the UI thread because service callbacks such as onStop and onTimerChanged call
        // it and may not run on the main thread.
        BackgroundAudioActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BackgroundAudioActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void startProgressUpdates() {
        // Refreshes once now, then queues the message that makes the handler call this method
        // again.
        updateProgress();

        handler.sendEmptyMessageDelayed(MSG_PROGRESS_UPDATE, 300);
    }

    public void stopProgressUpdates() {
        // One last refresh so the labels and bar show where playback stopped before polling ends.
        updateProgress();

        handler.removeMessages(MSG_PROGRESS_UPDATE);
    }

    public final void updateProgress() {
        duration = MainActivity.getAudioService().getDuration();
        position = MainActivity.getAudioService().getCurrentPosition();

        binding.textView3.setText(FormatHelper.formatTime(duration));
        binding.textView2.setText(FormatHelper.formatTime(position));
        // Integer percent of the track: position 30000 of duration 120000 gives 25. A zero
        // duration, such as before the first report, is divided as 1 to avoid division by zero.
        long progress = position * 100 / (duration == 0 ? 1 : duration);
        CLLog.d("AudioPlayerActivity", "[SubtitleTest] progress: " + progress + " duration: " + duration + " currentTime: " + position);
        binding.seekBar.setProgress((int) progress);
    }

    public void onPlayStateChanged(int state, int error) {
        if (isFinishing()) {
            return;
        }
        playState = state;
        if (state == CLXPlayer.STATE_PLAYING) {
            binding.imageView8.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.lightdark_pause, null));

            // The maximum is set to 100 to match the percent scale used by updateProgress and
            // seekListener.
            binding.seekBar.setMax(100);
            if (discAnimator != null) {
                // A started animator was only paused, so it is resumed to keep its angle; start
                // would jump back to the first frame.
                if (discAnimator.isStarted()) {
                    discAnimator.resume();
                } else {
                    discAnimator.start();
                }
            }
            if (isFinishing()) {
                return;
            }
            startProgressUpdates();
        } else if (state == CLXPlayer.STATE_COMPLETED) {
            binding.imageView8.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.lightdark_play, null));
            if (discAnimator != null) {
                discAnimator.pause();
            }
        } else if ((state < 7) || (state == CLXPlayer.STATE_PAUSED)) {
            binding.imageView8.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.lightdark_play, null));
            if (discAnimator != null) {
                discAnimator.pause();
            }
            stopProgressUpdates();

            // playState already holds the new state here, so this matches only when the reported
            // state is STATE_ERROR.
            if (playState == CLXPlayer.STATE_ERROR) {
                showToast("play error：" + error);
            }
        }
    }

    public void initView() {
        if (isFinishing()) {
            return;
        }

        // initView runs again on each track change, and setting the listeners again replaces them
        // rather than adding more.
        setupClickListeners();

        binding.textView.setText(songTitle);
        // A marquee only scrolls on a single-line view that is selected; a repeat limit of -1
        // scrolls without end.
        binding.textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        binding.textView.setMarqueeRepeatLimit(-1);
        binding.textView.setSingleLine(true);
        binding.textView.setSelected(true);

        loadBlurredBackground();

        // On the first call from onCreate discAnimator is still null, because setupAnimator runs
        // afterwards; this start only applies on later track changes.
        if (discAnimator != null && playState == CLXPlayer.STATE_PLAYING) {
            discAnimator.start();
        }

        if (AppPreferences.getInstance().isDarkMode(this) && DeviceUtils.isTablet()) {
            binding.linearLayout3.setBackgroundResource(R.drawable.bg_gradient_down_black);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        binding = ActivityAudioPlayerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        StatusBarUtils.applyStatusBar(this, false, R.color.black);
        super.onCreate(savedInstanceState);

        parseIntent();
        initView();
        setupAnimator();

        // Runs after parseIntent, which supplies the playlist whose covers are loaded.
        startBitmapLoading();

        // If the service is already on this path, the screen reattaches to the running playback
        // instead of starting the track again.
        if (MainActivity.audioService.getCurrentUrl() != null && MainActivity.audioService.getCurrentUrl().equals(path)) {
            startProgressUpdates();
            replayAudio();
            // Read before initOptionLists so the matching timer entry is marked as selected.
            timerOption = MainActivity.getAudioService().getTimerOption();

            if (MainActivity.getAudioService().getPlayState() != null) {
                if (MainActivity.getAudioService().getPlayState() == CLXPlayer.STATE_PLAYING) {
                    discAnimator.start();
                    binding.imageView8.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.lightdark_pause, null));
                } else {
                    discAnimator.pause();
                    binding.imageView8.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.lightdark_play, null));
                }
            }
            int playMode = MainActivity.audioService.getPlayMode();
            switch (playMode) {
                case 10002:
                    binding.imageView6.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.lightdark_circle, null));
                    break;
                case 10003:
                    binding.imageView6.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.lightdark_random, null));
                    break;
                default:
                    binding.imageView6.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.lightdark_in_order, null));
                    break;
            }
        } else {
            // A different or missing current track starts this one from zero; the disc spins at
            // once, before the first state callback.
            initPlayer();
            discAnimator.start();
        }

        initOptionLists();
    }

    @Override
    public void onDestroy() {
        // Tells the service the screen is gone, then removes the pending poll so the handler stops
        // touching this activity's views.
        FormatHelper.post(new AudioPlayEvent<>(AudioPlayEvent.EventType.EVENT_AUDIO_ACTIVITY_DESTROY, null));
        handler.removeMessages(MSG_PROGRESS_UPDATE);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void startBitmapLoading() {
        // Covers are decoded off the main thread; bitmapCache fills while the screen is already
        // shown.
        new Thread(this::loadCoverBitmaps).start();
    }

    public final void setupAnimator() {
        // Rotates from 360 down to 0 degrees, one full turn every 3000 ms with a linear rate,
        // repeated without end.
        discAnimator = ObjectAnimator.ofFloat(binding.relativeLayout, "rotation", 360, 0);
        discAnimator.setDuration(3000);
        discAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        discAnimator.setInterpolator(new LinearInterpolator());
    }

    public final void initPlayer() {
        // Zeroed so a seek or progress computed before the first poll uses 0 rather than the
        // previous track's values.
        position = 0;
        duration = 0;

        PlayRequest request = new PlayRequest(path, playerCallback, playlist);
        FormatHelper.post(new AudioPlayEvent<>(AudioPlayEvent.EventType.EVENT_INIT_AUDIO_PLAYER, request));
    }

    public final void setupClickListeners() {
        binding.imageView7.setOnClickListener(this::onBackClick);
        binding.imageView8.setOnClickListener(this::onPlayPauseClick);
        binding.imageView10.setOnClickListener(this::onPreviousClick);
        binding.imageView9.setOnClickListener(this::onNextClick);
        binding.imageView6.setOnClickListener(BackgroundAudioActivity::onPlayModeClick);
        binding.imageView.setOnClickListener(this::onPlaylistClick);
        binding.imageView3.setOnClickListener(this::onTimerClick);
        binding.imageView2.setOnClickListener(this::onSpeedClick);
        binding.seekBar.setOnSeekBarChangeListener(seekListener);
    }

    public void parseIntent() {
        Intent intent = getIntent();
        this.fromNotification = intent.getIntExtra("intent_is_from_notification", 0);
        this.orientation = getResources().getConfiguration().orientation;

        String avList;
        // A notification launch carries no track extras, so the service's current url, title and
        // list are used.
        if (fromNotification == 1) {
            this.path = MainActivity.audioService.getCurrentUrl();
            this.songTitle = MainActivity.audioService.getCurrentTitle();
            playlist = MainActivity.audioService.getCurrentList();
        } else {
            this.songTitle = intent.getStringExtra("name");
            this.path = intent.getStringExtra("path");
            avList = intent.getStringExtra("avlist");
            // Gson returns null for a null string, so a missing "avlist" extra leaves playlist
            // null; loadCoverBitmaps and showPlaylistDialog check for that.
            playlist = (new Gson()).fromJson(avList, ItemList.class);
        }
    }

    public final void initOptionLists() {
        // Lists are filled only while empty, so calling this again adds no duplicate entries.
        if (speedItems != null && speedItems.size() == 0) {
            speedItems.add(new OptionItem(0, "0.25", false));
            speedItems.add(new OptionItem(1, "0.5", false));
            speedItems.add(new OptionItem(2, "1", false));
            speedItems.add(new OptionItem(3, "1.25", false));
            speedItems.add(new OptionItem(4, "1.5", false));
            speedItems.add(new OptionItem(5, "2", false));

            for (OptionItem item : speedItems) {
                // Each label is parsed back to a number and compared with playbackSpeed; with the
                // default 1.0 only the "1" entry is marked.
                if (Double.parseDouble(item.getValue()) == playbackSpeed) {
                    item.setSelected(true);
                }
            }
        }

        if (timerItems != null && timerItems.size() == 0) {
            timerItems.add(new OptionItem(0, getString(R.string.time_off), false));
            timerItems.add(new OptionItem(1, getString(R.string.time_15m), false));
            timerItems.add(new OptionItem(2, getString(R.string.time_30m), false));
            timerItems.add(new OptionItem(3, getString(R.string.time_45m), false));
            timerItems.add(new OptionItem(4, getString(R.string.time_60m), false));
            timerItems.add(new OptionItem(5, getString(R.string.time_90m), false));

            for (OptionItem item : timerItems) {
                // Timer ids run 0 to 5 in list order, so timerOption selects both the index and
                // the id.
                if (item.getId() == timerOption) {
                    item.setSelected(true);
                }
            }
        }
    }

    /**
     * 创建选项弹窗
     */
    public final OptionDialog createOptionDialog(int titleResId, List<OptionItem> items, OptionDialog.OptionListener listener) {
        OptionDialog dialog = new OptionDialog(this, this, orientation, false);
        dialog.setItems(titleResId, items);
        dialog.setListener(listener);
        return dialog;
    }
}
