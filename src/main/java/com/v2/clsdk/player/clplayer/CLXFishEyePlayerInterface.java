package com.v2.clsdk.player.clplayer;

import android.graphics.PointF;

/**
 * 为媒体播放器提供的鱼眼相关的接口
 */
public interface CLXFishEyePlayerInterface {

    /**
     * 根据拉伸系数实时更新渲染
     */
    public abstract void updateFETouchPinch(float factor, PointF focus);

    /**
     * 根据滑动速度更新渲染视角
     */
    public abstract void updateFETouchMoveVelocity(float velocityX, float velocityY);

}
