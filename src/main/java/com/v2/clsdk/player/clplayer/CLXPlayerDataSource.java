/*
 * Supplies player settings such as decoding mode, logging, headers and volume; the controller
 * reads isHardwareMode to choose its view type.
 */
package com.v2.clsdk.player.clplayer;

import java.util.Map;

/**
 * 播放器接口，需要实现，上层播放器功能可以得到支持
 */
public interface CLXPlayerDataSource {

    /**
     * 是否开启使用硬件解码
     */
    boolean isHardwareMode();

    /**
     * 是否开启日志收集
     */
    boolean enableDataCollect();

    String getReqId();
    int getPlayerLogLevel();

    //给解码器指定初始化文件
    String getInitFilePath();

    /**
     * http pts mux代理
     */
    long muxProxyHandler();

    /**
     * 回放去回环
     */
    boolean disUseReturn();

    /**
     * 回放 获取上一级包的视频是否需超分
     */
    boolean isLimitedEvaluation();

    /**
     * http获取视频时的header设置
     */
    Map<String, String> getHeaders();

    float getVolumeVal();

}
