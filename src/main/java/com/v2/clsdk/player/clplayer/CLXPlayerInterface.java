/*
 * Declares the playback operations a player exposes on top of the fish-eye operations it inherits.
 * These cover status and video size queries, scaling, start and pause, numeric config by id,
 * external data, volume, frame rate and buffering figures, playback speed and frame capture.
 */
package com.v2.clsdk.player.clplayer;

import android.graphics.Bitmap;

import com.pelderex.MediaPlayer.CMMFMediaPlayer;

public interface CLXPlayerInterface extends CLXFishEyePlayerInterface {

    int getPlayStatus();

    /**
     * 获取播放视频的分辨率，宽度
     */
    int getVideoWidth();

    /**
     * 获取播放视频的分辨率，高度
     */
    int getVideoHeight();

    /**
     * 获取播放视频的分辨率比例
     */
    void getAspectRatio(int[] ratio);

    void setScaleRation(float ScaleRation);

    /**
     * 设置显示比例
     */
    void setScaleMode(int scaleMode);

    void enableStatisticInfo(boolean enable);

    void start();
    void pause();

    /**
     * 将MP4合成的句柄传入给播放器
     */
    void setMP4MuxHandle(long mMP4MuxHandle);

    /**
     * Config values are addressed by an integer id; getConfig below takes the same id plus an int
     * array next to its int return.
     */
    boolean setConfig(int configId, int config);

    int getConfig(int configId, int[] config);

    /**
     * 设置 外部数据
     * @param data  字节数组
     * @param dataLen  数据长度
     */
    boolean setExternalData(byte[] data, int dataLen);

    /**
     * Pair of callbacks for requesting and abandoning audio focus; the implementer decides how
     * focus is actually obtained and released.
     */
    interface OnAudioFocusListener {
        void OnRequestAudioFocus();
        void OnAbandonAudioFocus();
    }

    /**
     * 获取当前音量
     */
    float getVolume();

    /**
     * 设置音量
     */
    void setVolume(float v);

    /**
     * 获取设备播放的帧率
     */
    int getPlayFPS();

    /**
     * 获取视频总时间
     */
    int getDuration();

    /**
     * 获取音频buffer 百分比
     */
    int getBufferPercentage();

    int getDownloadBitrate();

    /**
     * The listener type comes from the CMMFMediaPlayer library, so implementations hand it on to
     * that player layer.
     */
    void setOnDataCollectionListener(CMMFMediaPlayer.OnPlayerDataCollectionListener onPlayerDataCollectionListener);

    boolean setMaxScale(float maxScale);

    /**
     * 获取视频显示的放大倍数
     */
    int getDisplayZoom();

    /**
     * 设置播放速度
     */
    boolean setPlaybackSpeed(double speed);


    long getAudioOutputPointer();


    Bitmap captureFrame();


}
