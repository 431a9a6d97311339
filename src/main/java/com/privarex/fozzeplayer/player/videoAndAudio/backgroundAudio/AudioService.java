package com.privarex.fozzeplayer.player.videoAndAudio.backgroundAudio;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.privarex.fozzeplayer.R;
import com.privarex.fozzeplayer.event.AudioPlayEvent;
import com.v2.clsdk.player.CLXPlayerView;
import com.v2.clsdk.player.clplayer.CLXPlayer;
import com.v2.clsdk.player.clplayer.CLXPlayerController;
import com.v2.clsdk.player.clplayer.CLXPlayerDelegate;
import com.v2.clsdk.player.clplayer.CLXPlayerInterface;
import com.v2.clsdk.player.common.CLLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;
import java.util.Random;

import app.util.FormatHelper;
import model.ItemList;
import playback.PlayRequest;

/**
 * Background audio. Plays through the player SDK in software mode (no window is needed), and acts
 * on the AudioPlayEvents that the audio screen, the mini player bar, the notification and the
 * video screen post. MainActivity binds it; from the first track on it is also started and in
 * the foreground with its media notification, so playback goes on when the screens close.
 * States are the player's: 9 playing, 10 paused, 11 completed, 2 error.
 */
public class AudioService extends Service implements CLXPlayerDelegate {
    private static final String TAG = "AudioService";
    private static final String CHANNEL_ID = "audio_playback";
    private static final int NOTIFICATION_ID = 1;
    // The notification's buttons come back through onStartCommand with these actions.
    private static final String ACTION_PREVIOUS = "audio.previous";
    private static final String ACTION_PLAY_PAUSE = "audio.play_pause";
    private static final String ACTION_NEXT = "audio.next";
    private static final String ACTION_CLOSE = "audio.close";
    private static final int PENDING_FLAGS = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
    // Sleep timer options 1..5 in minutes, as the audio screen labels them; 0 is off.
    private static final int[] TIMER_MINUTES = {0, 15, 30, 45, 60, 90};

    private final AudioBinder binder = new AudioBinder();
    private final Random random = new Random();
    private CLXPlayerView playerView;
    private CLXPlayerController playerController;
    // the audio screen's callback (null while no screen is attached) and the main screen's
    private BackgroundAudioListener callback;
    private FullAudioListener fullListener;
    private ItemList currentList;
    private int listIndex = 0;
    private String currentUrl;
    private String currentTitle;
    private Bitmap cover;
    // null until a player exists
    private Integer playState;
    // 10001 plays the list in order, 10002 repeats one track, 10003 picks at random
    private int playMode = 10001;
    private int timerOption = 0;
    private CountDownTimer sleepTimer;
    private boolean foreground = false;

    public class AudioBinder extends Binder {
        public AudioService getService() {
            return AudioService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name_str), NotificationManager.IMPORTANCE_LOW));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent != null ? intent.getAction() : null;
        if (ACTION_PREVIOUS.equals(action)) {
            FormatHelper.post(new AudioPlayEvent<>(AudioPlayEvent.EventType.EVENT_AUDIO_PLAY_PREVIOUS, null));
        } else if (ACTION_PLAY_PAUSE.equals(action)) {
            FormatHelper.post(new AudioPlayEvent<>(isPlaying() ? AudioPlayEvent.EventType.EVENT_AUDIO_PAUSE
                    : AudioPlayEvent.EventType.EVENT_AUDIO_PLAY, null));
        } else if (ACTION_NEXT.equals(action)) {
            FormatHelper.post(new AudioPlayEvent<>(AudioPlayEvent.EventType.EVENT_AUDIO_PLAY_NEXT, null));
        } else if (ACTION_CLOSE.equals(action)) {
            FormatHelper.post(new AudioPlayEvent<>(AudioPlayEvent.EventType.EVENT_CLOSE_AUDIO_PLAYER, null));
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        cancelTimer();
        releasePlayer();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * A main screen that binds while a track is loaded (after it was recreated, or reopened while
     * the service played on) shows that track in its bar at once.
     */
    public void setCallback(FullAudioListener listener) {
        fullListener = listener;
        if (currentUrl != null) {
            listener.onMetadata(currentUrl, currentTitle);
            listener.onStateChanged(isPlaying() ? CLXPlayer.STATE_PLAYING : CLXPlayer.STATE_PAUSED, 0);
        }
    }

    public Integer getPlayState() {
        return playState;
    }

    public long getDuration() {
        return playerController != null ? playerController.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return playerController != null ? playerController.getCurrentTime() : 0;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public String getCurrentTitle() {
        return currentTitle;
    }

    public ItemList getCurrentList() {
        return currentList;
    }

    public int getTimerOption() {
        return timerOption;
    }

    public int getPlayMode() {
        return playMode;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioPlayEvent<?> event) {
        switch (event.getEventType()) {
            case EVENT_INIT_AUDIO_PLAYER: {
                PlayRequest request = (PlayRequest) event.getData();
                callback = request.getCallback();
                currentList = request.getPlaylist();
                play(request.getPath());
                // Started as well as bound, so the playback outlives the screens.
                ContextCompat.startForegroundService(this, new Intent(this, AudioService.class));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    startForeground(NOTIFICATION_ID, buildNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
                } else {
                    startForeground(NOTIFICATION_ID, buildNotification());
                }
                foreground = true;
                if (fullListener != null) {
                    fullListener.onMetadata(currentUrl, currentTitle);
                }
                break;
            }
            case EVENT_AUDIO_PLAY_AGAIN: {
                // The screen re-attaches to the running playback and reads the rest itself.
                PlayRequest request = (PlayRequest) event.getData();
                callback = request.getCallback();
                if (request.getPlaylist() != null) {
                    currentList = request.getPlaylist();
                    listIndex = Math.max(indexOf(currentUrl), 0);
                }
                break;
            }
            case EVENT_AUDIO_PLAY:
                if (playerController != null) {
                    playerController.start();
                }
                break;
            case EVENT_AUDIO_PAUSE:
                if (playerController != null) {
                    playerController.pause();
                }
                break;
            case EVENT_AUDIO_SEEK:
                if (playerController != null) {
                    playerController.seek((Integer) event.getData());
                }
                break;
            case EVENT_AUDIO_PLAY_PREVIOUS:
                skip(-1);
                break;
            case EVENT_AUDIO_PLAY_NEXT:
                skip(1);
                break;
            case EVENT_AUDIO_SWITCH_PLAY_MODE:
                playMode = playMode >= 10003 ? 10001 : playMode + 1;
                if (callback != null) {
                    callback.onPlayModeChanged(playMode);
                }
                break;
            case EVENT_AUDIO_SWITCH:
                changeTrack((String) event.getData());
                break;
            case EVENT_AUDIO_ACTIVITY_DESTROY:
                callback = null;
                break;
            case EVENT_SETTING_TIMER:
                startTimer((Integer) event.getData());
                break;
            case EVENT_CLOSE_AUDIO_PLAYER:
                close();
                break;
        }
    }

    @Override
    public void onPlayMessage(int messageId, int param) {
        CLLog.d(TAG, "onPlayMessage code: " + messageId + " extra: " + param);
    }

    @Override
    public void onPlayStateChanged(int state, int code) {
        CLLog.d(TAG, "onPlayStateChanged playState: " + state + " code: " + code);
        playState = state;
        if (callback != null) {
            callback.onStateChanged(state, code);
        }
        if (fullListener != null) {
            fullListener.onStateChanged(state, code);
        }
        updateNotification();
        if (state == CLXPlayer.STATE_COMPLETED) {
            // End of the track: repeat it in 10002; otherwise go on through the list (in order
            // or at random), and without a list stay completed.
            if (playMode == 10002) {
                play(currentUrl);
            } else if (hasList()) {
                skip(1);
            }
        }
    }

    @Override
    public void onPlayerVideoSize(CLXPlayerInterface player, int width, int height) {
    }

    @Override
    public void onSubtitleInfo(String content, int contentSize, int timeStart, int timeSpan, Bitmap bmp) {
    }

    /**
     * Builds a new player for path; the list index, title and cover follow the path.
     */
    private void play(String path) {
        releasePlayer();
        // The same track again (repeat one, or a skip with no list) keeps the cover it has.
        if (!path.equals(currentUrl)) {
            Bitmap art = FormatHelper.getAudioCover(path);
            // A notification carries its bitmaps through a binder call, so the cover is kept small.
            cover = art != null ? Bitmap.createScaledBitmap(art, 128, 128, true) : null;
        }
        currentUrl = path;
        int index = indexOf(path);
        listIndex = Math.max(index, 0);
        // The record's name, else the file name (a PlayRequest carries no title).
        currentTitle = index >= 0 ? currentList.getItems().get(index).getName()
                : path.substring(path.lastIndexOf('/') + 1);

        if (playerView == null) {
            playerView = new CLXPlayerView(getApplicationContext());
        }
        // Software mode: the plain SurfaceView path needs no window for audio.
        playerView.init(false, path);
        playerController = playerView.getPlayerController();
        playerController.setPlayerStateDelegate(this);
        playState = 0;
        playerController.preparePlayer(path, 0);
        playerController.start();
    }

    /**
     * Plays another track and tells both screens and the notification.
     */
    private void changeTrack(String path) {
        play(path);
        if (callback != null) {
            callback.onUrlChanged(currentUrl, currentTitle);
        }
        if (fullListener != null) {
            fullListener.onUrlChanged(currentUrl, currentTitle);
        }
        updateNotification();
    }

    /**
     * Moves through the list by step, wrapping at both ends; mode 10003 picks another track at
     * random. Without a list the current track starts again.
     */
    private void skip(int step) {
        if (currentUrl == null) {
            return;
        }
        if (!hasList()) {
            changeTrack(currentUrl);
            return;
        }
        List<ItemList.ItemRecord> records = currentList.getItems();
        int size = records.size();
        int index;
        if (playMode == 10003 && size > 1) {
            index = (listIndex + 1 + random.nextInt(size - 1)) % size;
        } else {
            index = ((listIndex + step) % size + size) % size;
        }
        changeTrack(records.get(index).getPath());
    }

    private boolean hasList() {
        return currentList != null && currentList.getItems() != null && !currentList.getItems().isEmpty();
    }

    /**
     * The index of the record with this path, or -1 when there is none.
     */
    private int indexOf(String path) {
        if (hasList()) {
            List<ItemList.ItemRecord> records = currentList.getItems();
            for (int i = 0; i < records.size(); i++) {
                if (records.get(i).getPath().equals(path)) {
                    return i;
                }
            }
        }
        return -1;
    }

    private boolean isPlaying() {
        return playState != null && playState == CLXPlayer.STATE_PLAYING;
    }

    /**
     * Option 0 turns the timer off, and the screen is told as when a timer runs out if one was
     * running. Otherwise the screen gets the time left every second, and at zero playback pauses,
     * the option returns to off and both screens are told.
     */
    private void startTimer(int option) {
        boolean wasRunning = sleepTimer != null;
        cancelTimer();
        timerOption = option;
        if (option == 0) {
            if (wasRunning && callback != null) {
                callback.onTimerChanged("", 0);
            }
            return;
        }
        sleepTimer = new CountDownTimer(TIMER_MINUTES[option] * 60000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (callback != null) {
                    callback.onTimerChanged(FormatHelper.formatTime(millisUntilFinished), timerOption);
                }
            }

            @Override
            public void onFinish() {
                sleepTimer = null;
                timerOption = 0;
                if (playerController != null) {
                    playerController.pause();
                }
                if (callback != null) {
                    callback.onTimerChanged("", 0);
                }
                if (fullListener != null) {
                    fullListener.onFinish();
                }
            }
        }.start();
    }

    private void cancelTimer() {
        if (sleepTimer != null) {
            sleepTimer.cancel();
            sleepTimer = null;
        }
    }

    private void releasePlayer() {
        if (playerController != null) {
            playerController.releasePlayer();
            playerController = null;
        }
    }

    /**
     * Stops playback, removes the notification and lets the screens hide their player parts.
     */
    private void close() {
        cancelTimer();
        timerOption = 0;
        releasePlayer();
        playState = null;
        currentUrl = null;
        currentTitle = null;
        currentList = null;
        cover = null;
        foreground = false;
        stopForeground(true);
        stopSelf();
        if (callback != null) {
            // the screen shows the stopped state (play icon, disc still) besides its toast
            callback.onStateChanged(CLXPlayer.STATE_STOPPED, 0);
            callback.onStop();
        }
        if (fullListener != null) {
            fullListener.onStop();
        }
    }

    private void updateNotification() {
        if (foreground) {
            NotificationManagerCompat.from(this).notify(NOTIFICATION_ID, buildNotification());
        }
    }

    private Notification buildNotification() {
        // Tapping the notification opens the audio screen on the running playback.
        Intent open = new Intent(this, BackgroundAudioActivity.class)
                .putExtra("intent_is_from_notification", 1)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.musical_note)
                .setCustomContentView(remoteViews(R.layout.layout_audio_ntf_small))
                .setCustomBigContentView(remoteViews(R.layout.layout_audio_notification))
                .setContentIntent(PendingIntent.getActivity(this, 0, open, PENDING_FLAGS))
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .build();
    }

    private RemoteViews remoteViews(int layout) {
        RemoteViews views = new RemoteViews(getPackageName(), layout);
        views.setTextViewText(R.id.audio_fore_title, currentTitle);
        if (cover != null) {
            views.setImageViewBitmap(R.id.audio_fore_album, cover);
        } else {
            views.setImageViewResource(R.id.audio_fore_album, R.drawable.ntf_default_album);
        }
        views.setImageViewResource(R.id.audio_fore_play, isPlaying() ? R.drawable.ntf_pause : R.drawable.ntf_play);
        views.setOnClickPendingIntent(R.id.audio_fore_previous, action(ACTION_PREVIOUS));
        views.setOnClickPendingIntent(R.id.audio_fore_play, action(ACTION_PLAY_PAUSE));
        views.setOnClickPendingIntent(R.id.audio_fore_next, action(ACTION_NEXT));
        views.setOnClickPendingIntent(R.id.audio_fore_close, action(ACTION_CLOSE));
        return views;
    }

    private PendingIntent action(String action) {
        return PendingIntent.getService(this, 0, new Intent(this, AudioService.class).setAction(action), PENDING_FLAGS);
    }
}
