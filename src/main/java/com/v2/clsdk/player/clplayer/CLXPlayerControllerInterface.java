/*
 * Defines the controller contract: the player source types, the playback types, a callback for
 * placing and removing the render view, and calls for set-up, view rebuilding, track choice,
 * distortion, speed, seek and pause.
 */
package com.v2.clsdk.player.clplayer;

import android.content.Context;
import android.view.SurfaceView;

import java.nio.ByteBuffer;

/**
 * 支持的播放类型通过此接口定义
 */
public interface CLXPlayerControllerInterface {

    /**
     * createPlayer builds a CLXPlayerHttp for PLAYER_HTTP and a CLXPlayerPath for the other three
     * values.
     */
    public enum PLAYER_TYPE {
        PLAYER_RELAY,
        PLAYER_HTTP,
        PLAYER_PATH,
        PLAYER_P2P;
    }

    public enum PLAYBACK_TYPE {
        TYPE_NORMAL,
        TYPE_AI,
        TYPE_FAST,
        TYPE_KEY;
    }

    /**
     * The controller calls onSurfaceViewInit after each view is built and onSurfaceViewRemove
     * before a view is dropped, so the implementer adds and removes it from the layout.
     */
    public interface SurfaceViewInitCallback {
        void onSurfaceViewInit(SurfaceView surfaceView);
        void onSurfaceViewRemove(SurfaceView surfaceView);
    }

    public void setSurfaceView(SurfaceView surfaceView);
    /**
     * 释放播放器
     */
    void releasePlayer();
    public void resetSurfaceView();
    public void switchVCODEC();
    public void updateSurfaceView();
    public void setPlayerDataSource(CLXPlayerDataSource mPlayerDataSource);
    public CLXPlayer getMediaPlayer();
    public void preparePlayer(String path,long startTime);
    public void initRenderView(Context context);
    public void setPlayerStateDelegate(CLXPlayerDelegate playerDelegate);
    public void setFEYUVBuffer(ByteBuffer buffer, int len);

    public boolean isHardWareMode();

    public int getCurrentAudioTrackIndex();
    public int getAudioTrackNum();
    public int getSubtitleTrackNum();
    public int getCurrentSubtitleTrackIndex();
    public void setCurrentAudioTrackIndex(int audioTrackIndex);
    public void setCurrentSubtitleTrackIndex(int subtitleTrackIndex);
    public void setDistortionParam(String paramList);
    /**
     * 播放速度
     */
    boolean setPlaybackSpeed(double rate);
    long getCurrentTime();

    public abstract void pause();
    void seek(int msec);
    boolean setPlayRetryTime(int time_sec);
}
