/*
 * Base activity for a video player: it drives a CLXPlayerView through its controller and receives
 * the player's callbacks as its CLXPlayerDelegate. onCreate reads the clip name, the path and a
 * JSON playlist from the intent, builds a shuffled copy of the playlist and finds the clip's
 * index. preparePlayback then resets per-clip state, releases the old player, initialises the view
 * and prepares playback at the remembered position. skipTrack, playIndex and playByPath save
 * progress for the outgoing clip, pick the next record from the playlist or the shuffled list
 * according to playMode, and run preparePlayback again. Subclasses supply the view, player setup,
 * progress, orientation and play-code handling.
 */
package com.privarex.fozzeplayer.player.videoAndAudio;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.privarex.fozzeplayer.R;
import com.privarex.fozzeplayer.event.AudioPlayEvent;
import com.google.gson.Gson;
import com.v2.clsdk.player.CLXPlayerView;
import com.v2.clsdk.player.clplayer.CLXPlayer;
import com.v2.clsdk.player.clplayer.CLXPlayerController;
import com.v2.clsdk.player.clplayer.CLXPlayerDelegate;
import com.v2.clsdk.player.clplayer.CLXPlayerInterface;
import com.v2.clsdk.player.common.CLLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import model.ItemList;
import model.ItemList.ItemRecord;
import model.OptionItem;
import model.SubtitleCache;

import dialog.ControlDialog;
import dialog.ListDialog;
import dialog.OptionDialog;

import app.util.AppPreferences;
import app.util.FormatHelper;
import util.ImageSaver;

public abstract class BaseVideoPlayerActivity extends AppCompatActivity implements CLXPlayerDelegate {
    /**
     * Parsed from the intent's avlist JSON and may be null; shufflePlaylist, findPlaylistIndex and
     * skipTrack check for that.
     */
    public ItemList playlist;
    /**
     * Holds the same records as playlist in random order; it is rebuilt only when parseIntent
     * runs.
     */
    public List<ItemList.ItemRecord> shuffledList = new ArrayList<>();
    // 10002 plays from shuffledList, 10001 and 10003 follow the playlist order
    public int playMode = 10001;
    /**
     * listIndex points into playlist and shuffledIndex into shuffledList; playMode decides which
     * one navigation moves.
     */
    public int listIndex = 0, shuffledIndex = 0;
    /**
     * Last state reported through onPlayStateChanged; seekTo reads it to decide whether to restart
     * playback.
     */
    public int playState;
    /**
     * Measured size of playerView, taken once after the first layout pass that follows each
     * preparePlayback.
     */
    public int videoWidth;
    public int videoHeight;

    public ControlDialog settingsDialog;
    public OptionDialog speedMenu, timerMenu, subtitleMenu, audioMenu;
    public ListDialog playlistDialog;

    public String videoName;
    public String videoPath;

    public List<OptionItem> speedItems = new ArrayList<>();
    public List<OptionItem> audioTrackItems = new ArrayList<>();
    public List<OptionItem> subtitleTrackItems = new ArrayList<>();
    public List<OptionItem> timerItems = new ArrayList<>();

    /**
     * captureScreenshot only proceeds while this is true; onPlayStateChanged sets it and
     * preparePlayback clears it. It is volatile so a write made on one thread is seen on the
     * others.
     */
    public volatile boolean paused;
    public int timerOption = 0;
    public int selectedSubtitleTrack = -1;
    public Double playbackSpeed = 1.0;
    /**
     * Gates onSubtitleInfo: incoming cues are stored only while this is true, and preparePlayback
     * resets it to false.
     */
    public boolean collectingSubtitles = false;
    public long duration;
    /**
     * Start position handed to preparePlayer: the remembered time for videoPath, or 0.
     */
    public long resumePosition;
    public int orientation = Configuration.ORIENTATION_PORTRAIT;
    public int rotationDegree;
    public CLXPlayerView playerView;
    public CLXPlayerController playerController;
    /**
     * Buffered subtitle cues. findSubtitleAt removes each cue it returns, and clearSubtitles
     * empties the list on a track change, a seek or a reset.
     */
    public List<SubtitleCache> subtitleCache = new ArrayList<>();
    public SubtitleCache currentSubtitle;
    public boolean subtitleActive = false;
    /**
     * Fisher–Yates shuffle: i walks from the last index down to 1, and each step swaps position i
     * with a random index in 0..i, so every order is equally likely. With three items, i=2 swaps
     * with one of 0..2, then i=1 swaps with one of 0..1. shuffledList is cleared first, so a null
     * or empty playlist leaves it empty.
     */
    private void shufflePlaylist() {
        shuffledList.clear();
        Random random = new Random();
        if(playlist == null || playlist.getItems().isEmpty()){
            return;
        }
        List<ItemRecord> itemRecords = playlist.getItems();
        shuffledList.addAll(itemRecords);
        if(shuffledList.size() > 1){
            for(int i = shuffledList.size() - 1;i > 0;i--){
                int rno = random.nextInt(i + 1);
                Collections.swap(shuffledList, i, rno);
            }
        }
    }


    abstract void onProgressUpdate();

    public abstract void onOrientationChanged();

    @SuppressLint("HandlerLeak")
    public Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                onProgressUpdate();
            }
        }
    };

    public void setAudioTrack(int index) {
        if (playerController != null) {
            playerController.setCurrentAudioTrackIndex(index);
        }
    }

    /**
     * Cached cues are dropped before switching, so cues from the old track are not shown with the
     * new one.
     */
    public void setSubtitleTrack(int index) {
        if (playerController != null) {
            clearSubtitles();
            playerController.setCurrentSubtitleTrackIndex(index);
        }
    }
    public void setPlaybackSpeed(double speed) {
        if (playerController != null) {
            playerController.setPlaybackSpeed(speed);
        }
    }
    public abstract void initPlayer();

    /**
     * Stores the position under videoPath; a saved 0 means the clip starts from the beginning next
     * time.
     */
    public void saveProgress(long time) {
        AppPreferences.getInstance().setRememberedTime(this, videoPath, time);
    }

    public void showToast(String message) {
        // Posting through runOnUiThread lets worker threads, such as the screenshot saver, show a
        // toast.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseVideoPlayerActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    abstract void initView();

    public abstract void onPlayCode(int code);


    /**
     * Only runs while paused. The frame is grabbed on the calling thread and written to storage on
     * a new thread, and the result text is shown unless the activity is finishing.
     */
    public void captureScreenshot() {
        if (!paused) {
            showToast(getString(R.string.please_pause));
            return;
        }
        if (playerController != null) {
            Bitmap bitmap = playerController.captureFrame();
            if (bitmap != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        String result = ImageSaver.saveImage(BaseVideoPlayerActivity.this,"image", bitmap);

                        if(!isFinishing()){
                            showToast(result);
                        }
                    }
                }).start();
            }
        }
    }

    public void toggleOrientation() {
        // The flag is true for any orientation except landscape, so portrait or an undefined
        // orientation switches to landscape, and landscape switches back to portrait.
        boolean islandscape = getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        setLandscape(islandscape);
    }

    /**
     * Sets listIndex to the first record whose path equals videoPath; if no record matches,
     * listIndex keeps its old value.
     */
    public void findPlaylistIndex() {
        if(playlist == null || playlist.getItems() == null || playlist.getItems().isEmpty()){
            return;
        }

        List<ItemRecord> itemRecords = playlist.getItems();
        for (int i = 0; i < itemRecords.size(); i++) {
            if (itemRecords.get(i).getPath().equals(videoPath)) {
                listIndex = i;
                break;
            }
        }
    }


    /**
     * Same search as findPlaylistIndex, but over shuffledList, and it updates shuffledIndex.
     */
    public void findShuffledIndex() {
        if(shuffledList.isEmpty()){
            return;
        }

        for (int i = 0; i < shuffledList.size(); i++) {
            if (shuffledList.get(i).getPath().equals(videoPath)) {
                shuffledIndex = i;
                break;
            }
        }
    }

    /**
     * This getter and the track, time and status getters below return 0 while playerController is
     * null.
     */
    public int getAudioTrackCount() {
        if (playerController != null) {
            return playerController.getAudioTrackNum();
        }
        return 0;
    }
    public int getAudioTrackIndex() {
        if (playerController != null) {
            return playerController.getCurrentAudioTrackIndex();
        }
        return 0;
    }


    public int getSubtitleTrackIndex() {
        if (playerController != null) {
            return playerController.getCurrentSubtitleTrackIndex();
        }
        return 0;
    }

    public long getCurrentTime() {
        if (playerController != null) {
            return playerController.getCurrentTime();
        }
        return 0L;
    }

    public int getDuration() {
        if (playerController != null) {
            return playerController.getDuration();
        }
        return 0;
    }

    public int getPlayStatus() {
        if (playerController != null) {
            return playerController.getPlayStatus();
        }
        return 0;
    }

    /**
     * Returns 0 unless the remember-playback preference is on, so playback then starts from the
     * beginning.
     */
    public long getSavedPosition() {
        long savedPosition = 0;
        if (AppPreferences.getInstance().isRememberPlayback(this)) {
            savedPosition = AppPreferences.getInstance().getRememberedTime(this, videoPath);
        }
        return savedPosition;
    }





    /**
     * Returns a cue whose window strictly contains position, exclusive at both ends, and removes
     * it from the cache so no cue is returned twice. Example: a cue with start 1000 and duration
     * 2000 matches positions 1001 to 2999 but not 1000 or 3000.
     */
    public SubtitleCache findSubtitleAt(long position) {
        if (subtitleCache == null || subtitleCache.size() == 0) {
            return null;
        }
        CLLog.d("BasePlayerActivity", "[SubtitleTest] mSubtitleCacheList.size = " + subtitleCache.size());
        Iterator<SubtitleCache> ite = subtitleCache.iterator();
        while (ite.hasNext()) {
            SubtitleCache item = ite.next();
            if (position > item.getStartTime() && position < item.getStartTime() + item.getDuration()) {
                ite.remove();
                return item;
            }
        }
        return null;
    }

    public int getSubtitleTrackCount() {
        if (playerController != null) {
            return playerController.getSubtitleTrackNum();
        }
         return 0;
    }

    /**
     * Order matters: shufflePlaylist and findPlaylistIndex need playlist and videoPath to be set
     * already. Gson returns null for a null avlist, which leaves playlist null.
     */
    void parseIntent(){


        Intent data=getIntent();
        videoName = data.getStringExtra("name");
        videoPath = data.getStringExtra("path");
        String avlist = data.getStringExtra("avlist");
        Gson gson = new Gson();
        playlist = gson.fromJson(avlist,ItemList.class);
        shufflePlaylist();
        findPlaylistIndex();
        orientation=getResources().getConfiguration().orientation;

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // orientation is updated before the subclass hook runs, so onOrientationChanged sees the
        // new value.
        orientation = newConfig.orientation;
        onOrientationChanged();

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // parseIntent must run first, because preparePlayback needs videoPath and the saved
        // position that belongs to it.
        parseIntent();
        preparePlayback();
    }

    @Override
    public void onPlayMessage(int messageId, int param) {
        CLLog.d("BasePlayerActivity", "onPlayMessage code: "+ messageId + " extra: "+param);
    }

    @Override
    public void onPlayStateChanged(int playState, int errorCode) {
        CLLog.d("BasePlayerActivity", "onPlayStateChanged playState: "+ playState+ " code: "+errorCode);

        // The state is stored before onPlayCode runs, so subclasses read the current value there.
        this.playState = playState;
        if (playState == CLXPlayer.STATE_PLAYING) {
            paused = true;
            FormatHelper.post(new AudioPlayEvent<>(AudioPlayEvent.EventType.EVENT_AUDIO_PAUSE, null));
        } else if (playState == CLXPlayer.STATE_COMPLETED) {
            //播完了 清除断点
            saveProgress(0);
        }

        // onPlayCode gets the error code on every state change, not only on failures.
        onPlayCode(errorCode);
    }

    @Override
    public void onPlayerVideoSize(CLXPlayerInterface playerInterface, int width, int height) {
        CLLog.d("BasePlayerActivity", "onPlayerVideoSize : width: "+ width + " height: "+height);
    }

    @Override
    public void onSubtitleInfo(String subtitle, int format, int timeStart, int timeSpan, Bitmap bitmap) {
        CLLog.d("BasePlayerActivity", "[SubtitleTest] onSubtitleInfo : \n" +
                        "imgdata: " + bitmap.getByteCount() +
                        " timestart: "+ timeStart +
                        " timespan: "+ timeSpan +" == " + (timeStart + timeSpan));

        // Cues that arrive while collectingSubtitles is false are logged and then dropped.
        if (collectingSubtitles) {
            CLLog.d("BasePlayerActivity", "[SubtitleTest] onSubtitleInfo add...");
            subtitleCache.add(new SubtitleCache(bitmap, timeStart, timeSpan));
        }
    }

    /**
     * Resets per-clip state and rebuilds the player for videoPath. initView runs first, then the
     * fields are cleared, the saved position is read and the old player is released. A new
     * controller is created and prepared at resumePosition only when playerView exists.
     */
    public void preparePlayback(){
        initView();
        paused = false;
        playbackSpeed = 1.0;
        playState = 0;
        duration = 0;
        resumePosition = getSavedPosition();
        collectingSubtitles = false;
        rotationDegree = 0;
        speedItems.clear();
        audioTrackItems.clear();
        subtitleTrackItems.clear();
        clearSubtitles();

        // Releases the previous controller before the view is reinitialised, because
        // playerController is only replaced further down.
        releasePlayer();


        if (playerView != null) {
            playerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself on its first call, so the size is measured once
                    // per preparePlayback.
                    playerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    videoWidth = playerView.getMeasuredWidth();
                    videoHeight = playerView.getMeasuredHeight();
                }
            });
            boolean preferHardware = AppPreferences.getInstance().isPriorityHardware(this);
            playerView.init(preferHardware,videoPath);

            initPlayer();

            playerController = playerView.getPlayerController();

            // The delegate is registered before preparePlayer, so state callbacks raised during
            // preparation reach this activity.
            playerController.setPlayerStateDelegate(this);
            playerController.preparePlayer(videoPath, resumePosition);
        }
    }


    public void clearSubtitles() {
        subtitleActive = false;
        subtitleCache.clear();
    }

    public void setLandscape(boolean flag) {
        // Sensor landscape allows either landscape side; the other choice fixes the screen to
        // portrait.
        setRequestedOrientation(flag ?
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE :
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void pausePlayback() {
        if (playerController != null) {
            playerController.pause();
        }
    }

    public void startPlayback() {
        if (playerController != null) {
            playerController.start();
            // Speed is applied again after every start, using the stored playbackSpeed, which
            // preparePlayback sets back to 1.0.
            setPlaybackSpeed(playbackSpeed);
        }
    }

    /**
     * Saves the outgoing clip's position first, saving 0 when it is within 1000 of the end.
     * Example: duration 60000 at 59500 differs by 500, so 0 is saved, while 30000 is kept as it
     * is. Needs a non-null playerController and an index that is valid for the current mode's
     * list. It does not change listIndex or shuffledIndex; skipTrack sets those before calling it.
     */
    public void playIndex(int index){
        saveProgress(Math.abs(playerController.getDuration() - getCurrentTime()) < 1000 ? 0: getCurrentTime());


        List<ItemRecord> records;
        if (playMode == 10002){
            records = shuffledList;
        }else{
            records = playlist.getItems();
        }

        videoPath = records.get(index).getPath();
        videoName = records.get(index).getName();
        preparePlayback();
        startPlayback();

        if (playlistDialog != null) {
            playlistDialog.setCurrentPath(videoPath);
        }
    }

    /**
     * Saves progress the same way as playIndex, then looks for path in the current mode's list. If
     * the path is not found, it shows the end-of-playlist message and the current clip keeps
     * playing. If it is found, the mode's index is updated so later skips continue from that clip.
     */
    public void playByPath(String path){

        saveProgress(Math.abs(playerController.getDuration() - getCurrentTime()) < 1000 ? 0: getCurrentTime());



        int index = -1;
        List<ItemRecord> records;
        if (playMode == 10002) {
            records = shuffledList;
        } else {
            records = playlist.getItems();
        }
        for(int i = 0;i < records.size();i++){
            if (records.get(i).getPath().equals(path)){
                index = i;
                break;
            }
        }
        if (index == -1){
            showToast(getString(R.string.at_end_of_playlist));
            return;
        }

        if (playMode == 10002) {
            shuffledIndex = index;
        } else {
            listIndex = index;
        }

        videoPath = path;
        videoName = records.get(index).getName();
        preparePlayback();
        startPlayback();

        if (playlistDialog != null) {
            playlistDialog.setCurrentPath(videoPath);
        }
    }



    /**
     * Moves the current mode's index by skip and wraps it: going past the last record goes to 0,
     * and going before the first goes to the last. Example: with 5 items, listIndex 4 and skip 1,
     * the index 5 is above 4, so it becomes 0. Any playMode other than 10001 to 10003 does
     * nothing.
     */
    public void skipTrack(int skip) {


        if(playlist == null || playlist.getItems() == null || playlist.getItems().size() == 0){
            showToast(getString(R.string.at_end_of_playlist));
            return;
        }
        int i;
        switch (playMode) {
            case 10001:
            case 10003:
                listIndex = listIndex + skip;

                int last = playlist.getItems().size() - 1;
                if (listIndex < 0) {
                    //当前问first 的情况，向前按返回到列表的最后一条
                    listIndex = last;
                }else if(listIndex > last){
                    //当前是最后一条的情况，向前按跳回第一条
                    listIndex = 0;
                }
                i = listIndex;
                break;
            case 10002:
                //随机播放
                shuffledIndex = shuffledIndex + skip;
                int end = shuffledList.size() - 1;
                if (shuffledIndex < 0) {
                    //当前问first 的情况，向前按返回到列表的最后一条
                    shuffledIndex = end;
                }else if(shuffledIndex > end){
                    //当前是最后一条的情况，向前按跳回第一条
                    shuffledIndex = 0;
                }
                i = shuffledIndex;
                break;
            default:
                return;
        }

        playIndex(i);

    }

    public void togglePlayPause() {
        // Any status other than STATE_PLAYING, including completed or not yet started, leads to a
        // start.
        int playStatus = getPlayStatus();
        if(playStatus == CLXPlayer.STATE_PLAYING){
           pausePlayback();
        }else {
            startPlayback();
        }
    }
    public void releasePlayer() {
        if (playerController != null) {
            playerController.releasePlayer();
        }
    }
    /**
     * Targets below 100 are raised to 100: 0 becomes 100, while 5000 stays 5000. Cached cues are
     * cleared because they belong to the old position, and if the player is not in the playing
     * state it is started, so a seek also resumes a paused clip.
     */
    public void seekTo(int toseek) {
        if (playerController != null) {
            clearSubtitles();
            toseek = toseek > 100 ? toseek : 100;
            playerController.seek(toseek);

            if (playState != CLXPlayer.STATE_PLAYING) {
                playerController.start();
            }
        }
    }




}
