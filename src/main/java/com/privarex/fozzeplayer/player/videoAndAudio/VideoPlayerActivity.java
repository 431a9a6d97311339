/*
 * Runs a full-screen video player screen on top of BaseVideoPlayerActivity: it wires the layout's
 * buttons, seek bar and player-view gestures to seeking, volume, window brightness, play modes and
 * option dialogs. Player state changes arrive in onPlayCode, which starts or stops a 300 ms
 * progress cycle; each refresh updates the time labels, the percent seek bar and the subtitle
 * bitmap. Option dialogs are stored in inherited fields, so onOrientationChanged can dismiss and
 * rebuild any open one for the new orientation. A sleep countdown can end the activity, and the
 * binding is inflated before super.onCreate so later setup finds it ready.
 */
package com.privarex.fozzeplayer.player.videoAndAudio;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import androidx.appcompat.content.res.AppCompatResources;

import com.privarex.fozzeplayer.R;
import com.privarex.fozzeplayer.databinding.ActivityPlayBinding;
import com.privarex.fozzeplayer.event.NullDataEvent;
import com.v2.clsdk.player.CLXPlayerViewCallback;
import com.v2.clsdk.player.clplayer.CLXPlayer;
import com.v2.clsdk.player.common.CLLog;

import java.util.List;

import model.OptionItem;
import model.SubtitleCache;

import dialog.ControlDialog;
import dialog.ListDialog;
import dialog.OptionDialog;

import app.util.FormatHelper;
import app.util.StatusBarUtils;

/**
 * Handles clicks for every control registered in initView through one onClick, dispatching on view
 * id.
 */
public class VideoPlayerActivity extends BaseVideoPlayerActivity implements View.OnClickListener {
    private static final String TAG = "PlayActivity";

    private ActivityPlayBinding binding;

    /**
     * Upper bound for STREAM_MUSIC volume, read once in initView; adjustVolume refuses targets
     * above it.
     */
    private int maxVolume;
    private AudioManager audioManager;
    /**
     * Checked states of the settings dialog's rotate and mirror switches, kept here because a new
     * ControlDialog is created each time and is told these values after show.
     */
    private boolean isRotated = false;
    private boolean isMirrored = false;
    /**
     * At most one countdown is kept; startSleepTimer and onDestroy cancel it before replacing or
     * dropping it.
     */
    private CountDownTimer sleepTimer = null;
    /**
     * Window brightness on a 0..255 scale; 0 means not yet read, so initView loads the system
     * value only then.
     */
    private int brightnessLevel = 0;
    /**
     * Time of the last tap checked by isTapThrottled, in System.currentTimeMillis units.
     */
    private long lastTapTime = 0L;

    /**
     * The seek bar runs 0..100 as a percentage (its max is set in onPlayCode), so only user drags
     * are turned into a seek.
     */
    SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                // Converts percent to milliseconds, e.g. duration 120000 and progress 25 give
                // 120000 * 25 / 100 = 30000.
                int seekTime = (int) (duration * progress / 100L);
                CLLog.d(TAG, "-----progress: " + progress + " pos: " + seekTime + " duration: " + duration);
                // Targets below 100 ms are raised to 100, so dragging to 0 still seeks to 100.
                seekTo(Math.max(seekTime, 100));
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
     * Read by toggleControls to decide whether a single tap hides or shows the bars.
     */
    private boolean isControlsVisible = true;

    /**
     * Gesture reference size captured in onDown; mWidth / 2 splits the screen into the brightness
     * and volume halves.
     */
    private int mWidth;
    private int mPlayerHeight;
    private int mVolume;
    /**
     * Playback position in ms when the finger went down; horizontal seeks are measured from here,
     * not from the moving position.
     */
    private long onDownTime;
    /**
     * 0 means no gesture chosen, 1 seek, 2 volume, 3 brightness; set on the first scroll event and
     * cleared on finger up.
     */
    private int scrollGesture = 0;
    private boolean isFirstScroll = true;
    /**
     * Distances already applied in the current gesture; adding the new event's distance gives the
     * total offset since onDown.
     */
    private float countScrollDistanceX = 0f;
    private float countScrollDistanceY = 0f;

    @Override
    public void initPlayer() {
        // All touch handling goes through the player view's callback: single tap toggles the bars,
        // double tap toggles play and pause, scrolls adjust seek, volume or brightness.
        playerView.setPlayerViewCallback(new CLXPlayerViewCallback() {
            @Override
            public void onSingleTapConfirmed(MotionEvent e) {
                toggleControls();
            }

            @Override
            public void onDoubleTap(MotionEvent e) {
                togglePlayPause();
            }

            @Override
            public void onDown(MotionEvent e) {
                // Resets the per-gesture state so each touch starts fresh from the current
                // position and volume.
                isFirstScroll = true;
                onDownTime = resumePosition;
                mVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                countScrollDistanceX = 0;
                countScrollDistanceY = 0;
                // In landscape a portrait video's dimensions are swapped so mWidth is the longer
                // side, e.g. a 1080 x 1920 video gives mWidth 1920 and mPlayerHeight 1080; note
                // the split uses video pixels, not the view's size.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (videoWidth < videoHeight) {
                        mWidth = videoHeight;
                        mPlayerHeight = videoWidth;
                    } else {
                        mWidth = videoWidth;
                        mPlayerHeight = videoHeight;
                    }
                } else {
                    mWidth = videoWidth;
                    mPlayerHeight = videoHeight;
                }

                CLLog.e(TAG, "mPlayerWidth = " + videoWidth + ", mPlayerHeight = " + videoHeight + ", mWidth = " + mWidth);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The first event can be null, in which case nothing is adjusted.
                if (e1 == null) {
                    return false;
                }
                float x = e1.getX();
                if (isFirstScroll) {
                    // 以触摸屏幕后第一次滑动为标准，避免在屏幕上操作切换混乱
                    if (Math.abs(distanceX) >= Math.abs(distanceY)) {
                        scrollGesture = 1;
                    } else {
                        if (x > mWidth / 2) {
                            scrollGesture = 2;
                        } else if (x < mWidth / 2) {
                            scrollGesture = 3;
                        }
                    }
                }
                // Each helper repeats its own direction check per event, so steps in the other
                // direction during the gesture are ignored.
                if (scrollGesture == 1) {
                    //seek
                    seekByScroll(distanceX, distanceY);
                } else if (scrollGesture == 2) {
                    //volume
                    adjustVolume(distanceX, distanceY);
                } else if (scrollGesture == 3) {
                    // Brightness
                    adjustBrightness(distanceX, distanceY);
                }
                // Later events of the same touch keep the choice made on the first event.
                isFirstScroll = false;
                return false;
            }

            @Override
            public void onUp(MotionEvent event) {
                // Clears the gesture and re-reads the volume so the next touch starts from the
                // level just set.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    scrollGesture = 0;
                    mVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                }
            }
        });
    }

    @Override
    public void onProgressUpdate() {
        // Refreshes the UI now, then posts message 1 after 300 ms; stopProgressUpdates removes
        // pending message 1.
        refreshProgress();
        updateHandler.sendEmptyMessageDelayed(1, 300L);
    }

    @Override
    public void onOrientationChanged() {
        // Each open dialog is dismissed, its field cleared and it is rebuilt by its show method,
        // which passes the current orientation to the new dialog.
        if (playlistDialog != null && playlistDialog.isShowing()) {
            playlistDialog.dismiss();
            playlistDialog = null;
            showSourceDialog();
        }
        if (settingsDialog != null && settingsDialog.isShowing()) {
            settingsDialog.dismiss();
            settingsDialog = null;
            showSettingsDialog();
        }
        if (speedMenu != null && speedMenu.isShowing()) {
            speedMenu.dismiss();
            speedMenu = null;
            showSpeedDialog();
        }
        if (subtitleMenu != null && subtitleMenu.isShowing()) {
            subtitleMenu.dismiss();
            subtitleMenu = null;
            showSubtitleDialog();
        }
        if (audioMenu != null && audioMenu.isShowing()) {
            audioMenu.dismiss();
            audioMenu = null;
            showAudioTrackDialog();
        }
        if (timerMenu != null && timerMenu.isShowing()) {
            timerMenu.dismiss();
            timerMenu = null;
            showTimerDialog();
        }
    }

    @Override
    public void onPlayCode(int resultCode) {
        // On playing: the seek bar max is set to 100 to match the percent values from
        // refreshProgress, and option lists are filled now that track counts can be queried.
        if (playState == CLXPlayer.STATE_PLAYING) {
            binding.playView.showPlaying();
            binding.seekBar.setMax(100);
            // Skips starting the progress cycle while the activity is finishing.
            if (!isFinishing()) {
                onProgressUpdate();
            }
            initDialogOptions();
        } else if (playState == CLXPlayer.STATE_COMPLETED) {
            // Timer option 5, the last entry of the timer list, closes the player at the end of
            // the video instead of moving on.
            if (timerOption == 5) {
                finish();
                return;
            }
            // Mode 10003 restarts the same item; the other modes advance one track.
            if (playMode == 10003) {
                preparePlayback();
                startPlayback();
            } else {
                skipTrack(1);
            }
        } else if (playState < 8 || playState == CLXPlayer.STATE_PAUSED) {
            binding.playView.showStopped();
            stopProgressUpdates();
            if (playState == CLXPlayer.STATE_ERROR) {
                showToast("play error：" + resultCode);
            }
        }
    }

    /**
     * Reads the system brightness setting; if it is missing the stack trace is printed and 0 is
     * returned.
     */
    public int getScreenBrightness(Context context) {
        ContentResolver cResolver = context.getContentResolver();
        int screenBrightness = 0;
        try {
            screenBrightness = Settings.System.getInt(cResolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return screenBrightness;
    }

    private void adjustBrightness(float distanceX, float distanceY) {
        // Unlike volume and seek, each event's distance is applied on its own, so events under 3
        // px change nothing; dragging up (positive distanceY) brightens, e.g. level 100 and
        // distanceY 12 give 104.
        if (Math.abs(distanceY) > Math.abs(distanceX)) {
            // Up and down
            int changeBrightness = (int) (distanceY / 3);
            int newBrightness = brightnessLevel + changeBrightness;
            CLLog.e(TAG, "yyy mBrightness = " + brightnessLevel + ", step = " + changeBrightness + ", bright = " + newBrightness);
            // Steps that would leave 0..255 are dropped rather than clamped, so the level stays at
            // its last in-range value.
            if (newBrightness <= 255 && newBrightness >= 0) {
                brightnessLevel = newBrightness;
                setScreenBrightness(newBrightness);
            }
        }
    }

    private void seekByScroll(float distanceX, float distanceY) {
        if (Math.abs(distanceX) > Math.abs(distanceY)) {
            // SEEK
            int seekSeconds = (int) ((countScrollDistanceX + distanceX) / 5);
            int pos = (int) (onDownTime - seekSeconds * 1000);
            CLLog.e(TAG, "onDownTime = " + onDownTime / 1000 + ", step = " + seekSeconds);
            // Only in-range targets are applied and only then is the distance added to the total,
            // so a drag past either end stops the position at the last valid step.
            if (pos <= duration && pos >= 0) {
                countScrollDistanceX += distanceX;
                CLLog.e(TAG, "pos = " + pos / 1000);
                seekTo(pos);
            }
        }
    }

    private void adjustVolume(float distanceX, float distanceY) {
        if (Math.abs(distanceY) > Math.abs(distanceX)) {
            // Up and down
            int changeVolume = (int) ((countScrollDistanceY + distanceY) / 30);
            int newVolume = mVolume + changeVolume;
            CLLog.e(TAG, "countScrollDistanceY = " + (int) countScrollDistanceY / 10 + ", volume = " + newVolume);
            // Levels outside 0..maxVolume are rejected and their distance not counted; flag 0 sets
            // the volume without showing the system UI.
            if (newVolume <= maxVolume && newVolume >= 0) {
                countScrollDistanceY += distanceY;
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);
            }
        }
    }

    private void setScreenBrightness(int brightness) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Changes only this window's brightness, scaling 0..255 to 0..1, e.g. 128 gives about
        // 0.502; the system setting is left as is.
        params.screenBrightness = brightness / 255.0F;
        window.setAttributes(params);
    }

    /**
     * Cycles playMode 10001 -> 10002 -> 10003 -> 10001; each mode finds its list index anew.
     */
    private void togglePlayMode() {
        // Stepping past 10003 wraps to 10001, e.g. 10003 + 1 = 10004 becomes 10001.
        playMode += 1;
        if (playMode > 10003) {
            playMode = 10001;
        }
        if (playMode == 10001) {
            showToast(getString(R.string.main_playing_mode_normal));
            binding.imageView9.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.video_in_order));
            findPlaylistIndex();
        } else if (playMode == 10002) {
            showToast(getString(R.string.main_playing_mode_loop));
            binding.imageView9.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.video_random));
            findShuffledIndex();
        } else if (playMode == 10003) {
            showToast(getString(R.string.main_playing_mode_speed));
            binding.imageView9.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.video_single_loop));
            findPlaylistIndex();
        }
    }

    @Override
    public void initView() {
        // playerView must be set here before initPlayer registers its callback on it.
        playerView = binding.playerView;
        binding.textView3.setText(videoName);
        // The subtitle image starts hidden; updateSubtitleView shows it only when a cached
        // subtitle covers the current time.
        binding.imageView15.setVisibility(View.GONE);

        binding.linearLayout3.setOnClickListener(this);
        binding.linearLayout2.setOnClickListener(this);
        binding.linearLayout.setOnClickListener(this);

        binding.imageView3.setOnClickListener(this);
        binding.imageView4.setOnClickListener(this);
        binding.imageView11.setOnClickListener(this);
        binding.seekBar.setOnSeekBarChangeListener(seekBarListener);
        binding.playView.setOnClickListener(this);
        binding.imageView5.setOnClickListener(this);
        binding.imageView.setOnClickListener(this);
        binding.imageView12.setOnClickListener(this);
        binding.imageView10.setOnClickListener(this);
        binding.imageView14.setOnClickListener(this);
        binding.imageView8.setOnClickListener(this);
        binding.imageView7.setOnClickListener(this);
        binding.imageView6.setOnClickListener(this);
        binding.imageView13.setOnClickListener(this);
        binding.imageView2.setOnClickListener(this);
        binding.imageView9.setOnClickListener(this);

        // The audio manager and max volume are fetched here because onDown, onUp and adjustVolume
        // read them on every gesture.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // Keeps a level already held in the field and reads the system value only on the first
        // call, then applies it to the window.
        if (brightnessLevel == 0) {
            brightnessLevel = getScreenBrightness(this);
        }
        setScreenBrightness(brightnessLevel);
    }

    /**
     * Null-tolerant so callers can pass layout views that may be absent from the current layout.
     */
    public void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Any running timer is cancelled first, so at most one countdown exists. Positions map to 1 =
     * 5 min, 2 = 10 min, 3 = 30 min and 4 = 60 min.
     */
    private void startSleepTimer() {
        if (sleepTimer != null) {
            sleepTimer.cancel();
            sleepTimer = null;
        }
        // delayMillis stays 0 for positions not listed, including 0, which is handled after the
        // switch.
        long delayMillis = 0L;
        switch (timerOption) {
            case 2:
                delayMillis = 600000;
                break;
            case 1:
                delayMillis = 300000;
                break;
            case 3:
                delayMillis = 1800000;
                break;
            case 4:
                delayMillis = 3600000;
                break;
            // Only reached from the sleep dialog's listener, where timerMenu has just been
            // created, so it is not null here.
            case 5:
                timerMenu.setCountdownText("");
                if (settingsDialog != null) {
                    settingsDialog.setCountdownText("");
                }
                return;
            default:
                break;
        }
        // Position 0 cancels: the old timer was already cancelled above, so clearing the text and
        // showing a toast is all that is left.
        if (timerOption == 0) {
            timerMenu.setCountdownText("");
            if (settingsDialog != null) {
                settingsDialog.setCountdownText("");
            }
            showToast(getString(R.string.main_cancel_timed_shutdown));
            return;
        }
        // Ticks every second; when it runs out the activity finishes, the same result as position
        // 5 at video end.
        sleepTimer = new CountDownTimer(delayMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Formats as mm:ss, e.g. 545000 ms is 545 s, giving minutes 9 and seconds 5, shown
                // as 09:05.
                long minutes = millisUntilFinished / 1000 / 60 % 60;
                String minuteText = String.valueOf(minutes);
                if (minutes < 10) {
                    minuteText = "0" + minuteText;
                }
                long second = millisUntilFinished / 1000 % 60;
                String secondText = String.valueOf(second);
                if (second < 10) {
                    secondText = "0" + secondText;
                }
                // Either dialog may be closed while the countdown runs, so each is updated only if
                // present.
                if (timerMenu != null) {
                    timerMenu.setCountdownText(minuteText + ":" + secondText);
                }

                if (settingsDialog != null) {
                    settingsDialog.setCountdownText(minuteText + ":" + secondText);
                }
            }

            @Override
            public void onFinish() {
                finish();
            }
        }.start();
    }

    /**
     * GONE hides the top bar, bottom bar and relative layout and frees their space; the flag keeps
     * toggleControls in step.
     */
    private void showControls() {
        isControlsVisible = true;
        setViewVisibility(binding.linearLayout3, View.VISIBLE);
        setViewVisibility(binding.linearLayout2, View.VISIBLE);
        setViewVisibility(binding.relativeLayout, View.VISIBLE);
    }

    private void hideControls() {
        isControlsVisible = false;
        setViewVisibility(binding.linearLayout3, View.GONE);
        setViewVisibility(binding.linearLayout2, View.GONE);
        setViewVisibility(binding.relativeLayout, View.GONE);
    }

    /**
     * Shared builder for the speed, audio, subtitle and timer menus, each made with the current
     * orientation and stored by its caller.
     */
    private OptionDialog createOptionDialog(int titleRes, List<OptionItem> items, OptionDialog.OptionListener optionListener) {
        OptionDialog dialog = new OptionDialog(this, this, orientation, true);
        dialog.setItems(titleRes, items);
        dialog.setListener(optionListener);
        return dialog;
    }

    private void showAudioTrackDialog() {
        audioMenu = createOptionDialog(R.string.dialog_set_audio_item, audioTrackItems, new OptionDialog.OptionListener() {
            @Override
            public void onItemSelected(int position, String value) {
                // The selected position indexes audioTrackItems, whose ids are the track indexes
                // 0..count-1 set in initDialogOptions.
                setAudioTrack(audioTrackItems.get(position).getId());
            }

            @Override
            public void onCancel() {
                // Cancelling a submenu returns to the settings dialog, as in the other option
                // menus.
                showSettingsDialog();
            }
        });
        audioMenu.show();
    }

    private void toggleControls() {
        // Single-tap handler from the player view callback.
        if (isControlsVisible) {
            hideControls();
        } else {
            showControls();
        }
    }


    private void showSpeedDialog() {
        speedMenu = createOptionDialog(R.string.dialog_set_speed_item, speedItems, new OptionDialog.OptionListener() {
            @Override
            public void onItemSelected(int position, String value) {
                // The item's text is the speed itself, e.g. "1.25" becomes 1.25; keeping it in
                // playbackSpeed lets initDialogOptions mark it selected.
                playbackSpeed = Double.parseDouble(speedItems.get(position).getValue());
                setPlaybackSpeed(playbackSpeed);
            }

            @Override
            public void onCancel() {
                showSettingsDialog();
            }
        });
        speedMenu.show();
    }

    @Override
    public void onBackPressed() {
        // In landscape, back first turns the screen back instead of leaving the player.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            toggleOrientation();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // Rewind and forward jump 15 s from the last refreshed position, e.g. 40000 ms becomes
        // 25000 or 55000.
        long seekStep = 15000;
        CLLog.e(TAG, "################# ");
        int id = view.getId();
        // Clicks on the bar containers are swallowed so they do not fall through to the last
        // branch.
        if (id == R.id.ll_lock || id == R.id.video_layout_bottom || id == R.id.video_layout_top) {
            // these views only consume the click
            return;
        }
        if (id == R.id.video_back) {
            onBackPressed();
        } else if (id == R.id.video_play_previous) {
            // Track skips are throttled to stop rapid taps from starting several loads.
            if (!isTapThrottled()) {
                skipTrack(-1);
            }
        } else if (id == R.id.video_play_next) {
            if (!isTapThrottled()) {
                skipTrack(1);
            }
        } else if (id == R.id.video_play_back) {
            seekTo((int) (resumePosition - seekStep));
        } else if (id == R.id.video_play_mode) {
            togglePlayMode();
        } else if (id == R.id.iv_unlock) {
            unlockControls();
        } else if (id == R.id.video_play_forward) {
            seekTo((int) (resumePosition + seekStep));
        } else if (id == R.id.iv_lock) {
            lockControls();
        } else if (id == R.id.video_play) {
            togglePlayPause();
        } else if (id == R.id.video_list) {
            showSourceDialog();
        } else if (id == R.id.video_setting) {
            showSettingsDialog();
        } else if (id == R.id.video_play_turn) {
            rotateVideo();
        } else if (id == R.id.video_capture_frame) {
            captureScreenshot();
        } else if (id == R.id.video_play_landscape) {
            toggleOrientation();
        } else {
            // Any other registered id shows an in-development toast.
            showToast(getString(R.string.in_development));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The binding and content view are set before super.onCreate so any override reached from
        // the base class's onCreate can already read them.
        binding = ActivityPlayBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        StatusBarUtils.applyStatusBar(this, false, R.color.black);
        // Keeps the screen on while the activity's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer here stops onFinish from calling finish on an already destroyed
        // activity.
        releasePlayer();
        if (sleepTimer != null) {
            sleepTimer.cancel();
            sleepTimer = null;
        }
    }

    @Override
    public void onPause() {
        // The position is saved and the update event posted before pausing, so the stored progress
        // is the one reached during playback.
        saveProgress(getCurrentTime());
        FormatHelper.post(NullDataEvent.Event.EVENT_UPDATE_VIDEO_PROGRESS);
        pausePlayback();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback resumes on every return to the foreground.
        startPlayback();
    }

    /**
     * Hides the lock bar and shows the playback controls.
     */
    private void unlockControls() {
        // Shows the playback controls again in place of the lock bar.
        setViewVisibility(binding.linearLayout, View.GONE);
        showControls();
    }

    /**
     * Hides the playback controls and shows the lock bar.
     */
    private void lockControls() {
        // Hides the playback controls and shows only the lock bar.
        hideControls();
        setViewVisibility(binding.linearLayout, View.VISIBLE);
    }

    private void showSettingsDialog() {
        // A new dialog is built on each call; its switches are set from isRotated and isMirrored
        // after show.
        settingsDialog = new ControlDialog(this, this, orientation);

        // Hardware mode is read once per dialog and chooses setVideoDegree over
        // setVideoDisplayMode in both toggles.
        boolean isHardWareMode = playerController.isHardWareMode();
        settingsDialog.setListener(new ControlDialog.ControlListener() {
            @Override
            public void onSpeedClick() {
                showSpeedDialog();
            }

            @Override
            public void onTimerClick() {
                showTimerDialog();
            }

            @Override
            public void onSubtitleClick() {
                showSubtitleDialog();
            }

            @Override
            public void onAudioClick() {
                showAudioTrackDialog();
            }

            @Override
            public void onMirrorToggle() {
                // Mirror writes 2 and rotate writes 1 to the same player setting, both resetting
                // to 0, so the toggle used last decides what is shown.
                isMirrored = !isMirrored;
                settingsDialog.setMirrorChecked(isMirrored);
                if (isHardWareMode) {
                    if (isMirrored) {
                        showToast(getString(R.string.dialog_set_flip_item));
                        playerView.setVideoDegree(2);
                    } else {
                        showToast(getString(R.string.dialog_set_flip_normal));
                        playerView.setVideoDegree(0);
                    }
                } else {
                    if (isMirrored) {
                        showToast(getString(R.string.dialog_set_flip_item));
                        playerView.setVideoDisplayMode(2);
                    } else {
                        showToast(getString(R.string.dialog_set_flip_normal));
                        playerView.setVideoDisplayMode(0);
                    }
                }
            }

            @Override
            public void onRotateToggle() {
                isRotated = !isRotated;
                settingsDialog.setRotateChecked(isRotated);
                if (isHardWareMode) {
                    if (isRotated) {
                        showToast(getString(R.string.dialog_set_rotate_item));
                        playerView.setVideoDegree(1);
                    } else {
                        showToast(getString(R.string.dialog_set_normal));
                        playerView.setVideoDegree(0);
                    }
                } else {
                    if (isRotated) {
                        showToast(getString(R.string.dialog_set_rotate_item));
                        playerView.setVideoDisplayMode(1);
                    } else {
                        showToast(getString(R.string.dialog_set_normal));
                        playerView.setVideoDisplayMode(0);
                    }
                }
            }
        });
        settingsDialog.show();
        settingsDialog.setRotateChecked(isRotated);
        settingsDialog.setMirrorChecked(isMirrored);
    }

    private void showSubtitleDialog() {
        subtitleMenu = createOptionDialog(R.string.dialog_set_sub_title, subtitleTrackItems, new OptionDialog.OptionListener() {
            @Override
            public void onItemSelected(int position, String value) {
                // Picking the track already in use does nothing.
                if (selectedSubtitleTrack == subtitleTrackItems.get(position).getId()) {
                    return;
                }
                selectedSubtitleTrack = subtitleTrackItems.get(position).getId();
                // Id -1 is the no-subtitle entry; selecting it stops subtitle collection and hides
                // the image at once.
                collectingSubtitles = selectedSubtitleTrack != -1;
                if (!collectingSubtitles) {
                    binding.imageView15.setVisibility(View.GONE);
                }
                setSubtitleTrack(selectedSubtitleTrack);
            }

            @Override
            public void onCancel() {
                showSettingsDialog();
            }
        });
        subtitleMenu.show();
    }

    private void showTimerDialog() {
        timerMenu = createOptionDialog(R.string.detail_set_sleep_title, timerItems, new OptionDialog.OptionListener() {
            @Override
            public void onItemSelected(int position, String value) {
                // Timer ids equal their positions 0..5, so the position is used directly as
                // timerOption.
                timerOption = position;
                startSleepTimer();
            }

            @Override
            public void onCancel() {
                showSettingsDialog();
            }
        });
        timerMenu.show();
    }

    private void showSourceDialog() {
        // A null or empty playlist shows a toast instead of an empty list.
        if (playlist == null || playlist.getItems() == null || playlist.getItems().size() == 0) {
            showToast(getString(R.string.videos_list_empty));
            return;
        }
        playlistDialog = new ListDialog(this, this, orientation);
        playlistDialog.setItems(R.string.dialog_set_source_title, playlist.getItems());
        playlistDialog.setCurrentPath(videoPath);
        playlistDialog.setListener(new ListDialog.ListListener() {
            @Override
            public void onItemSelected(int position, String path) {
                // Choosing the current video is ignored, and picks are throttled like the skip
                // buttons.
                if (!videoPath.equals(path) && !isTapThrottled()) {
                    playByPath(path);
                }
            }
        });
        playlistDialog.show();
    }

    public void stopProgressUpdates() {
        // One final refresh leaves the labels and seek bar at the stop position before the pending
        // update is removed.
        refreshProgress();
        updateHandler.removeMessages(1);
    }

    private boolean isTapThrottled() {
        // Taps within 600 ms of the previous one are refused; the timestamp is updated even then,
        // so taps at 0, 400 and 900 ms are accepted, refused, refused.
        if (System.currentTimeMillis() - lastTapTime < 600) {
            showToast(getString(R.string.main_wait_toast));
            lastTapTime = System.currentTimeMillis();
            return true;
        }
        lastTapTime = System.currentTimeMillis();
        return false;
    }

    private void initDialogOptions() {
        // Each list is filled only while empty, so repeated STATE_PLAYING callbacks add no
        // duplicates; null lists are skipped.
        if (speedItems != null && speedItems.size() == 0) {
            speedItems.add(new OptionItem(0, "0.25", false));
            speedItems.add(new OptionItem(1, "0.5", false));
            speedItems.add(new OptionItem(2, "1", false));
            speedItems.add(new OptionItem(3, "1.25", false));
            speedItems.add(new OptionItem(4, "1.5", false));
            speedItems.add(new OptionItem(5, "2", false));
            speedItems.add(new OptionItem(6, "3", false));
            speedItems.add(new OptionItem(7, "4", false));
            for (OptionItem item : speedItems) {
                // The entry equal to the current speed is marked selected; a speed not in the list
                // leaves none marked.
                if (Double.parseDouble(item.getValue()) == playbackSpeed) {
                    item.setSelected(true);
                }
            }
        }
        if (audioTrackItems != null && audioTrackItems.size() == 0) {
            int currVal = getAudioTrackIndex();
            int audCnt = getAudioTrackCount();
            String trackName = getString(R.string.playback_set_audio);
            for (int i = 0; i < audCnt; i++) {
                // Items are labelled with a 1-based number, e.g. id 0 becomes the label text
                // followed by 1, and the current track is marked.
                audioTrackItems.add(new OptionItem(i, trackName + (i + 1), currVal == i));
            }
        }
        if (subtitleTrackItems != null && subtitleTrackItems.size() == 0) {
            selectedSubtitleTrack = getSubtitleTrackIndex();
            int subCnt = getSubtitleTrackCount();
            // Collection starts only if tracks exist and one is selected.
            collectingSubtitles = (subCnt > 0 && selectedSubtitleTrack != -1);
            String subName = getString(R.string.dialog_set_sub_title);
            // The -1 entry comes first, so list positions are one ahead of track ids, e.g.
            // position 1 is track 0; the selection listener uses ids, not positions.
            subtitleTrackItems.add(new OptionItem(-1, getString(R.string.dismiss_subtitle), selectedSubtitleTrack == -1));
            for (int i = 0; i < subCnt; i++) {
                subtitleTrackItems.add(new OptionItem(i, subName + (i + 1), selectedSubtitleTrack == i));
            }
        }
        if (timerItems != null && timerItems.size() == 0) {
            timerItems.add(new OptionItem(0, getString(R.string.dialog_set_sleep_1), false));
            timerItems.add(new OptionItem(1, getString(R.string.dialog_set_sleep_5), false));
            timerItems.add(new OptionItem(2, getString(R.string.dialog_set_sleep_10), false));
            timerItems.add(new OptionItem(3, getString(R.string.dialog_set_sleep_30), false));
            timerItems.add(new OptionItem(4, getString(R.string.dialog_set_sleep_60), false));
            timerItems.add(new OptionItem(5, getString(R.string.dialog_set_sleep_stop), false));
            for (OptionItem item : timerItems) {
                if (item.getId() == timerOption) {
                    item.setSelected(true);
                }
            }
        }
    }

    public void updateSubtitleView(long currentTime) {
        // Called on every progress refresh; subtitleActive marks a cached entry loaded but not yet
        // drawn.
        if (!collectingSubtitles) {
            CLLog.d(TAG, "[SubtitleTest] GONE... " + collectingSubtitles);
            binding.imageView15.setVisibility(View.GONE);
        } else {
            // 判断时间缓存，更新显示
            if (currentSubtitle != null && currentTime > currentSubtitle.getStartTime() && currentTime < (currentSubtitle.getStartTime() + currentSubtitle.getDuration())) {
                CLLog.d(TAG, "[SubtitleTest] updateSubtitleView VISIBLE... " + currentSubtitle.getStartTime() + " " + (currentSubtitle.getStartTime() + currentSubtitle.getDuration()));
                // 如果字幕刚更新完毕，则View可见+更新;否则不更新
                if (subtitleActive) {
                    CLLog.d(TAG, "[SubtitleTest] mIsSubtitleCacheUpdate 为 true：更新过字幕，更新View " + currentSubtitle.getStartTime() + " " + currentSubtitle.getDuration());
                    subtitleActive = false; // 已更新
                    binding.imageView15.setVisibility(View.VISIBLE);
                    binding.imageView15.setImageBitmap(currentSubtitle.getBitmap());
                } else {
                    CLLog.d(TAG, "[SubtitleTest] mIsSubtitleCacheUpdate 为 false：未更新过字幕，不更新View");
                }
            } else {
                CLLog.d(TAG, "[SubtitleTest] updateSubtitleView GONE... ");
                binding.imageView15.setVisibility(View.GONE);
                // 没有就存下来，后面显示
                if (!subtitleActive) {
                    loadSubtitleAt(currentTime);
                }
            }
        }
    }

    private void refreshProgress() {
        // Refreshes the duration and position from the player first; onClick seeks and onDown read
        // resumePosition.
        duration = getDuration();
        resumePosition = getCurrentTime();
        binding.textView2.setText(FormatHelper.formatTime(duration));
        binding.textView.setText(FormatHelper.formatTime(resumePosition));
        // Percent of the video played, e.g. 45000 of 180000 ms gives 25; a zero duration is
        // divided by 1 instead.
        long progress = (resumePosition * 100) / (duration == 0 ? 1 : duration);
        CLLog.d(TAG, "[SubtitleTest] progress: " + progress + " duration: " + duration + " currentTime: " + resumePosition);

        binding.seekBar.setProgress((int) progress);
        updateSubtitleView(resumePosition);
    }

    private void loadSubtitleAt(long currentTime) {
        // Only a found entry changes state; otherwise the next refresh looks again.
        SubtitleCache cachedResource = findSubtitleAt(currentTime);
        if (cachedResource != null) {
            CLLog.d(TAG, "[SubtitleTest] mIsSubtitleCacheUpdate = true，更新字幕");
            subtitleActive = true;
            currentSubtitle = cachedResource;
        }
    }

    private void rotateVideo(){
        // Cycles 0 to 90 to 270 and back to 0; any other value is left unchanged.
        if (rotationDegree == 0) {
            rotationDegree = 90;
        } else if (rotationDegree == 90) {
            rotationDegree = 270;
        } else if (rotationDegree == 270) {
            rotationDegree = 0;
        }
        // Hardware decoding takes the angle through setVideoDegree; otherwise the same value goes
        // to setVideoDisplayMode.
        if(playerController.isHardWareMode()) {
            playerView.setVideoDegree(rotationDegree);
        } else {
            playerView.setVideoDisplayMode(rotationDegree);
        }
    }
}
