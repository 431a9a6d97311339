package com.pelderex.audio.player;

/**
 * Player failure reasons; getMsg returns a short readable description.
 */
public enum  PlayerCallback$PlayerError {
        DownLoadErr("url downLoad error"),
        FileError("file does not exist");
        private String msg;
        PlayerCallback$PlayerError(String msg) {
            this.msg = msg;
        }
        public String getMsg() {
            return msg;
        }
    }
