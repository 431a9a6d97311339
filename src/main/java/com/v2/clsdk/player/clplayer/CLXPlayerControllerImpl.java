/*
 * Owns one CLXPlayer and the view it draws on, and connects the two through SurfaceHolder
 * callbacks. initRenderView builds a CommonVideoView in hardware mode or a plain SurfaceView
 * otherwise, and passes it to the SurfaceViewInitCallback to be placed. preparePlayer then builds
 * a player from that view, the data source, the YUV buffer set earlier and an inner delegate that
 * relays player events to the app's delegate. When the surface is created or changed, a prepared
 * player is attached to it, and in hardware mode each new frame triggers a render request. Call
 * setPlayerDataSource first, then initRenderView, then preparePlayer.
 */
package com.v2.clsdk.player.clplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.v2.clsdk.player.CLXPlayerHttp;
import com.v2.clsdk.player.CLXPlayerPath;
import com.v2.clsdk.player.clplayer.videoview.CommonVideoView;
import com.v2.clsdk.player.common.CLLog;

import java.nio.ByteBuffer;

public class CLXPlayerControllerImpl implements SurfaceHolder.Callback, SurfaceTexture.OnFrameAvailableListener, CommonVideoView.IEdgeReachedCallBack, CLXPlayerControllerInterface {

    private static final String TAG = "CLXPlayerControllerImpl";
    private Context mContext;
    private CLXPlayer mMediaPlayer;
    private CLXPlayerDataSource mPlayerDataSource;
    private SurfaceView mSurfaceView = null;

    private SurfaceViewInitCallback mSurfaceInitCallback;
    /**
     * Starts true, is overwritten by setPlayerDataSource and is flipped by switchVCODEC. It picks
     * both the view type and how a surface reaches the player: a SurfaceTexture wrapped in a
     * Surface when true, setDisplay with the holder when false.
     */
    private boolean isHardwareMode = true;
    private  PLAYBACK_TYPE currentHttpType = PLAYBACK_TYPE.TYPE_NORMAL;

    /**
     * The buffer and length are read only in createPlayer, so assigning new ones here does not
     * reach a player that already exists.
     */
    private ByteBuffer byteBuffer;
    private int buffLen;
    private long[] currentArr;

    public CLXPlayerControllerImpl(Context context, SurfaceViewInitCallback callback) {
        mContext = context;
        mSurfaceInitCallback = callback;
    }

    @Override
    public void initRenderView(Context context) {
        boolean useVideoView = useCommonVideoView();
        CLLog.e(TAG, String.format("Init render view, surfaceView=[%s]," +
                "useVideoView=[%s]", mSurfaceView, useVideoView));
        // A view that already exists is reused; only a null view, as left by resetSurfaceView or
        // switchVCODEC, is replaced. The holder set-up below runs in both cases.
        if (mSurfaceView == null) {
            if (useVideoView) {
                // Edge hits on the CommonVideoView come back through onNotify.
                mSurfaceView = new CommonVideoView(mContext);
                ((CommonVideoView) mSurfaceView).SetEdgeReachedCallBack(this);
            } else {
                mSurfaceView = new SurfaceView(mContext);
            }
        }
        SurfaceHolder holder = mSurfaceView.getHolder();
        holder.addCallback(this);
        holder.setSizeFromLayout();
        holder.setFormat(PixelFormat.YCbCr_420_SP);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);


        // The view is only created here; adding it to a layout is left to the callback.
        if (mSurfaceInitCallback != null) {
            mSurfaceInitCallback.onSurfaceViewInit(mSurfaceView);
        }
    }

    private boolean useCommonVideoView() {
        return isHardwareMode;
    }

    // 这里设置一个超时重连十秒
    private int TIME_MS_WAIT_RETRY = 10000;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    @Override
    public void preparePlayer(String path, long startTime) {
        // createPlayer passes both the data source and the view to the player constructor, so a
        // missing one throws here and the message shows which one is null.
        if (mPlayerDataSource == null || mSurfaceView == null) {
            throw new IllegalStateException(String.format("Player dataSource is %s, surfaceView is %s",
                    mPlayerDataSource, mSurfaceView));
        }
        CLLog.i(TAG, String.format("create player by preparePlayer start: %d, path: %s ", startTime,path));
        // Every player is built as PLAYER_PATH. For startTime 5000 the argument array is {1, 5000,
        // 5000}; CLXPlayerPath reads its meaning.
        mMediaPlayer = createPlayer(PLAYER_TYPE.PLAYER_PATH,path, new long[]{1,startTime,startTime},null);
    }

    /**
     * Unlike initRenderView, this does not register this controller as the holder callback, so
     * surface events from this view reach it only if that was done elsewhere.
     */
    public void setSurfaceView(SurfaceView surfaceView) {
        mSurfaceView = surfaceView;
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurfaceView(surfaceView);
        }
    }

    @Override
    public void releasePlayer() {
        CLLog.d(TAG, String.format("releasePlayer start player=[%s]", mMediaPlayer));

        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }

        //播放器被释放后，不在驱动下载进度等回调。
        if (mMediaPlayer != null) {
            mMediaPlayer.setPlayerDelegate(null);
        }
        // With the reference dropped, every forwarding method below does nothing, and
        // getCurrentTime returns 0 until preparePlayer runs again.
        mMediaPlayer = null;
        CLLog.d(TAG, "releasePlayer end");
    }

    @Override
    public void resetSurfaceView() {
        CLLog.d(TAG , "resetView for reuse, isHardwareMode:"+isHardwareMode);
        // Stops rendering and asks the callback to remove the old view before a new one is built.
        // The player is not given the new surface here; that happens in surfaceCreated once the
        // new surface is valid.
        if (mSurfaceView != null) {
            if (mSurfaceView instanceof CommonVideoView){
                ((CommonVideoView) mSurfaceView).stopRendering();
            }
            if (mSurfaceInitCallback != null) {
                mSurfaceInitCallback.onSurfaceViewRemove(mSurfaceView);
            }
            mSurfaceView = null;
        }
        initRenderView(mContext);
    }

    public void switchVCODEC() {
        // Because the mode is flipped before the view is rebuilt, the next view has the other
        // type. For example, going from true to false builds a plain SurfaceView, and frames then
        // reach it through setDisplay.
        isHardwareMode = !isHardwareMode;
        CLLog.d(TAG , "switch to Hardware " + isHardwareMode);
        if (mSurfaceView != null) {
            if (mSurfaceView instanceof CommonVideoView){
                ((CommonVideoView) mSurfaceView).stopRendering();
            }
            if (mSurfaceInitCallback != null) {
                mSurfaceInitCallback.onSurfaceViewRemove(mSurfaceView);
            }
            mSurfaceView = null;
        }
        initRenderView(mContext);
    }
    public void setDistortionParam(String paramStr) {
        // A null or empty string clears the parameters. They go to the view when there is one and
        // to the player only when there is no view. A plain SurfaceView simply drops them.
        if (TextUtils.isEmpty(paramStr)) {
            if (mSurfaceView != null) {
                if (mSurfaceView instanceof CommonVideoView) {
                    ((CommonVideoView) mSurfaceView).setDistortionParam(null);
                }
            } else if (mMediaPlayer != null) {
                mMediaPlayer.setDistortionParam(null);
            }
            return;
        }
        String[] coeffList = paramStr.split(",");
        // This can only be true for a string made only of commas: "," splits to an empty array
        // because trailing empty strings are removed.
        if (coeffList.length == 0) {
            return;
        }
        double[] paramList = new double[coeffList.length];
        // "0.5,-0.1,0.02" gives {0.5, -0.1, 0.02}. A single entry that does not parse, such as in
        // "0.5,x", returns without changing anything.
        try {
            for (int i = 0; i < coeffList.length; i++) {
                paramList[i] = Double.valueOf(coeffList[i]).doubleValue();
            }
        } catch (Exception e) {
            return;
        }
        if (mSurfaceView != null) {
            if (mSurfaceView instanceof CommonVideoView) {
                ((CommonVideoView) mSurfaceView).setDistortionParam(paramList);
            }
        } else if (mMediaPlayer != null) {
            mMediaPlayer.setDistortionParam(paramList);
        }
    }

    public boolean isHardWareMode() {
        // Reports the flag, not the type of the current view. setPlayerDataSource can change the
        // flag without rebuilding the view.
        return useCommonVideoView();
    }

    public void setPlayerDataSource(CLXPlayerDataSource mPlayerDataSource) {
        this.mPlayerDataSource = mPlayerDataSource;
        // The mode is copied from the data source, so this must run before initRenderView for the
        // view type to match it.
        isHardwareMode = mPlayerDataSource.isHardwareMode();
    }

    public CLXPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    public int getCurrentAudioTrackIndex() {
        // With no player, the index getters return -1 and the count getters return 0.
        if (mMediaPlayer != null){
            return mMediaPlayer.getCurrentAudioTrackIndex();
        }
        return -1;
    }

    public int getAudioTrackNum() {
        if (mMediaPlayer != null){
            return mMediaPlayer.getAudioTrackNum();
        }
        return 0;
    }

    public int getSubtitleTrackNum() {
        if (mMediaPlayer != null){
            return mMediaPlayer.getSubtitleTrackNum();
        }
        return 0;
    }

    public int getCurrentSubtitleTrackIndex() {
        if (mMediaPlayer != null){
            return mMediaPlayer.getCurrentSubtitleTrackIndex();
        }
        return -1;
    }

    public void setCurrentAudioTrackIndex(int audioTrackIndex) {
        if (mMediaPlayer != null){
            mMediaPlayer.setCurrentAudioTrackIndex(audioTrackIndex);
        }
    }

    public void setCurrentSubtitleTrackIndex(int subtitleTrackIndex) {
        if (mMediaPlayer != null){
            mMediaPlayer.setCurrentSubtitleTrackIndex(subtitleTrackIndex);
        }
    }

    @Override
    public boolean setPlaybackSpeed(double rate) {
        CLLog.d(TAG , "setPlaybackSpeed rate is " + rate+" PlayerStatus:"
                + (mMediaPlayer != null ? String.valueOf(mMediaPlayer.getCLXPlayerStatus()) : "null"));
        if (mMediaPlayer != null) {
            // The rate is passed straight to the player. The result is false whether or not a
            // player was there.
            mMediaPlayer.setPlaybackSpeed(rate);
        }
        return false;
    }

    @Override
    public void updateSurfaceView() {
        if (mMediaPlayer != null) {
            mMediaPlayer.updateSurfaceView();
        }
    }

    @Override
    public void setFEYUVBuffer(ByteBuffer buffer, int len) {
        // Stored only for players created later by createPlayer.
        byteBuffer=buffer;
        buffLen=len;
    }

    public long getCurrentTime() {
        // Returns 0 with no player; otherwise the player's int position, widened to long.
        if (mMediaPlayer == null) {
            return 0;
        }
        int time = mMediaPlayer.getCurrentPosition();
        CLLog.d(TAG, "getCurrentTime currentPosition is "
                    + time + " PlayerStatus:" + mMediaPlayer.getCLXPlayerStatus());
        return time;
    }
    /**
     * 创建指定类型的播放器。并且使用默认的第一个Surface来播放
     */
    public CLXPlayer createPlayer(PLAYER_TYPE playerType, String path,long[] arg,CLXPlayerParam param) {
        // Only PLAYER_HTTP builds a CLXPlayerHttp; every other type, including P2P and relay,
        // builds a CLXPlayerPath. Each player gets the same view, mode, this controller, data
        // source, inner delegate and YUV buffer.
        switch (playerType){
            case PLAYER_HTTP:
                return new CLXPlayerHttp(mContext, mSurfaceView, useCommonVideoView(),
                    this, mPlayerDataSource, playerStateInnerCallback,path,arg,byteBuffer,buffLen,param);

            case PLAYER_PATH:
                return new CLXPlayerPath(mContext, mSurfaceView, useCommonVideoView(),
                        this, mPlayerDataSource, playerStateInnerCallback,path, arg, byteBuffer,buffLen,param);
            case PLAYER_P2P:
            case PLAYER_RELAY:
            default:
                return new CLXPlayerPath(mContext, mSurfaceView, useCommonVideoView(),
                        this, mPlayerDataSource, playerStateInnerCallback,path,arg,byteBuffer,buffLen,param);
        }

    }

    /**
     * The app's delegate. It may be null, and every forward checks for that.
     */
    private CLXPlayerDelegate playerStateCallback;
    public void setPlayerStateDelegate(CLXPlayerDelegate playerDelegate) {
        playerStateCallback = playerDelegate;
    }

    private double targetRate;
    /**
     * Players always get this inner delegate, never the app's one, so a pending targetRate can be
     * applied before an event is passed on.
     */
    private CLXPlayerDelegate playerStateInnerCallback = new CLXPlayerDelegate() {

        @Override
        public void onPlayStateChanged(int status, final int what) {
            // 状态 9 时应用待设置的播放速度
            if(status == CLXPlayer.STATE_PLAYING && targetRate > 0) {
                if (mMediaPlayer != null) {
                    mMediaPlayer.setPlaybackSpeed(targetRate);
                    // Cleared only after it has been applied to a live player, so a given rate is
                    // applied once.
                    targetRate = 0;
                }
            }
            if (playerStateCallback != null) {
                playerStateCallback.onPlayStateChanged(status,what);
            }
        }

        //播放消息回调
        @Override
        public void onPlayMessage(final int status, final int what) {
            if (playerStateCallback != null) {
                playerStateCallback.onPlayMessage(status, what);
            }
        }

        @Override
        public void onPlayerVideoSize(final CLXPlayerInterface player, final int width, int height) {
            if (playerStateCallback != null) {
                playerStateCallback.onPlayerVideoSize(player,width,height);
            }
        }

        @Override
        public void onSubtitleInfo(String content, int contentSize, int timeStart, int timeSpan, Bitmap bmp) {
            if (playerStateCallback != null) {
                playerStateCallback.onSubtitleInfo(content,contentSize,timeStart,timeSpan,bmp);
            }
        }
    };
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        CLLog.e(TAG, String.format("surfaceCreated, player=[%s]," +
                        "surface isValid=[%s],isPrepared=[%s]", mMediaPlayer,
                mSurfaceView != null &&mSurfaceView.getHolder().getSurface().isValid(),
                mMediaPlayer != null && mMediaPlayer.isPrepared()));
        // The surface is attached only when the player is prepared and the surface is valid;
        // otherwise this callback does nothing.
        if (mMediaPlayer != null && mMediaPlayer.isPrepared() &&
                mSurfaceView != null && mSurfaceView.getHolder().getSurface().isValid()) {
            CLLog.i(TAG , String.format("setSurface %s, when surfaceCreated", holder));
            // In hardware mode the player gets a new Surface wrapping the view's SurfaceTexture;
            // otherwise it gets the holder itself.
            if (useCommonVideoView()) {
                setSurfaceView("surfaceCreated");
            } else {
                mMediaPlayer.setDisplay(holder);
            }
            int status = mMediaPlayer.getCLXPlayerStatus();
            CLLog.d(TAG,String.format("surfaceCreated, player status = [%s]",status));
            // 状态 6 时重新开始播放
            if (status == CLXPlayer.STATE_PREPARED_TO_START) {
                mMediaPlayer.start();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        CLLog.e(TAG, String.format("surfaceChanged, width = [%s], height = [%s]," +
                "holder=[%s], isPrepared=[%s]" , width, height,
                holder , mMediaPlayer != null && mMediaPlayer.isPrepared() ));
        // A holder other than the current view's own holder is attached as a new surface. The
        // view's own holder only resizes the display rect to the whole surface: a 1080×607 surface
        // gives (0, 0, 1080, 607).
        if (mMediaPlayer != null && mMediaPlayer.isPrepared()) {
            if (holder != mSurfaceView.getHolder()) {
                CLLog.i(TAG , String.format("setSurface %s, when surfaceChanged", holder));
                if (useCommonVideoView()) {
                    setSurfaceView("surfaceChanged");
                } else {
                    mMediaPlayer.setDisplay(holder);
                }
            }else {
                mMediaPlayer.setDisplayRect(0,0,width,height);
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        CLLog.e(TAG, String.format("surfaceDestroyed, holder=[%s]", holder));

        if (mMediaPlayer != null){
            // Detaches the display so the player no longer draws to the surface being destroyed.
            mMediaPlayer.setDisplay(null);
        }
    }

    private void setSurfaceView(String invoker) {
        // The cast to CommonVideoView holds because callers reach this only when
        // useCommonVideoView() is true. The invoker is used only in the log.
        SurfaceTexture surfaceTexture = ((CommonVideoView) mSurfaceView).getSurfaceTexture();

        // !!!!!!!!!!!!!!!!! take care where the frame listener is set !!!!!!!!!!!!!!!!!!!!!
        surfaceTexture.setOnFrameAvailableListener(this);
        Surface surface = new Surface(surfaceTexture);
        CLLog.d(TAG, String.format("setCommonVideoView on:%s,surface:%s", invoker, surface));
        mMediaPlayer.setSurface(surface);

    }
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Asks for a render only in hardware mode with a view present. The cast relies on the mode
        // flag matching the type of the view.
        if (useCommonVideoView() && mSurfaceView != null)
            ((CommonVideoView) mSurfaceView).requestRender();
    }

    @Override
    public void onNotify(int stream_no) {
        // An edge hit is passed on as onPlayMessage, with MESSAGE_REACHED_EDGE first and the
        // stream number second.
        if (playerStateCallback != null) {
            playerStateCallback.onPlayMessage(CLXPlayer.MESSAGE_REACHED_EDGE, stream_no);
        }
    }

    @Override
    public void pause() {
        CLLog.i(TAG, "pause");
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    @Override
    public void seek(int msec) {
        CLLog.e(TAG, "seek:" + msec);
        if (mMediaPlayer != null) {
            mMediaPlayer.seek(msec);
        }
    }

    @Override
    public boolean setPlayRetryTime(int time_sec) {
        CLLog.d(TAG, "set Play Retry Time, time: %s"+ time_sec);
        // The value is stored as it is, and the call always reports true.
        TIME_MS_WAIT_RETRY = time_sec;
        return true;
    }
}
