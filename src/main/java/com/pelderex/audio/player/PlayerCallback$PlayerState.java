package com.pelderex.audio.player;

/**
 * Audio player states: opened, playing and stopped.
 */
public enum PlayerCallback$PlayerState {
        CMMFAUDIOPLAYER_STATE_OPENED,
        CMMFAUDIOPLAYER_STATE_PLAYING,
        CMMFAUDIOPLAYER_STATE_STOP
    }
