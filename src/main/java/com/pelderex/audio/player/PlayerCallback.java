package com.pelderex.audio.player;

/**
 * What an audio player reports through its callback: its states and its failure reasons.
 */
public interface PlayerCallback {

    /**
     * Player failure reasons; getMsg returns a short readable description.
     */
    public enum PlayerError {
        DownLoadErr("url downLoad error"),
        FileError("file does not exist");
        private String msg;
        PlayerError(String msg) {
            this.msg = msg;
        }
        public String getMsg() {
            return msg;
        }
    }

    /**
     * Audio player states: opened, playing and stopped.
     */
    public enum PlayerState {
        CMMFAUDIOPLAYER_STATE_OPENED,
        CMMFAUDIOPLAYER_STATE_PLAYING,
        CMMFAUDIOPLAYER_STATE_STOP
    }
}
