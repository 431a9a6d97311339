/*
 * Wraps one player command or notification as an EventType plus an optional payload of any type T.
 * The base video player activity posts one of these, with no payload, through FormatHelper.post.
 */
package com.privarex.fozzeplayer.event;

import androidx.annotation.Nullable;

public class AudioPlayEvent<T> {

    public enum EventType{
        //初始化音频播放页
        EVENT_INIT_AUDIO_PLAYER,
        //重新播放
        EVENT_AUDIO_PLAY_AGAIN,
        //继续播放
        EVENT_AUDIO_PLAY,
        //暂停
        EVENT_AUDIO_PAUSE,
        //seek
        EVENT_AUDIO_SEEK,
        //上一首
        EVENT_AUDIO_PLAY_PREVIOUS,
        //下一首
        EVENT_AUDIO_PLAY_NEXT,
        //切换播放模式
        EVENT_AUDIO_SWITCH_PLAY_MODE,
        //选歌
        EVENT_AUDIO_SWITCH,
        //音频播放页销毁
        EVENT_AUDIO_ACTIVITY_DESTROY,
        //定时器
        EVENT_SETTING_TIMER,
        //关闭播放器
        EVENT_CLOSE_AUDIO_PLAYER

    }

    public EventType eventType;
    public T data;

    /**
     * data may be null, as with the pause event, which carries nothing.
     */
    public AudioPlayEvent(EventType type, @Nullable T data){
        this.eventType = type;
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public EventType getEventType() {
        return eventType;
    }
}
