/*
 * Holds player options: whether passed parameters should be buffered and a list of event type
 * strings, with plain accessors and no checks.
 */
package com.v2.clsdk.player.clplayer;

import java.util.List;

public class CLXPlayerParam {

    public static final String MODEL_C71 = "C71";

    public static final String MODEL_IPC = "IPC";

    /**
     * 传递的参数是否需要缓存
     */
    private boolean needBuffer;
    /**
     * Null until set; the setter keeps the caller's list itself, so later changes to it show
     * through.
     */
    private List<String> eventTypes;


    public List<String> getEventTypes() {
        return eventTypes;
    }

    public boolean isNeedBuffer() {
        return needBuffer;
    }

    public void setEventTypes(List<String> eventTypes) {
        this.eventTypes = eventTypes;
    }

    public void setNeedBuffer(boolean needBuffer) {
        this.needBuffer = needBuffer;
    }


}
