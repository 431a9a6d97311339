/*
 * Extends the native camera media player with a small state machine that a delegate observes. The
 * constructor stores the view, callbacks and buffers, calls the subclass hook setUp, and then init
 * configures the native player, attaches a render surface and starts asynchronous preparation.
 * Native events arrive through onPlayerMessage. It dispatches them to private handlers, which
 * update mCurrentPlayerState and forward state codes and play messages to mPlayerDelegate. Most
 * public controls check the tracked state before calling the superclass, and return 0, null or
 * false, or do nothing, until the player is prepared. Rendering goes either through a
 * CommonVideoView's SurfaceTexture or, when useCommonVideoView is false, through the SurfaceView
 * holder and native config keys.
 */
package com.v2.clsdk.player.clplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.view.Surface;
import android.view.SurfaceView;

import com.pelderex.MediaPlayer.CMMFCameraPlayer;
import com.pelderex.MediaPlayer.CMMFMediaPlayer;
import com.v2.clsdk.player.clplayer.videoview.CommonVideoView;
import com.v2.clsdk.player.common.CLLog;
import com.v2.clsdk.player.utils.CLXSoLoader;

import java.io.IOException;
import java.nio.ByteBuffer;

public abstract class CLXPlayer extends CMMFCameraPlayer implements CMMFMediaPlayer.OnPlayerMessageListener, CLXPlayerInterface {
    static {
        // Runs once when the class is initialized, so the listed native libraries are loaded
        // before any constructor or static method such as isVideoSupportHardward reaches native
        // code. They are loaded one at a time in the order shown.
        CLXSoLoader.loadLibrary("mv3_platform");
        CLXSoLoader.loadLibrary("mv3_common");
        CLXSoLoader.loadLibrary("crypto.so");
        CLXSoLoader.loadLibrary("c++_shared");
        CLXSoLoader.loadLibrary("protobuf");
        CLXSoLoader.loadLibrary("ssl.so");
        CLXSoLoader.loadLibrary("audiobuffer");
        CLXSoLoader.loadLibrary("legacy_agc-lib");
        CLXSoLoader.loadLibrary("mv3_sourceparser");
        CLXSoLoader.loadLibrary("mv3_AVDemuxer");
        CLXSoLoader.loadLibrary("mv3_mpplat");
        CLXSoLoader.loadLibrary("mv3_playerbase");
        CLXSoLoader.loadLibrary("mv3_rtplayer");
        CLXSoLoader.loadLibrary("mv3_playerutils");
        CLXSoLoader.loadLibrary("OKHttpNative");
        CLXSoLoader.loadLibrary("mv3_jni_4.0");
    }

    /**
     * Raised locally when a superclass pause, seek, start or stop throws IllegalStateException.
     * The delegate receives them as the errorCode of onPlayStateChanged, together with
     * STATE_ERROR.
     */
    public static final int MEDIA_ERROR_PAUSE_EXCEPTION = 300003;
    public static final int MEDIA_ERROR_SEEK_EXCEPTION = 300004;
    public static final int MEDIA_ERROR_START_EXCEPTION = 300001;
    public static final int MEDIA_ERROR_STOP_EXCEPTION = 300002;

    /**
     * Delivered through the delegate's onPlayMessage rather than as state changes; onMessage
     * decides which native message maps to each code.
     */
    public static final int MESSAGE_AUTOCRUISE_STATE = 13;

    public static final int MESSAGE_REACHED_EDGE = 15;
    public static final int MESSAGE_TIMELINE_NEAR_END = 12;
    public static final int MESSAGE_VCODEC_UNSUPPORTED = 14;
    /**
     * Not every code here is stored. The two buffering codes are only sent to the delegate and are
     * never written to mCurrentPlayerState.
     */
    public static final int STATE_BUFFERING_END = 8;
    public static final int STATE_BUFFERING_START = 7;
    public static final int STATE_COMPLETED = 11;
    public static final int STATE_ERROR = 2;
    public static final int STATE_PAUSED = 10;
    public static final int STATE_PLAYING = 9;
    public static final int STATE_PREPARED = 5;
    public static final int STATE_PREPARED_TO_START = 6;
    public static final int STATE_PREPARING = 3;
    public static final int STATE_PREPARING_TO_START = 4;
    public static final int STATE_STOPPED = 0;
    public static final int STATE_STOPPING = 1;
    private static final int BENCHMARK_DETAIL = 2;
    public static final String TAG = "CLXPlayer";
    private String reqId;
    /**
     * Starts at STATE_STOPPED, and the constructor moves it to STATE_PREPARING before any native
     * setup begins.
     */
    private int mCurrentPlayerState = STATE_STOPPED;




    private int mPlayerId = -1;
    public CLXPlayerDataSource mPlayerDataSource;

    /**
     * Last percentage reported by a MEDIA_BUFFERING_UPDATE event. It stays 0 until the first one
     * arrives.
     */
    private int mBufferingPercentage = 0;
    public CLXPlayerDelegate mPlayerDelegate;
    private float mVolume = 1f;
    /**
     * Selects the render path. When true, frames go to the CommonVideoView's SurfaceTexture, and
     * that view handles zoom and scale. When false, the SurfaceView holder is given to setDisplay,
     * and zoom and scale go through native config keys. When true, mSurfaceView is cast to
     * CommonVideoView wherever it is used, so it must be one.
     */
    private boolean useCommonVideoView = true;
    private SurfaceTexture.OnFrameAvailableListener frameAvailableListener;
    public SurfaceView mSurfaceView;
    /**
     * Optional external buffer for setFEYUVBuffer. init passes it only when it is non-null and
     * bufLen is not 0.
     */
    private ByteBuffer byteBuffer;
    private int bufLen;

    /**
     * Rate last requested through setPlaybackSpeed. A seek while prepared puts it back to 1.
     */
    private  double currentRate=1.0;



    /**
     * Returns true only when the native check returns exactly 1; any other value gives false.
     */
    public static boolean isVideoSupportHardward(String timeline) {
        int hardward = CMMFMediaPlayer.getVideoSupportHardward(timeline);
        CLLog.d(TAG, "getVideoSupportHardward:" + hardward);
        return hardward == 1;
    }

    /**
     * Fields are stored before setUp and init run, because init reads byteBuffer, bufLen,
     * useCommonVideoView and mSurfaceView. Any exception from init, including the IOException it
     * declares, is caught here and becomes STATE_ERROR instead of escaping the constructor.
     * Callers therefore learn of a failed setup through the state, not through a throw.
     */
    public CLXPlayer(Context context, SurfaceView surfaceView, boolean useCommonVideoView, SurfaceTexture.OnFrameAvailableListener frameAvailableListener, CLXPlayerDataSource clxPlayerDataSource, CLXPlayerDelegate clxPlayerDelegate, String timelineCid, long[] timelineArray, ByteBuffer byteBuffer, int bufLen, CLXPlayerParam clxPlayerParam) {
        mCurrentPlayerState = STATE_PREPARING;
        onPlayStateChanged(mCurrentPlayerState);
        mSurfaceView = surfaceView;
        mPlayerDelegate = clxPlayerDelegate;
        mPlayerDataSource = clxPlayerDataSource;
        this.frameAvailableListener = frameAvailableListener;
        this.useCommonVideoView = useCommonVideoView;
        this.byteBuffer = byteBuffer;
        this.bufLen = bufLen;
        // setUp is the subclass hook and runs before init, so whatever it sets is in place before
        // configuration and prepareAsync.
        setUp();
        try {
            init(context, clxPlayerDataSource, timelineArray, timelineCid, clxPlayerParam);
        } catch (Exception exception) {
            exception.printStackTrace();
            mCurrentPlayerState = STATE_ERROR;
            onPlayStateChanged(mCurrentPlayerState);
        }
    }

    /**
     * Only records the percentage for getBufferPercentage; the delegate is not notified.
     */
    private void onBufferingUpdate(CMMFMediaPlayer mediaPlayer, int percent) {
        mBufferingPercentage = percent;
        CLLog.e(TAG, String.format("onBufferingUpdate, percent=[%s], player=[%s]", percent, this));
    }

    /**
     * STATE_COMPLETED (11) still counts as prepared, so the prepared-only guards keep letting
     * position, seek and capture calls through after playback ends.
     */
    private void onCompletion(CMMFMediaPlayer mediaPlayer) {
        CLLog.e(TAG, String.format("onCompletion, player=[%s]", this));

        mCurrentPlayerState = STATE_COMPLETED;
        onPlayStateChanged(mCurrentPlayerState);
    }

    /**
     * Also used for local failures: pause, seekTo, start and stop call it with this player and a
     * MEDIA_ERROR_*_EXCEPTION code. Only errorCode reaches the delegate.
     */
    private void onError(CMMFMediaPlayer mediaPlayer, int errorCode, int err2) {
        CLLog.e(TAG, String.format("onError, error code=[%s], player=[%s]", errorCode, this));

        mCurrentPlayerState = STATE_ERROR;
        onPlayStateChanged(mCurrentPlayerState, errorCode);
    }

    private void onInfo(CMMFMediaPlayer mediaPlayer, int info, int extra) {
        CLLog.e(TAG, String.format("onInfo, info=[%s], player=[%s]", info, this));

        // Buffering start/end only notify the delegate; only 900 changes the tracked state
        if (MEDIA_INFO_BUFFERING_START == info) {
            onPlayStateChanged(STATE_BUFFERING_START);
        } else if (MEDIA_INFO_BUFFERING_END == info) {
            onPlayStateChanged(STATE_BUFFERING_END);
        } else if (MEDIA_INFO_RENDERING_START == info) {
            // start() may already have set STATE_PLAYING and notified, so the delegate can see
            // STATE_PLAYING twice for one start.
            mCurrentPlayerState = STATE_PLAYING;
            onPlayStateChanged(mCurrentPlayerState);
        } else {
            CLLog.e(TAG, String.format("onInfo, info is undefined=[%s], player=[%s]", info, this));
        }
    }

    /**
     * Branches are tested in order. The error, buffering and timeline codes are matched on what
     * alone. Only when none of those match is extra read as a message level. A message that
     * matches no branch is only logged.
     */
    private void onMessage(CMMFMediaPlayer mediaPlayer, int what, int extra) {
        CLLog.e(TAG, String.format("onMessage, messageInfo=[%s], extra=[%s], player=[%s]", what, extra, this));

        // -29 is handled like the two named fatal messages: the state becomes STATE_ERROR and the
        // raw what value goes to the delegate as the error code.
        if (what == MessageInfo.MESSAGE_INFO_REACH_MAX_CLIENT
                || what == MessageInfo.MESSAGE_INFO_VIA_FULLRELAY_ERROR
                || what == -29) {
            mCurrentPlayerState = STATE_ERROR;
            onPlayStateChanged(mCurrentPlayerState, what);
        } else if (what == MessageInfo.MESSAGE_INFO_BUFFERING_START) {
            onPlayStateChanged(STATE_BUFFERING_START);
        } else if (what == MessageInfo.MESSAGE_INFO_BUFFERING_END) {
            onPlayStateChanged(STATE_BUFFERING_END);
        } else if (what == MessageInfo.MESSAGE_INFO_TIMELINE_NEAR_END) {
            // The timeline near-end message carries no detail, so -1 is sent as extra.
            onPlayMessage(MESSAGE_TIMELINE_NEAR_END, -1);
        } else if (extra == MessageInfo.MESSAGE_LEVEL_AUTOCURISE) {
            // For the auto-cruise and reached-edge levels, what itself becomes the extra value, so
            // the delegate receives the native detail code.
            onPlayMessage(MESSAGE_AUTOCRUISE_STATE, what);
        } else if (extra == MessageInfo.MESSAGE_LEVEL_ERROR
                && (what == MessageInfo.MESSAGE_INFO_VCODEC_UNSUPPORTED
                || what == MessageInfo.MESSAGE_INFO_NOAUDIO_UPSUPPORTVIDEO
                || what == MessageInfo.MESSAGE_INFO_VCODEC_UNSUPPORTVIDEO)) {
            // Any of the three codec messages at error level collapses into one
            // MESSAGE_VCODEC_UNSUPPORTED with extra -1. The same codes at another level are not
            // reported as unsupported.
            onPlayMessage(MESSAGE_VCODEC_UNSUPPORTED, -1);
        } else if (extra == MessageInfo.MESSAGE_LEVEL_REACHED_EDGE) {
            onPlayMessage(MESSAGE_REACHED_EDGE, what);
        }
    }

    /**
     * Forwards a MESSAGE_* code to the delegate. With no delegate, the message only reaches the
     * log.
     */
    private void onPlayMessage(int what, int extra) {
        CLLog.e(TAG, String.format("onPlayMessage, code=[%s], extra=[%s], player=[%s]", what, extra, this));

        if (null != mPlayerDelegate) {
            mPlayerDelegate.onPlayMessage(what, extra);
        }
    }


    /**
     * -1 means no error code. It is what the delegate receives for every ordinary state change.
     */
    private void onPlayStateChanged(int stateCode) {
        onPlayStateChanged(stateCode, -1);
    }

    /**
     * Notifying does not change mCurrentPlayerState. Callers assign the field first when the state
     * should be tracked, which the buffering notifications do not do.
     */
    private void onPlayStateChanged(int stateCode, int errorCode) {
        CLLog.e(TAG, String.format("onPlayStateChanged, state=[%s], code=[%s], player=[%s]", stateCode, errorCode, this));

        if (null != mPlayerDelegate) {
            mPlayerDelegate.onPlayStateChanged(stateCode, errorCode);
        }
    }

    /**
     * Completes a deferred start. If start() was called while preparing, the state is
     * PREPARING_TO_START; it becomes PREPARED_TO_START here, and start() is called at the end,
     * reaching super.start() through its last branch. Trace: the constructor sets 3, start() moves
     * it to 4, MEDIA_PREPARED gives 6, then start() sets 9 and notifies STATE_PLAYING.
     */
    private void onPrepared(CMMFMediaPlayer mediaPlayer) {
        CLLog.e(TAG, String.format("onPrepared, player=[%s]", this));

        if (mCurrentPlayerState == STATE_PREPARING_TO_START) {
            mCurrentPlayerState = STATE_PREPARED_TO_START;
        } else {
            mCurrentPlayerState = STATE_PREPARED;
        }
        onPlayStateChanged(mCurrentPlayerState);


        // The software path attaches the display only now, and only when the holder's surface is
        // valid; the hardware path attached its surface in init, before prepareAsync. If the
        // surface is not yet valid, nothing is attached here, and updateSurfaceView can attach it
        // later.
        if(mSurfaceView!=null&&mSurfaceView.getHolder().getSurface().isValid() &&!useCommonVideoView){

            CLLog.i(TAG, String.format("use software setSurface %s, when prepared", mSurfaceView.getHolder()));
            setDisplay(mSurfaceView.getHolder());
        }

        if (mCurrentPlayerState == STATE_PREPARED_TO_START) {
            start();
        }
    }

    /**
     * The player passed with MEDIA_STOPPED is released after the delegate is told about
     * STATE_STOPPED. A null player skips the release.
     */
    private void onStopped(CMMFMediaPlayer mediaPlayer) {
        CLLog.e(TAG, String.format("onStopped, player=[%s]", this));

        mCurrentPlayerState = STATE_STOPPED;
        onPlayStateChanged(mCurrentPlayerState);
        if (null != mediaPlayer) {
            mediaPlayer.release();
        }
    }

    /**
     * The CommonVideoView only receives sizes where both sides are non-zero, and only on the
     * hardware path. The delegate receives every reported size, including zeros.
     */
    private void onVideoSizeChanged(CMMFMediaPlayer mediaPlayer, int width, int height) {
        CLLog.e(TAG, String.format("onVideoSizeChanged, width=[%s], height=[%s], player=[%s]", width, height, this));
        
        if(width!=0 && height!=0 && useCommonVideoView && mSurfaceView!=null){
            ((CommonVideoView) mSurfaceView).setVideoWidthHeight(width, height);
        }
        if (null != mPlayerDelegate) {
            mPlayerDelegate.onPlayerVideoSize(this, width, height);
        } else {
            CLLog.e(TAG, "onVideoSizeChanged, but mPlayerController is null");
        }
    }

    /**
     * Wraps the CommonVideoView's SurfaceTexture in a new Surface and gives it to the native
     * player. The frame listener is attached to the texture before setSurface. The when argument
     * only labels the log line. mSurfaceView must be a CommonVideoView that has a texture.
     */
    private void setSurfaceView(String when){
        SurfaceTexture surfaceTexture = ((CommonVideoView) mSurfaceView).getSurfaceTexture();
        surfaceTexture.setOnFrameAvailableListener(frameAvailableListener);
        Surface localSurface = new Surface(surfaceTexture);
        CLLog.d(TAG, String.format("setCommonVideoView on:%s,surface:%s", when, localSurface));
        setSurface(localSurface);
    }

    /**
     * Returns null until the player is prepared; otherwise it calls the superclass capture with
     * true.
     */
    public Bitmap captureFrame() {

        if (isPrepared()) {
            return super.captureFrame(true);
        } else {
            CLLog.e(TAG, String.format("captureFrame failed, player is not prepared, state=[%s], player=[%s]", mCurrentPlayerState, this));
            return null;
        }
    }

    /**
     * Maps the flag to 1 or 0 for a native config key. init always turns it on before
     * setDataSource.
     */
    public void enableStatisticInfo(boolean enable) {
        super.setConfig(83886326, enable ? 1 : 0);
    }

    /**
     * Fills ratio[0] and ratio[1] with the width and height parts, so the array needs at least two
     * slots. Any code the switch does not list gives 16:9; for example, MEDIA_ASPECT_RATIO_4_3
     * gives {4, 3}.
     */
    public void getAspectRatio(int[] ratio) {
        ratio[0] = 16;
        ratio[1] = 9;
        int i = super.getAspectRatio();
        switch (i) {
            default:
                ratio[0] = 16;
                ratio[1] = 9;
                break;
            case MEDIA_ASPECT_RATIO_4_3:
                ratio[0] = 4;
                ratio[1] = 3;
                break;
            case MEDIA_ASPECT_RATIO_16_9: {
                ratio[0] = 16;
                ratio[1] = 9;
                break;
            }
            case MEDIA_ASPECT_RATIO_100_221:
                ratio[0] = 100;
                ratio[1] = 221;
        }
    }

    /**
     * Returns 0 both when the player is not prepared and when reading the native value throws,
     * because the exception is swallowed and the default 0 is kept. A caller cannot tell those
     * cases apart from a real zero.
     */
    public long getAudioOutputPointer() {
        long audioOutputPointer = 0L;
        if (isPrepared()) {
            try {
                long audioPointerArray[] = new long[1];
                super.getConfigLong(8388624, audioPointerArray);
                audioOutputPointer = audioPointerArray[0];
            } catch (Exception exception) {

            }

            return audioOutputPointer;
        } else {
            CLLog.e(TAG, String.format("getAudioOutputPointer failed, player is not prepared, state=[%s], player=[%s]", mCurrentPlayerState, this));
            return 0L;
        }
    }

    public int getBufferPercentage() {
        return mBufferingPercentage;
    }

    /**
     * Returns the same tracked value as getPlayStatus: one of the stored STATE_* codes, never a
     * buffering code.
     */
    public int getCLXPlayerStatus() {
        return mCurrentPlayerState;
    }

    /**
     * Returns 0 before preparation instead of asking the native player. getDuration,
     * getVideoHeight and getVideoWidth follow the same rule.
     */
    public int getCurrentPosition() {
        if (isPrepared()) {
            return super.getCurrentPosition();
        }
        return 0;
    }

    public double getCurrentRate() {
        return currentRate;
    }

    /**
     * Reports zoom as a percentage in both modes. On the hardware path the view's scale ratio is
     * multiplied by 100 and truncated, so 1.5 gives 150 and 1.234 gives 123; with no view it
     * reports 100. On the software path the value is read from the same config key that
     * setScaleRation writes. Returns 0 when not prepared.
     */
    public int getDisplayZoom() {
        if (isPrepared()) {
            if(useCommonVideoView){
                if(mSurfaceView!=null){
                    return (int)(((CommonVideoView) mSurfaceView).GetScaleRatio()*100);
                }else{
                    return 100;
                }
            }else{
                int val[] = new int[1];
                super.getConfig(150995017, val);
                return val[0];
            }
        } else {
            CLLog.e(TAG, String.format("getDisplayZoom failed, player is not prepared, state = [%s]", mCurrentPlayerState));
            return 0;
        }
    }


    /**
     * Reads one int from a native config key into a one-slot array. Returns 0 when not prepared.
     */
    public int getDownloadBitrate() {
        if (isPrepared()) {
            int val[] = new int[1];
            super.getConfig(-2147483628, val);
            return val[0];
        } else {
            CLLog.e(TAG, String.format("getDownloadBitrate failed, player is not prepared, state=[%s], player=[%s]", mCurrentPlayerState, this));
            return 0;
        }
    }


    public int getDuration() {
        if (isPrepared()) {
            return super.getDuration();
        } else {
            return 0;
        }
    }

    /**
     * Same pattern as getDownloadBitrate, using a different config key.
     */
    public int getPlayFPS() {

        if (isPrepared()) {
            int playfps[] = new int[1];
            super.getConfig(-2147483627, playfps);
            return playfps[0];
        } else {
            CLLog.e(TAG, String.format("getPlayFPS failed, player is not prepared, state=[%s], player=[%s]", mCurrentPlayerState, this));
            return 0;
        }
    }

    public int getPlayStatus() {
        return mCurrentPlayerState;
    }


    public SurfaceView getSurfaceView() {
        return mSurfaceView;
    }

    public int getVideoHeight() {
        if (isPrepared()) {
            return super.getVideoHeight();
        }
        return 0;
    }

    public int getVideoWidth() {

        if (isPrepared()) {
            return super.getVideoWidth();
        }
        return 0;
    }


    public float getVolume() {
        return mVolume;
    }

    /**
     * Order matters here. The message listener is registered first so that MEDIA_PREPARED and
     * other events reach onPlayerMessage. reset clears the native player before any config is
     * applied. prepareAsync is the last call, so preparation starts only after the data source,
     * volume, render mode, request id and surface are set. Its outcome arrives later through
     * onPrepared or onError.
     */
    public void init(Context context, CLXPlayerDataSource clxPlayerDataSource, long[] timelineArray, String timelineCid, CLXPlayerParam clxPlayerParam) throws IOException {
        setOnPlayerMessageListener(this);
        setLogLevel(clxPlayerDataSource.getPlayerLogLevel());
        setConfigFile(context, clxPlayerDataSource.getInitFilePath());
        setBenchmark(BENCHMARK_DETAIL);
        reset();
        // The external buffer is installed only when the constructor received both a buffer and a
        // non-zero length.
        if(byteBuffer!=null&&bufLen!=0){
            setFEYUVBuffer(byteBuffer,bufLen,0);
        }
        setConfig(16777246, 15);
        if (clxPlayerDataSource.disUseReturn()) {
            setConfig(83886327, 1);
        }
        if (clxPlayerParam != null && clxPlayerParam.isNeedBuffer()) {
            setConfig(83886240, 1);
        }

        setOnSubtitleInfoListener();

        // Reads the field, which the constructor set to the same object as the clxPlayerDataSource
        // argument.
        setConfig(150995018, mPlayerDataSource.isLimitedEvaluation() ? 1 : 0);

        if (clxPlayerDataSource.enableDataCollect()) {
            setConfig(69, 1);
            // Registered only when the data source enables collection.
            setOnDataCollectionListener(mDataCollectionListener);
        }
        setTimelineList(timelineArray);
        CLLog.e(TAG, "CLXPlayer setTimelineList timelineArr is "+timelineArray[0] + ", " + timelineArray[1] + ", " + timelineArray[2]);
        // A non-zero mux proxy handle is appended to the path; for example, cid "abc" with handle
        // 42 becomes "abc;muxhandle=42". A zero handle leaves the bare cid.
        String playerPath = timelineCid;
        if (0L != clxPlayerDataSource.muxProxyHandler()) {
            playerPath += (";muxhandle=" + clxPlayerDataSource.muxProxyHandler());
        }
        enableStatisticInfo(true);
        setDataSource(playerPath, clxPlayerDataSource.getHeaders());
        setAudioStreamType(AudioManager.STREAM_MUSIC);
        setVolume(clxPlayerDataSource.getVolumeVal());




        // Hardware mode follows useCommonVideoView, and config 150994978 is set to the opposite: 0
        // on the hardware path, 1 on the software path.
        setHardwareMode(useCommonVideoView);
        if(!useCommonVideoView){
            setConfig(150994978,1);
        }else{
            setConfig(150994978,0);
        }


        setASMEOptions(0, 0, 1000, 30);
        // The data source's request id is kept in reqId and also passed to the native player.
        reqId = mPlayerDataSource.getReqId();
        CLLog.e(TAG, String.format("getReqId, request id = %s", reqId));
        setRequestId(reqId);

        // The hardware path attaches its surface here, before prepareAsync; the software path
        // attaches the display in onPrepared.
        if (mSurfaceView!=null&&useCommonVideoView) {
            CLLog.i(TAG, String.format("use hardware setSurface %s, before prepare async", mSurfaceView.getHolder()));
            setSurfaceView("beforePrepared");
        }
        prepareAsync();
    }

    public boolean isPaused() {
        return mCurrentPlayerState == STATE_PAUSED;
    }

    public boolean isPlaying() {
        return mCurrentPlayerState == STATE_PLAYING;
    }

    /**
     * Relies on the numeric order of the state codes. Any stored value of 5 or more counts as
     * prepared, which includes PREPARED_TO_START, PLAYING, PAUSED and COMPLETED. New states must
     * be numbered with this and the range check in stop in mind.
     */
    public boolean isPrepared() {
        return mCurrentPlayerState >= STATE_PREPARED;
    }

    /**
     * Dispatches each native event type to its handler and ignores any other type. param1 and
     * param2 mean different things per type: error code and extra, width and height, buffering
     * percent, or message code and level.
     */
    @Override
    public void onPlayerMessage(CMMFMediaPlayer player, int messageType, int param1, int param2) {
        switch (messageType) {
            case MEDIA_PREPARED:
                onPrepared(player);
                break;
            case MEDIA_STOPPED:
                onStopped(player);
                break;
            case MEDIA_PLAYBACK_COMPLETE:
                onCompletion(player);
                break;
            case MEDIA_INFO:
                onInfo(player, param1, param2);
                break;
            case MEDIA_ERROR:
                onError(player, param1, param2);
                break;
            case MEDIA_VIDEO_SIZE_CHANGE:
                onVideoSizeChanged(player, param1, param2);
                break;
            case MEDIA_BUFFERING_UPDATE:
                onBufferingUpdate(player, param1);
                break;
            case MEDIA_MESSAGE:
                onMessage(player, param1, param2);
                break;
        }
    }

    /**
     * Only STATE_PLAYING is paused; other states are logged and left unchanged. If the native
     * pause throws, onError sets STATE_ERROR and reports MEDIA_ERROR_PAUSE_EXCEPTION.
     */
    public void pause() {
        CLLog.d(TAG, String.format("Pause player, current state=[%s], player=[%s]", mCurrentPlayerState, this));

        if (isPlaying()) {
            try {
                super.pause();
                mCurrentPlayerState = STATE_PAUSED;
                onPlayStateChanged(mCurrentPlayerState);
            } catch (IllegalStateException e) {
                onError(this, MEDIA_ERROR_PAUSE_EXCEPTION, 0);
                CLLog.e(TAG, String.format("pause player exception e = %s", e.getMessage()));
            }
        } else {
            CLLog.e(TAG, String.format("Pause Player failed, current state=[%s], player=[%s]", mCurrentPlayerState, this));
        }
    }


    public abstract void seek(int msec);

    /**
     * The tracked rate is reset to 1 before the native seek, and stays 1 even when the seek throws
     * and the state becomes STATE_ERROR.
     */
    public void seekTo(int msec) {
        if (isPrepared()) {
            currentRate=1;
            try {
                super.seekTo(msec);
            } catch (IllegalStateException e) {
                onError(this, MEDIA_ERROR_SEEK_EXCEPTION, 0);
                CLLog.e(TAG, String.format("seekTo player exception e = %s", e.getMessage()));
            }
        } else {
            CLLog.e(TAG, String.format("Player seekTo failed, current state=[%s], player=[%s]", mCurrentPlayerState, this));
        }
    }

    /**
     * Returns false without calling native code until the player is prepared.
     */
    @Override
    public boolean setExternalData(byte[] buffer, int len) {
        boolean ret = false;
        if (isPrepared()) {
            ret = super.setExternalData(buffer, len);
        }
        return ret;
    }

    /**
     * Silently ignored before preparation.
     */
    public void setMP4MuxHandle(long handle) {
        if (isPrepared()) {
            super.setMP4MuxHandle(handle);
        }
    }

    /**
     * Returns whether the limit was applied. The software path sends the scale as a percentage, so
     * 2.5 becomes 250; the hardware path hands the float to the view. Returns false when not
     * prepared, or on the hardware path when there is no view.
     */
    public boolean setMaxScale(float maxScale) {
        if (isPrepared()) {
            if(!useCommonVideoView){
                return setConfig(150995020, (int) (100 * maxScale));
            }else{
                if(mSurfaceView!=null){
                    return ((CommonVideoView) mSurfaceView).SetMaxScale(maxScale);
                }
            }
        } else {
            CLLog.e(TAG, String.format("setMaxScale failed, player is not prepared, state = [%s]", mCurrentPlayerState));
        }
        return false;
    }

    public void setOnPlayerMessageListener(CMMFMediaPlayer.OnPlayerMessageListener messageListener) {
        super.setOnPlayerMessageListener(messageListener);
    }

    /**
     * Installs a subtitle listener only if a delegate exists at the time of the call, which in the
     * constructor flow is during init. The listener reads mPlayerDelegate as each subtitle
     * arrives, so a delegate set later with setPlayerDelegate receives them. If there was no
     * delegate at init, no listener is installed.
     */
    public void setOnSubtitleInfoListener() {
        if (mPlayerDelegate != null) {
            setOnSubtitleInfoListener(new CMMFMediaPlayer.OnSubtitleInfoListener() {
                @Override
                public void onSubtitleInfo(CMMFMediaPlayer cmmfMediaPlayer, String content, int contentSize, int timeStart, int timeSpan, Bitmap bitmap) {
                    mPlayerDelegate.onSubtitleInfo(content, contentSize, timeStart, timeSpan, bitmap);
                }
            });
        }
    }

    // Collected data is not forwarded anywhere
    private CMMFMediaPlayer.OnPlayerDataCollectionListener mDataCollectionListener = new CMMFMediaPlayer.OnPlayerDataCollectionListener() {
        @Override
        public void onPlayerDataCollection(CMMFMediaPlayer cmmfMediaPlayer, String key, String data) {
        }
    };

    /**
     * 倍速播放
     */
    public boolean setPlaybackSpeed(double rate) {
        // The rate is recorded before the native call and is kept even if that call returns false.
        // When not prepared, nothing is stored and false is returned.
        CLLog.d(TAG, String.format("setPlayBackSpeed, rate=[%s], player=[%s]", rate, this));

        if (isPrepared()) {
            currentRate=rate;
            return super.setPlaybackSpeed(rate);
        } else {
            CLLog.e(TAG, String.format("setPlayBackSpeed failed, player is not prepared, current state=[%s], player=[%s]", mCurrentPlayerState, this));
        }
        return false;
    }

    /**
     * Replaces the receiver of later state, message, video-size and subtitle callbacks.
     */
    public void setPlayerDelegate(CLXPlayerDelegate clxPlayerDelegate) {
        mPlayerDelegate = clxPlayerDelegate;
    }

    /**
     * The hardware path hands the mode to the view and the software path sends it to a native
     * config key; the value is passed through unchanged in both. Ignored when not prepared.
     */
    public void setScaleMode(int scaleMode) {

        if (isPrepared()) {
            if(useCommonVideoView){
                if(mSurfaceView!=null) {
                    ((CommonVideoView) mSurfaceView).setScaleMode(scaleMode);
                }
            }else{
                setConfig(150995022, scaleMode);
            }
        } else {
            CLLog.e(TAG, String.format("setScaleMode failed, player is not prepared, state = [%s], player=[%s]", mCurrentPlayerState, this));
        }
    }

    /**
     * On the software path the percent encoding matches getDisplayZoom: 1.5 is written as 150 and
     * read back as 150. Values are truncated, so 1.239 becomes 123.
     */
    public void setScaleRation(float scaleRatio) {
        if (isPrepared()) {
            if(useCommonVideoView){
                if(mSurfaceView!=null){
                    ((CommonVideoView) mSurfaceView).SetScaleRatio(scaleRatio);
                }
            }else{
                setConfig(150995017, (int) (100 * scaleRatio));
            }
        } else {
            CLLog.e(TAG, String.format("setScaleRation failed, player is not prepared, state = [%s]", mCurrentPlayerState));
        }
    }

    /**
     * Only stores the view for updateSurfaceView and the scale and size calls; nothing is sent to
     * the native player here.
     */
    public void setSurfaceView(SurfaceView surfaceView) {
        mSurfaceView = surfaceView;
    }

    public abstract void setUp();

    /**
     * The same volume goes to both channels. mVolume is updated only after the native call
     * returns, so a throw leaves getVolume at the old value.
     */
    public void setVolume(float volume) {
        super.setVolume(volume, volume);
        mVolume = volume;
    }

    /**
     * There are three cases. From STATE_PAUSED, the native start is called directly. While
     * STATE_PREPARING, the request is only remembered as PREPARING_TO_START, and onPrepared starts
     * playback later. Any other state tries the native start, and an IllegalStateException becomes
     * STATE_ERROR with MEDIA_ERROR_START_EXCEPTION.
     */
    public void start() {
        CLLog.d(TAG, String.format("Start player, current state=[%s], player=[%s]", mCurrentPlayerState, this));

        if (isPaused()) {
            super.start();
            mCurrentPlayerState = STATE_PLAYING;
            onPlayStateChanged(mCurrentPlayerState);
        } else if (mCurrentPlayerState == STATE_PREPARING) {
            mCurrentPlayerState = STATE_PREPARING_TO_START;
        } else {
            try {
                super.start();
                mCurrentPlayerState = STATE_PLAYING;
                onPlayStateChanged(mCurrentPlayerState);
            } catch (IllegalStateException e) {
                onError(this, MEDIA_ERROR_START_EXCEPTION, 0);
                CLLog.e(TAG, String.format("start player exception e = %s", e.getMessage()));
            }
        }
    }

    /**
     * Only states above STATE_STOPPING (1) are stopped, so a repeated call while stopping or after
     * stopping does nothing. The state becomes STATE_STOPPING and the display is detached before
     * the native stop. STATE_STOPPED follows asynchronously through onStopped, which also releases
     * the player.
     */
    public void stop() {
        CLLog.d(TAG, String.format("stop, currentState=[%s], player=[%s]", mCurrentPlayerState, this));

        if (mCurrentPlayerState > STATE_STOPPING) {
            mCurrentPlayerState = STATE_STOPPING;
            setDisplay(null);
            try {
                super.stop();
            } catch (IllegalStateException e) {
                onError(this, MEDIA_ERROR_STOP_EXCEPTION, 0);
                CLLog.e(TAG, String.format("stop player exception e = %s", e.getMessage()));
            }
        }
    }

    /**
     * Detaches and then reattaches the current view's holder, which picks up a view replaced
     * through setSurfaceView. mSurfaceView must be non-null.
     */
    public void updateSurfaceView(){
        setDisplay(null);
        setDisplay(mSurfaceView.getHolder());
    }

    /**
     * Ignored before preparation; only the log records the attempt.
     */
    public void updateTimelineURL(String cid) {
        CLLog.e(TAG, String.format("Update timeline url=[%s],current state=[%s], player=[%s]", cid, mCurrentPlayerState, this));

        if (isPrepared()) {
            super.updateTimelineURL(cid);
        }
    }
}
